/*
 * On creation it logs the screen event and posts whether the QR button should show; onNextScreen
 * sends users to phone registration when the AUTH_MOE or AUTH_COMMON toggle is on, otherwise to
 * the login screen.
 */
package ru.velrefen.screens.newregistration.onboarding

import androidx.lifecycle.MutableLiveData
import ru.velrefen.base.BaseViewModel
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.ToggleType

class OnBoardingViewModel : BaseViewModel() {

    val showQrButton: MutableLiveData<Boolean> = MutableLiveData()
    val onPhoneActivity: MutableLiveData<Boolean> = MutableLiveData()
    val onLoginActivity: MutableLiveData<Boolean> = MutableLiveData()

    init {
        AnalyticsHelper.sendScreenEvent("Приветствие")
        val localRepository = LocalRepository.getInstance()
        showQrButton.postValue(localRepository.isShowScanQrButtonOnStart)
    }

    fun onNextScreen() {
        val localRepository = LocalRepository.getInstance()
        val authNewMoe = localRepository.getToggleEnabled(ToggleType.AUTH_MOE)

        // AUTH_COMMON is read only when AUTH_MOE is off; the posted true is just a signal to
        // navigate.
        if (authNewMoe || localRepository.getToggleEnabled(ToggleType.AUTH_COMMON)) {
            onPhoneActivity.postValue(true)
        } else {
            onLoginActivity.postValue(true)
        }
    }
}
