/*
 * Backs a registration form step that checks the user's name, address and email and then sends a
 * connection request through LoginModel. On creation it loads the registration settings and
 * publishes the terms-of-use URL. The email is judged by two calls made from outside,
 * updateErrorEmailMessage and checkUseEmailAnotherUser, which set the private flags that sendData
 * requires before sending anything. Each model call turns loading on, and both its success and
 * error callbacks turn it off again, passing results to observers through the LiveData fields.
 */
package ru.velrefen.screens.newregistration.fullregistration.connectiondata

import androidx.lifecycle.MutableLiveData
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.BusinessError
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.RegistrationSettings
import ru.velrefen.repository.models.RequestRegistrationData
import ru.velrefen.repository.models.TenantStatus

class ConnectionDataViewModel : BaseViewModel() {

    val emptyFirstName = MutableLiveData<Boolean>()
    val emptyLastName = MutableLiveData<Boolean>()
    val emptyYourAddress = MutableLiveData<Boolean>()
    val emailError = MutableLiveData<String>()
    val requestSent = MutableLiveData<Boolean>()
    val termsUseService = MutableLiveData<String>()

    val loginModel = LoginModel

    /**
     * Starts false, so sendData sends nothing until updateErrorEmailMessage or a free-email answer
     * from checkUseEmailAnotherUser sets it true.
     */
    private var emailCorrect = false
    private var useEmailAnotherUser = false
    /**
     * Not a sendData parameter; the caller sets it beforehand and it is copied into the request
     * unchanged.
     */
    var phone = ""

    init {
        isLoading(true)
        loginModel.getRegistrationSettings(
            object : LoginModelOperations.GetRegistrationSettings {
                override fun onGetRegistrationSettings(settings: RegistrationSettings) {
                    termsUseService.postValue(settings.termsOfUseUrl)
                    isLoading(false)
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(e: ModelError) {
                    responseError.postValue(e)
                    isLoading(false)
                }
            }
        )
    }

    fun sendData(
        lastName: String?,
        firstName: String?,
        patronymicName: String,
        yourAddress: String?,
        flat: String,
        email: String?,
        checkNotification: Boolean
    ) {
        // Name and address flags are posted even when the request is blocked. They are only ever
        // set to true here and never reset to false.
        showEmptyErrors(lastName, firstName, yourAddress)
        // All six conditions must hold. For example, with every field filled but the email still
        // flagged as belonging to another user, nothing is sent and this method posts no email
        // error of its own.
        if (
            !lastName.isNullOrBlank() &&
            !firstName.isNullOrBlank() &&
            !yourAddress.isNullOrBlank() &&
            !email.isNullOrBlank() &&
            emailCorrect &&
            !useEmailAnotherUser
        ) {
            isLoading(true)
            sendRequestConnection(
                RequestRegistrationData(
                    lastName,
                    firstName,
                    patronymicName,
                    yourAddress,
                    flat,
                    email,
                    phone,
                    null,
                    checkNotification
                )
            )
        }
    }

    private fun showEmptyErrors(
        lastName: String?,
        firstName: String?,
        yourAddress: String?
    ) {
        if (lastName.isNullOrBlank()) emptyLastName.postValue(true)
        if (firstName.isNullOrBlank()) emptyFirstName.postValue(true)
        if (yourAddress.isNullOrBlank()) emptyYourAddress.postValue(true)
    }

    private fun sendRequestConnection(data: RequestRegistrationData) {
        loginModel.sendRequestConnection(
            data,
            object : LoginModelOperations.OnRequestConnectListener {
                override fun onSendRequest() {
                    requestSent.postValue(true)
                    isLoading(false)
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(e: ModelError) {
                    responseError.postValue(e)
                    isLoading(false)
                }
            }
        )
    }

    fun updateErrorEmailMessage(message: String?) {
        // A null or blank message means the caller found no format problem. Any other text is
        // shown as the email error and blocks sending.
        emailCorrect = if (message.isNullOrBlank()) {
            true
        } else {
            emailError.postValue(message)
            false
        }
    }

    /**
     * The caller supplies the message to show when the email is already taken.
     */
    fun checkUseEmailAnotherUser(email: String, message: String) {
        isLoading(true)
        loginModel.getStatusEmail(
            email,
            object : LoginModelOperations.GetStatusListener {
                override fun onGetStatus(status: TenantStatus) {
                    // An activated status means the email is in use. emailCorrect is left as it
                    // was, but the useEmailAnotherUser flag alone is enough to block sendData.
                    if (status.activated) {
                        useEmailAnotherUser = true
                        emailError.postValue(message)
                    } else {
                        useEmailAnotherUser = false
                        emailCorrect = true
                    }
                    isLoading(false)
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(e: ModelError) {
                    // An error with code TRC428 means the email is free to use
                    var codeError: String? = null
                    // Every business error is scanned. If TRC428 appears anywhere in the list, the
                    // email counts as free. Any error without that code, including one with an
                    // empty list, marks the email as taken.
                    for (businessError: BusinessError in e.errors) {
                        if (businessError.code == "TRC428") {
                            codeError = businessError.code
                        }
                    }
                    if (codeError == null) {
                        useEmailAnotherUser = true
                        emailError.postValue(message)
                    } else {
                        useEmailAnotherUser = false
                        emailCorrect = true
                    }
                    isLoading(false)
                }
            }
        )
    }

    /**
     * Reads the flag from the LocalRepository singleton each time it is called, so nothing is
     * cached in this ViewModel.
     */
    fun isMoe(): Boolean {
        return LocalRepository.getInstance().isMoe
    }
}
