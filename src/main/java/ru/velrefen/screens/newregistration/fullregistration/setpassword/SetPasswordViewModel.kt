/*
 * Checks a password typed on the set-password step and, if it passes, sends it through the shared
 * LoginModel in one of three ways: full tenant registration, a short password tied to a temporary
 * token, or a new password in the forgot-password flow. The screen learns check results and call
 * outcomes only from LiveData flags posted here and from the base class's loading and error
 * streams. init must run first, because the chosen path depends on the flag, data and token it
 * stores.
 */
package ru.velrefen.screens.newregistration.fullregistration.setpassword

import androidx.lifecycle.MutableLiveData
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.RegisterTenantInfo
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.request.LoginRequest

class SetPasswordViewModel : BaseViewModel() {

    val wrongSizePassword: MutableLiveData<Boolean> = MutableLiveData()
    val sameNumber: MutableLiveData<Boolean> = MutableLiveData()
    val wrongSymbols: MutableLiveData<Boolean> = MutableLiveData()
    val showSetPinCode: MutableLiveData<Boolean> = MutableLiveData()
    val showLogin: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Starts as an empty RegistrationData, so without init the full-registration path is taken;
     * init may set it to null.
     */
    private var registrationData: RegistrationData? = RegistrationData()
    private var isForgotPassword = false
    private var tmpToken: String? = null
    private var phone: String? = null
    private val loginModel: LoginModel = LoginModel

    fun init(registrationData: RegistrationData?, isForgotPassword: Boolean, tmpToken: String?, phone: String?) {
        this.registrationData = registrationData
        this.isForgotPassword = isForgotPassword
        this.tmpToken = tmpToken
        this.phone = phone
    }

    /**
     * Forgot-password is checked first, then registration data, then the temporary token; if none
     * applies, a valid password starts no call.
     */
    fun setPassword(password: String?) {
        if (checkPassword(password)) {
            if (isForgotPassword) {
                setNewPassword(password!!)
            } else {
                val registrationData = this.registrationData
                if (registrationData != null) {
                    val registerTenantInfo = RegisterTenantInfo(registrationData)
                    registerTenantInfo.setPassword(password)
                    registration(registerTenantInfo)
                } else if (tmpToken != null) {
                    setShortPassword(password!!)
                }
            }
        }
    }

    private fun setShortPassword(password: String) {
        isLoading().postValue(true)
        loginModel.setShortPassword(password, { token ->
            LocalRepository.getInstance().authToken = token.token
            showSetPinCode.postValue(true)
            isLoading().postValue(false)
        }, { error ->
            responseError.postValue(error)
            isLoading().postValue(false)
        })
    }

    /**
     * On success the screen is told to show login, and a login with the stored phone and new
     * password starts; login's callbacks clear the loading flag again.
     */
    private fun setNewPassword(password: String) {
        isLoading().postValue(true)
        loginModel.setNewPassword(password, {
            showLogin.postValue(true)
            login(LoginRequest(phone, null, password, null))
            isLoading().postValue(false)
        }, { error ->
            isLoading().postValue(false)
            responseError.postValue(error)
        })
    }

    /**
     * The success callback expects registrationData to be non-null, which setPassword checks
     * before calling.
     */
    fun registration(registerTenantInfo: RegisterTenantInfo) {
        isLoading().postValue(true)
        loginModel.fullRegister(registerTenantInfo, { response ->
            LocalRepository.getInstance().setRegistered(registrationData!!.phone, response.token)
            showSetPinCode.postValue(true)
            // After a successful registration, a later setPassword call takes the new-password
            // path instead of registering again.
            isForgotPassword = true
            isLoading().postValue(false)
        }, { error ->
            isLoading().postValue(false)
            responseError.postValue(error)
        })
    }

    private fun login(data: LoginRequest) {
        loginModel.login(data, { token ->
            LocalRepository.getInstance().setRegistered(phone, token.token)
            isLoading().postValue(false)
        }, { error ->
            isLoading().postValue(false)
            responseError.postValue(error)
        })
    }

    /**
     * The && chain stops at the first failing check, so later flags are not posted. For example,
     * "12345" fails on length and leaves wrongSymbols untouched, while "abc1123" passes length and
     * symbols but is rejected because '1' follows '1'.
     */
    private fun checkPassword(password: String?): Boolean {
        val emptyPassword = checkEmptyPassword(password)
        return !emptyPassword && !checkLengthPassword(password!!) && checkSymbols(password) && !checkTheSameNumber(password)
    }

    private fun checkEmptyPassword(password: String?) =
        (password == null || password.isEmpty()).also { if (it) wrongSizePassword.postValue(true) }

    fun checkLengthPassword(password: String) =
        (password.length < 6).also { wrongSizePassword.postValue(it) }

    /**
     * Passes when at least one ASCII letter or digit appears anywhere; other characters next to it
     * do not fail the check.
     */
    private fun checkSymbols(password: String) =
        ("[0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM]".toRegex().find(
            password
        ) != null).also { wrongSymbols.postValue(!it) }

    fun passwordSameNumber(password: String) {
        checkTheSameNumber(password)
    }

    fun passwordSymbols(password: String) {
        checkSymbols(password)
    }

    // A digit followed by the same character counts as a repeated number
    private fun checkTheSameNumber(password: String): Boolean {
        // The bound i < length - 1 keeps i + 1 in range, so the last character is never compared.
        for (i in password.indices) {
            if (password[i].isDigit() && i < password.length - 1) {
                if (password[i] == password[i + 1]) {
                    sameNumber.postValue(true)
                    return true
                }
            }
        }
        sameNumber.postValue(false)
        return false
    }
}
