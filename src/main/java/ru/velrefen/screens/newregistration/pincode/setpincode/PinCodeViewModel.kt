/*
 * Runs the two-step PIN setup. The first completed PIN is held in code, each later one is compared
 * with it, and only a match is written to LocalRepository before showMain fires.
 */
package ru.velrefen.screens.newregistration.pincode.setpincode

import androidx.lifecycle.MutableLiveData
import ru.velrefen.base.BaseViewModel
import ru.velrefen.base.SingleLiveEvent
import ru.velrefen.repository.LocalRepository

class PinCodeViewModel : BaseViewModel() {
    /**
     * Empty means no first entry has been made yet. Nothing resets it after a mismatch, so every
     * later entry is compared with the first.
     */
    private var code: String = ""

    val repeatInputCode: MutableLiveData<Boolean> = MutableLiveData()
    val errorRepeatCode: MutableLiveData<Boolean> = MutableLiveData()
    val showMain: MutableLiveData<Boolean> = SingleLiveEvent()

    // The first entry remembers the code, the next one has to confirm it
    fun setCode(code: String) {
        if (this.code.isEmpty()) {
            this.code = code
            repeatInputCode.postValue(true)
        } else {
            checkCode(code)
        }
    }

    private fun checkCode(code: String) {
        if (code == this.code) {
            saveCode(code)
        } else {
            errorRepeatCode.postValue(true)
        }
    }

    private fun saveCode(code: String) {
        LocalRepository.getInstance().pinCode = code
        showMain.postValue(true)
    }
}
