/*
 * Validates a login that may be an email or a phone number together with a password, turns a valid
 * pair into a LoginRequest, and sends it through LoginModel. Results reach the screen through
 * LiveData: the token on success, validateState for rejected input, and the base class's loading
 * flag and responseError. A bad-request error carrying TRC112 starts a one-second countdown that
 * posts the seconds left on countNextEnterPassword. savePhone must be called before a login
 * succeeds, because the success callback reads the lateinit phone.
 */
package ru.velrefen.screens.newregistration.login

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.Token
import ru.velrefen.repository.models.login.ValidateField
import ru.velrefen.repository.models.request.LoginRequest
import ru.velrefen.repository.retrofit.ErrorCodes
import ru.velrefen.utils.UtilsForPhoneNumber
import ru.velrefen.utils.correctPhoneWithPlus

class LoginPasswordViewModel : BaseViewModel() {

    val token: MutableLiveData<String> = MutableLiveData()
    val validateState: MutableLiveData<ValidateField> = MutableLiveData()
    val countNextEnterPassword: MutableLiveData<Long> = MutableLiveData()

    private val compositeDisposable = CompositeDisposable()

    private val loginModel: LoginModel = LoginModel
    /**
     * Holds the number normalised by UtilsForPhoneNumber, not the raw input; reading it before
     * savePhone has run throws UninitializedPropertyAccessException.
     */
    private lateinit var phone: String

    fun savePhone(phone: String) {
        this.phone = UtilsForPhoneNumber.getPhoneNumber(phone)
    }

    /**
     * Empty fields are reported with isLoginCorrect = true; a non-empty value that is neither an email
     * nor a phone posts all three flags false and sends no request.
     */
    fun validate(fieldLoginOrPhone: String, password: String) {
        if (fieldLoginOrPhone.isEmpty() || password.isEmpty()) {
            validateState.postValue(
                ValidateField(
                    isLoginEmpty = fieldLoginOrPhone.isEmpty(),
                    isPasswordEmpty = password.isEmpty(),
                    isLoginCorrect = true
                )
            )
        } else if (isEmail(fieldLoginOrPhone) || isValidMobile(fieldLoginOrPhone)) {
            // Only input that passed the email or phone pattern reaches the network; validateState
            // is not posted on this path.
            getLoginData(fieldLoginOrPhone, password)
        } else {
            validateState.postValue(ValidateField(false, false, false))
        }
    }

    private fun getLoginData(fieldLoginOrPhone: String, password: String) {
        // Email is tested first, so a value that matches both patterns is sent as an email; a
        // phone is passed through correctPhoneWithPlus before sending.
        val loginRequest = if (isEmail(fieldLoginOrPhone)) {
            LoginRequest(email = fieldLoginOrPhone, password = password)
        } else {
            LoginRequest(
                phone = correctPhoneWithPlus(fieldLoginOrPhone),
                password = password
            )
        }

        login(loginRequest)
    }

    private fun login(data: LoginRequest) {
        // The loading flag is set here and cleared in both the success and the error callback, so
        // each finished request resets it.
        isLoading().postValue(true)
        loginModel.login(data, object : LoginModelOperations.LoginSuccessListener {
            override fun onSuccessed(response: Token) {
                // The token is stored against the phone from savePhone, whatever was typed in the
                // login field, which may have been an email.
                LocalRepository.getInstance().setRegistered(phone, response.token)
                token.postValue(response.token)
                isLoading().postValue(false)
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(error: ModelError) {
                isLoading().postValue(false)
                // Only bad-request errors are scanned, and each TRC112 entry starts its own
                // countdown; the error is posted to responseError for every code.
                if (error.getCode() == ErrorCodes.BAD_REQUEST_CODE) {
                    val errors = error.errors
                    for (e in errors) {
                        if (e.code == "TRC112") {
                            countNextEnterPassword(e.data.seconds)
                        }
                    }
                }
                responseError.postValue(error)
            }
        })
    }

    private fun countNextEnterPassword(seconds: Int) {
        // No value is posted at once; with seconds = 3 the ticks post 2, 1 and 0, and the fourth
        // tick clears the subscription.
        var countSeconds = seconds.toLong()
        compositeDisposable.add(Observable
            .interval(1, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (countSeconds > 0) {
                        countSeconds--
                        countNextEnterPassword.postValue(countSeconds)
                    } else {
                        // clear() disposes every subscription in compositeDisposable, which stops
                        // this interval along with any other countdown still running.
                        compositeDisposable.clear()
                    }
                }, {
                    // On a stream error the counter is forced to 0 so the screen does not stay
                    // locked.
                    countNextEnterPassword.postValue(0)
                    compositeDisposable.clear()
                }
            )
        )
    }

    private fun isEmail(value: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(value).matches()
    }

    private fun isValidMobile(phone: String): Boolean {
        return if (Patterns.PHONE.matcher(phone).matches()) {
            true
        } else false
    }
}
