/*
 * Validates the personal-data form and, when it passes, writes the names and email into the shared
 * RegistrationData and signals the screen to move on. A submit runs in a fixed order: local email
 * checks first, then a server lookup of the email's status, and the two names are checked only
 * when that lookup allows it. Results reach the activity only through LiveData set with postValue,
 * so the server callbacks may run off the main thread. init must be called before a submit, since
 * registrationData is lateinit.
 */
package ru.velrefen.screens.newregistration.fullregistration.personalData

import android.content.res.Resources
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.regex.Pattern
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.TenantStatus
import ru.velrefen.repository.retrofit.ErrorCodes

class PersonalDataViewModel : BaseViewModel() {
    private lateinit var registrationData: RegistrationData
    private val resources: Resources = App.getContext().resources

    private val emptyFirstNameData = MutableLiveData<Boolean>()
    val emptyFirstName: LiveData<Boolean> = emptyFirstNameData

    private val emptyLastNameData = MutableLiveData<Boolean>()
    val emptyLastName: LiveData<Boolean> = emptyLastNameData

    private val emailErrorData = MutableLiveData<String>()
    val emailError: LiveData<String> = emailErrorData

    private val nextScreenData = MutableLiveData<Boolean>()
    val nextScreen: LiveData<Boolean> = nextScreenData

    private val loginModel: LoginModel = LoginModel

    fun init(registrationData: RegistrationData?) {
        this.registrationData = registrationData ?: RegistrationData()
    }

    /**
     * An invalid email stops here with only its error message posted. The names are not examined
     * until the server step, so empty names with a valid email still trigger a status request.
     */
    fun sendPersonalData(name: String, lastName: String, email: String) {
        if (checkCorrectEmail(email)) {
            checkUseEmailAnotherUser(name, lastName, email)
        }
    }

    /**
     * Reached only from the server callbacks. The field values are copied into registrationData
     * before the navigation signal, so the screen reads complete data.
     */
    private fun showNextScreen(name: String, lastName: String, email: String) {
        if (checkCorrectData(name, lastName)) {
            registrationData.firstName = name
            registrationData.lastName = lastName
            registrationData.email = email
            nextScreenData.postValue(true)
        }
    }

    private fun checkCorrectData(name: String?, lastName: String?): Boolean {
        // Both checks run before the results are combined, so when both names are blank both
        // fields get an error in one pass. Writing the calls inside a short-circuiting && would
        // flag only the first.
        val correctFirstName = checkCorrectFirstName(name)
        val correctLastName = checkCorrectLastName(lastName)
        return correctFirstName && correctLastName
    }

    private fun checkCorrectFirstName(name: String?): Boolean {
        // Posts true on failure only. Nothing here posts false, and the activity ignores false
        // anyway.
        if (name.isNullOrBlank()) {
            emptyFirstNameData.postValue(true)
            return false
        }
        return true
    }

    private fun checkCorrectLastName(name: String?): Boolean {
        if (name.isNullOrBlank()) {
            emptyLastNameData.postValue(true)
            return false
        }
        return true
    }

    private fun checkCorrectEmail(email: String): Boolean {
        // Checks run from simplest to strictest and stop at the first failure, posting one
        // message. For example, "" gets the required-field text and "ivan" gets the missing-@
        // text. "a@b" reaches the platform EMAIL_ADDRESS pattern, which wants a dotted domain, so
        // it gets the not-an-email text.
        if (email.isBlank()) {
            val requiredFieldMessage = resources.getString(R.string.text_enter_required_field_error)
            updateErrorEmailMessage(requiredFieldMessage)
            return false

        } else if (Pattern.compile("[а-яА-Я]").matcher(email).find()) {
            // Cyrillic letters are not allowed in the address
            val emailError = resources.getString(R.string.text_email_contains_not_latin_char)
            updateErrorEmailMessage(emailError)
            return false
        } else if (!email.contains('@')) {
            val emailNotContainsSymbol = resources.getString(R.string.text_email_not_contains_symbol)
            updateErrorEmailMessage(emailNotContainsSymbol)
            return false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            val emailNotTrue = resources.getString(R.string.text_email_not_email)
            updateErrorEmailMessage(emailNotTrue)
            return false
        }
        return true
    }

    private fun checkUseEmailAnotherUser(name: String, lastName: String, email: String) {
        // The loading state set here is cleared in both callbacks, after the outcome has been
        // posted.
        isLoading(true)
        loginModel.getStatusEmail(email, object : LoginModelOperations.GetStatusListener {
            override fun onGetStatus(status: TenantStatus) {
                // An activated account already uses this address, so the user gets an error.
                // Otherwise the data is saved and the email error cleared.
                if (status.activated) {
                    updateErrorEmailMessage(resources.getString(R.string.text_email_use_another_user))
                } else {
                    showNextScreen(name, lastName, email)
                    updateErrorEmailMessage(null)
                }
                isLoading(false)
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(e: ModelError) {
                // Any other code is shown as a general message. A bad request with no TRC428 entry
                // only ends loading and posts no field error.
                if (e.code == ErrorCodes.BAD_REQUEST_CODE) {
                    // A business error with code TRC428 still lets the registration go on
                    for (error in e.errors) {
                        if (error.code == "TRC428") {
                            showNextScreen(name, lastName, email)
                        }
                    }
                } else {
                    showIconMessage(e.errorMessage)
                }
                isLoading(false)
            }
        })
    }

    private fun updateErrorEmailMessage(message: String?) {
        // A blank or empty message is turned into null, so the activity removes the error instead
        // of showing an empty one.
        if (!message.isNullOrBlank()) {
            emailErrorData.postValue(message)
        } else {
            emailErrorData.postValue(null)
        }
    }

    /**
     * Returns the same instance that showNextScreen fills. The activity passes it on to the
     * password step.
     */
    fun getRegistrationData(): RegistrationData {
        return registrationData
    }
}
