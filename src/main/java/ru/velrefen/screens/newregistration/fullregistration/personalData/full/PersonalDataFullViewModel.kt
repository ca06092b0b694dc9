/*
 * Collects a person's names and email for registration, checks them and passes the gathered
 * RegistrationData to the next screen. On creation it fetches the registration settings to publish
 * the terms-of-use link. init copies the found account in, and setRegistrationData prefills the
 * fields through the set* LiveData. The view reports field checks through the update* methods and
 * email availability through checkUseEmailAnotherUser, which set private flags that registration
 * reads, so both must have run before showNextScreen can be posted.
 */
package ru.velrefen.screens.newregistration.fullregistration.personalData.full

import androidx.lifecycle.MutableLiveData

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.FoundAccount
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.RegistrationSettings
import ru.velrefen.repository.models.TenantStatus

class PersonalDataFullViewModel : BaseViewModel() {

    val emptyLastName = MutableLiveData<Boolean>()
    val emptyFirstName = MutableLiveData<Boolean>()
    val showNextScreen = MutableLiveData<RegistrationData>()
    val setEmail = MutableLiveData<String>()
    val setFirstName = MutableLiveData<String>()
    val setMiddleName = MutableLiveData<String>()
    val setLastName = MutableLiveData<String>()
    val emailError = MutableLiveData<String>()
    val termsUseService = MutableLiveData<String>()

    val registrationData = RegistrationData()
    private val loginModel = LoginModel

    /**
     * Validity flags written by the update* methods and the email status check, and read only by
     * registration.
     */
    private var emailCorrect = false
    private var lastNameCorrect = false
    private var firstNameCorrect = false
    /**
     * Starts true, so registration does nothing until checkUseEmailAnotherUser has judged the
     * email free.
     */
    private var useEmailAnotherUser = true

    /**
     * Loading is shown until the settings arrive or fail, and it is cleared either way.
     */
    init {
        isLoading(true)
        loginModel.getRegistrationSettings(object : LoginModelOperations.GetRegistrationSettings {
            override fun onGetRegistrationSettings(data: RegistrationSettings) {
                termsUseService.postValue(data.termsOfUseUrl)
                isLoading(false)
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(error: ModelError) {
                responseError.postValue(error)
                isLoading(false)
            }
        })
    }

    fun init(foundAccount: FoundAccount) {
        registrationData.aisAccount = foundAccount.account
        val format = SimpleDateFormat("yyyy-MM-dd", Locale("ru"))
        // SimpleDateFormat.parse throws ParseException unless the found account's date begins in
        // year-month-day form.
        registrationData.receiptPeriod = format.parse(foundAccount.date)
        registrationData.sum = foundAccount.sum
    }

    fun setRegistrationData(data: RegistrationData) {
        // The person's ESIA id and phone go into the registration as they are.
        registrationData.esiaId = data.esiaId
        registrationData.phone = data.phone
        // Only non-empty values are posted, so a missing field leaves whatever the view already
        // shows.
        if(!data.email.isNullOrEmpty()) {
            setEmail.postValue(data.email)
        }
        if(!data.firstName.isNullOrEmpty()) {
            setFirstName.postValue(data.firstName)
        }
        if(!data.lastName.isNullOrEmpty()) {
            setLastName.postValue(data.lastName)
        }
        if(!data.middleName.isNullOrEmpty()) {
            setMiddleName.postValue(data.middleName)
        }
    }

    fun setBirthday(date: Date) {
        registrationData.birthDate = date
    }

    fun registration(
        lastName: String,
        firstName: String,
        patronymicName: String,
        email: String,
        agreement: Boolean
    ) {
        // Blocks registration while the email is taken or its status is still unknown.
        if (useEmailAnotherUser)
            return
        // Both the flags from earlier checks and the current text must pass; a single failure
        // posts nothing.
        if (firstNameCorrect && lastNameCorrect && emailCorrect && lastName.isNotBlank() &&
                firstName.isNotBlank() && email.isNotBlank()) {
            registrationData.lastName = lastName
            registrationData.firstName = firstName
            registrationData.middleName = patronymicName
            registrationData.email = email
            showNextScreen.postValue(registrationData)
        }
    }

    fun updateErrorEmailMessage(message: String?) {
        // A null or blank message means the email passed the view's check; anything else is shown
        // as the error.
        if (!message.isNullOrBlank()) {
            emailError.postValue(message)
            emailCorrect = false
        } else {
            emailCorrect = true
        }
    }

    fun updateFirstNameMessage(empty: Boolean) {
        // Only an empty field posts a signal; a filled one just marks the name correct without
        // posting anything to clear the earlier signal.
        if (empty) {
            emptyFirstName.postValue(true)
            firstNameCorrect = false
        } else {
            firstNameCorrect = true
        }
    }

    fun updateLastNameMessage(empty: Boolean) {
        // Same rule as for the first name.
        if (empty) {
            emptyLastName.postValue(true)
            lastNameCorrect = false
        } else {
            lastNameCorrect = true
        }
    }

    fun checkUseEmailAnotherUser(email: String, message: String) {
        isLoading(true)
        loginModel.getStatusEmail(email, object : LoginModelOperations.GetStatusListener {
            override fun onGetStatus(tenantStatus: TenantStatus) {
                // An activated tenant means the email is already in use, so message is shown and
                // registration stays blocked.
                if (tenantStatus.activated) {
                    useEmailAnotherUser = true
                    emailError.postValue(message)
                } else {
                    useEmailAnotherUser = false
                    emailCorrect = true
                }
                isLoading(false)
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(error: ModelError) {
                // The error list is scanned for the TRC428 code; its presence counts as the email
                // being free, like a non-activated status.
                val parsedDetail =
                    error.getErrors().find { x -> x.code == "TRC428" }?.code
                if (parsedDetail != null) {
                    useEmailAnotherUser = false
                    emailCorrect = true
                } else {
                    // Any other failure is treated as the email being taken, and the generic
                    // responseError is not posted.
                    useEmailAnotherUser = true
                    emailError.postValue(message)
                }
                isLoading(false)
            }
        })
    }

    fun isMoe(): Boolean {
        // Reads the flag from the LocalRepository singleton on every call.
        return LocalRepository.getInstance().isMoe
    }
}
