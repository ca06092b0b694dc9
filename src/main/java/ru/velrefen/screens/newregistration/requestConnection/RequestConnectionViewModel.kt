/*
 * Validates a connection-request form (first name, last name, phone, email) and, only when every
 * field passes, submits it through LoginModel. Each check reports its own failure through a
 * LiveData field the screen observes, and requestSent signals success. The address is not a form
 * argument, so setAddress has to be called beforehand or the empty default is sent. Loading is
 * switched on before the request and off again in both the success and error callbacks.
 */
package ru.velrefen.screens.newregistration.requestConnection

import android.content.res.Resources
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import java.util.regex.Pattern
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.models.RequestRegistrationData

class RequestConnectionViewModel : BaseViewModel() {
    val emptyLastName = MutableLiveData<Boolean>()
    val emptyFirstName = MutableLiveData<Boolean>()
    val phoneNumberError = MutableLiveData<String>()
    val emailError = MutableLiveData<String>()
    val requestSent = MutableLiveData<Boolean>()

    /**
     * Resources come from the application context, so error strings are resolved without holding
     * any Activity.
     */
    private val resources: Resources = App.getContext().resources

    private val loginModel = LoginModel
    private var address: String = ""

    fun setAddress(address: String) {
        this.address = address
    }

    private fun checkCorrectData(
        name: String,
        lastName: String,
        phone: String,
        email: String
    ): Boolean {
        // All four checks run before the results are combined, so every invalid field posts its
        // error in one pass; an inline && chain would stop at the first failure and hide the rest.
        val correctFirstName = checkCorrectFirstName(name)
        val correctLastName = checkCorrectLastName(lastName)
        val correctPhoneNumber = checkCorrectPhoneNumber(phone)
        val correctEmail = checkCorrectEmail(email)
        return correctFirstName && correctLastName && correctPhoneNumber && correctEmail
    }

    fun sendRequestConnection(name: String, lastName: String, phone: String, email: String) {
        if (!checkCorrectData(name, lastName, phone, email)) return

        isLoading(true)

        // Arguments are positional and last name comes before first name here, so reordering them
        // would swap the fields.
        val registrationData = RequestRegistrationData(
            lastName,
            name,
            "",
            address,
            null,
            email,
            phone,
            "",
            false
        )
        loginModel.sendNewRequestConnection(registrationData, object :
            LoginModelOperations.OnRequestConnectListener {
            // postValue is used throughout, so these callbacks can update observers from a
            // non-main thread.
            override fun onSendRequest() {
                requestSent.postValue(true)
                isLoading(false)
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(e: ModelError) {
                showIconMessage(e.errorMessage)
                isLoading(false)
            }
        })
    }

    private fun checkCorrectFirstName(name: String): Boolean {
        // Only a failure posts true; a passing name leaves whatever value the flag already had.
        if (name.isBlank()) {
            emptyFirstName.postValue(true)
            return false
        }
        return true
    }

    private fun checkCorrectLastName(name: String): Boolean {
        if (name.isBlank()) {
            emptyLastName.postValue(true)
            return false
        }
        return true
    }

    // A complete phone number in the input is at least 16 characters long
    private fun checkCorrectPhoneNumber(phone: String): Boolean {
        // A 15-character input fails here and posts an empty string rather than a message.
        if (phone.length < 16) {
            phoneNumberError.postValue("")
            return false
        }
        return true
    }

    private fun checkCorrectEmail(email: String): Boolean {
        if (email.isBlank()) {
            updateErrorEmailMessage(resources.getString(R.string.text_enter_required_field_error))
            return false
        }

        // The checks run in order (blank, Cyrillic letters, missing @, full pattern) and only the
        // first failure's message is shown; for example, a Cyrillic address containing @ fails
        // here, before the @ check.
        if (Pattern.compile("[а-яА-Я]").matcher(email).find()) {
            updateErrorEmailMessage(resources.getString(R.string.text_email_contains_not_latin_char))
            return false
        }

        if (!email.contains("@")) {
            updateErrorEmailMessage(resources.getString(R.string.text_email_not_contains_symbol))
            return false
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            updateErrorEmailMessage(resources.getString(R.string.text_email_not_email))
            return false
        }
        // Null clears any earlier error once all checks pass.
        updateErrorEmailMessage(null)
        return true
    }

    private fun updateErrorEmailMessage(message: String?) {
        // A blank message is treated like null, so observers see one "no error" value.
        if (message == null || message.isBlank()) {
            emailError.postValue(null)
        } else {
            emailError.postValue(message)
        }
    }
}
