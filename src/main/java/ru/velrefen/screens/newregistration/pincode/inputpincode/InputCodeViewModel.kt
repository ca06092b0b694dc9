/*
 * Checks an entered PIN against the one held by LocalRepository, or wipes that repository, and
 * reports each outcome by posting true to one of three LiveData flags.
 */
package ru.velrefen.screens.newregistration.pincode.inputpincode

import androidx.lifecycle.MutableLiveData
import ru.velrefen.base.BaseViewModel
import ru.velrefen.repository.LocalRepository

class InputCodeViewModel : BaseViewModel() {
    val restart: MutableLiveData<Boolean> = MutableLiveData()
    val startMain: MutableLiveData<Boolean> = MutableLiveData()
    val errorPin: MutableLiveData<Boolean> = MutableLiveData()

    fun reset() {
        LocalRepository.getInstance().clear()
        restart.postValue(true)
    }

    fun checkCode(pin: String) {
        val pinCode = LocalRepository.getInstance().pinCode
        // Only an exact string match posts startMain; any other input, including one of a
        // different length, posts errorPin.
        if (pinCode == pin) {
            startMain.postValue(true)
        } else {
            errorPin.postValue(true)
        }
    }
}
