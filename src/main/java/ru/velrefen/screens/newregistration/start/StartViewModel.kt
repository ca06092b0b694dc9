/*
 * Decides which screen the app opens first. openFirstScreen fetches the instance for the brand and
 * then loads the toggle list, and every success or failure path in those two steps ends in
 * openScreen. openScreen reads stored toggles and local registration data and posts one navigation
 * event, sometimes after a tenant status request. The activity observes these LiveData fields.
 */
package ru.velrefen.screens.newregistration.start

import androidx.lifecycle.MutableLiveData
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.SharedPreferencesHelper
import ru.velrefen.repository.models.ResponseToggle
import ru.velrefen.repository.models.TenantStatus
import ru.velrefen.repository.models.ToggleType

class StartViewModel : BaseViewModel() {

    /**
     * The Boolean payloads are never read; posting to any of these fields only signals the
     * observer to navigate.
     */
    val navigateToPinCode = MutableLiveData<Boolean>()
    val navigateToInputPhone = MutableLiveData<Boolean>()
    val navigateToMainScreen = MutableLiveData<Boolean>()
    val navigateToDemonstration = MutableLiveData<Boolean>()
    val errorFindUser = MutableLiveData<Boolean>()
    val navigateToReregistration: MutableLiveData<String> = MutableLiveData<String>()

    private val loginModel = LoginModel

    fun openFirstScreen() {
        getInstanceByBrandName()
    }

    private fun getInstanceByBrandName() {
        val secret = App.getContext().getString(R.string.router_secret)
        val routerContext = App.getRouterContext()
        // Toggle loading waits for the instance lookup, and both failure listeners still call
        // openScreen, so routing goes ahead on whatever toggle values SharedPreferencesHelper
        // already holds.
        loginModel.getInstancesByBrandName(secret, routerContext, object : LoginModelOperations.InstancesByBrandNameListener {
            override fun onInstanceReceived(brandName: String) {
                LoginModel.loadToggleList(object : LoginModelOperations.GetTogglesListener {
                    override fun onGetToggleListener(toggle: ResponseToggle) {
                        openScreen()
                    }
                }, object : MVC.ModelOperations.OnErrorListener {
                    override fun onError(e: ModelError) {
                        openScreen()
                    }
                })
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(e: ModelError) {
                openScreen()
            }
        })
    }

    internal fun openScreen() {
        // The new flow runs when at least one of AUTH_MOE and AUTH_COMMON is enabled, and the old
        // flow only when both are off. Example: AUTH_MOE off and AUTH_COMMON on selects
        // startNewRegistration.
        if (!SharedPreferencesHelper.getToggleEnabled(ToggleType.AUTH_MOE) && !SharedPreferencesHelper.getToggleEnabled(ToggleType.AUTH_COMMON)) {
            startOldRegistration()
        } else {
            startNewRegistration()
        }
    }

    private fun getStatus() {
        // A missing stored phone is sent as an empty string. postValue is used because LiveData
        // accepts it from any thread.
        LoginModel.getStatus(LocalRepository.getInstance().userPhone.orEmpty(), object : LoginModelOperations.GetStatusListener {
            override fun onGetStatus(status: TenantStatus) {
                if (status.reregistrationRequired) {
                    navigateToReregistration.postValue(status.token)
                } else {
                    nextScreen()
                }
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(e: ModelError) {
                errorFindUser.postValue(true)
            }
        })
    }

    private fun nextScreen() {
        // A null pin code and an empty one both count as no pin and send the user to phone input.
        if (LocalRepository.getInstance().pinCode != null && LocalRepository.getInstance().pinCode.isNotEmpty()) {
            navigateToPinCode.postValue(true)
        } else {
            navigateToInputPhone.postValue(true)
        }
    }

    private fun startNewRegistration() {
        if (LocalRepository.getInstance().isRegistered) {
            getStatus()
        } else {
            navigateToInputPhone.postValue(true)
        }
    }

    /**
     * The old flow skips the status request: a registered user goes straight to the main screen,
     * and anyone else to the demonstration, which the activity shows as onboarding.
     */
    private fun startOldRegistration() {
        if (LocalRepository.getInstance().isRegistered) {
            navigateToMainScreen.postValue(true)
        } else {
            navigateToDemonstration.postValue(true)
        }
    }
}
