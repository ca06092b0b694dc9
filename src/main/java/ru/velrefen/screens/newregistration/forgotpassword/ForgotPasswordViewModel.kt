/*
 * Looks up a phone number through LoginModel and reports the outcome to the screen. findUser turns
 * the loading state on, and both callbacks turn it off. On success the same phone is posted to
 * showSmsScreen, and on failure the error message is shown.
 */
package ru.velrefen.screens.newregistration.forgotpassword

import androidx.lifecycle.MutableLiveData

import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.TenantStatus

class ForgotPasswordViewModel : BaseViewModel() {
    private val loginModel = LoginModel

    val showSmsScreen = MutableLiveData<String>()
    val registrationData = RegistrationData()

    fun findUser(phone: String) {
        isLoading(true)
        loginModel.getStatus(
            phone,
            object : LoginModelOperations.GetStatusListener {
                override fun onGetStatus(status: TenantStatus) {
                    // The returned status is not inspected, so any successful lookup opens the SMS
                    // screen; postValue lets this run on any thread.
                    showSmsScreen.postValue(phone)
                    isLoading(false)
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(e: ModelError) {
                    showIconMessage(e.errorMessage)
                    isLoading(false)
                }
            }
        )
    }
}
