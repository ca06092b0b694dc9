/*
 * Requests a confirmation code for a phone number, checks the code the user enters, then loads
 * registration settings and picks the next screen. setUserData must run before initView, because
 * getConfirmationCode reads the lateinit phone. A correct code goes to checkConfirmCode, then
 * loadSettings, then successCode, which posts one navigation LiveData; a wrong code posts
 * errorCode instead. All results reach the view through the MutableLiveData fields, written with
 * postValue so the model callbacks can post from any thread.
 */
package ru.velrefen.screens.newregistration.confirmcode

import android.view.View
import androidx.lifecycle.MutableLiveData

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.ConfirmCode
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.RegistrationSettings
import ru.velrefen.repository.models.TmpToken
import ru.velrefen.repository.models.ToggleType
import ru.velrefen.repository.retrofit.ErrorCodes

class ConfirmCodeViewModel : BaseViewModel() {

    /**
     * Set only by setUserData; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var phone: String
    /**
     * Stays null unless setRegistrationData is called; null makes successCode fall through to the
     * AUTH_COMMON toggle instead of posting esiaRegistration.
     */
    private var registrationData: RegistrationData? = null
    /**
     * Written only when the settings request succeeds; a failed request keeps the earlier value,
     * which is null on first use.
     */
    var registrationSettings: RegistrationSettings? = null
        private set
    var isForgotPassword = false

    val enabledRepeatButton = MutableLiveData<Boolean>()
    val messageVisibility = MutableLiveData<Int>()
    /**
     * Carries secondsToNextCode from the server, the wait before another code can be requested.
     */
    val timerStart = MutableLiveData<Int>()
    val errorCode = MutableLiveData<Boolean>()
    val showCommonRegistration = MutableLiveData<Boolean>()
    val setNewPassword = MutableLiveData<Boolean>()
    val esiaRegistration = MutableLiveData<RegistrationData>()
    val showRegistrationAddressesScreen = MutableLiveData<RegistrationData?>()

    private val loginModel = LoginModel

    fun setUserData(phone: String, isForgotPassword: Boolean) {
        this.phone = phone
        this.isForgotPassword = isForgotPassword
    }

    fun setRegistrationData(registrationData: RegistrationData) {
        this.registrationData = registrationData
    }

    fun initView() {
        // Starts with repeat disabled and the message hidden, so the user cannot ask again while
        // the first request is pending.
        enabledRepeatButton.postValue(false)
        messageVisibility.postValue(View.INVISIBLE)

        getConfirmationCode()
    }

    fun setEnabledRepeatButton(isEnabled: Boolean) {
        enabledRepeatButton.postValue(isEnabled)
    }

    fun setVisibilityMesRepeat(visibility: Int) {
        messageVisibility.postValue(visibility)
    }

    fun getConfirmationCode() {
        loginModel.getConfirmationCode(phone,
            object : LoginModelOperations.ConfirmationCodeListener {
                override fun onCodeSent(confirmCode: ConfirmCode) {
                    timerStart.postValue(confirmCode.secondsToNextCode)
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(e: ModelError?) {
                    responseError.postValue(e)
                    // Re-enabling the button on failure lets the user ask again, since no timer
                    // value was posted.
                    enabledRepeatButton.postValue(true)
                }
            })
    }

    fun checkConfirmCode(code: String) {

        // Loading is cleared on a wrong code or after loadSettings finishes, so it covers both
        // requests.
        isLoading(true)
        loginModel.checkCode(code,
            object : LoginModelOperations.CheckConfirmationCodeListener {
                override fun onCheckCode(token: TmpToken?) {
                    // The token is not used here; a successful check only starts the settings
                    // request.
                    loadSettings()
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(e: ModelError?) {
                    // 400 means the entered code is wrong
                    if (e?.code == ErrorCodes.BAD_REQUEST_CODE) {
                        errorCode.postValue(true)
                    } else {
                        responseError.postValue(e)
                    }
                    isLoading(false)
                }
            })
    }

    private fun loadSettings() {
        val routerSecret = App.getContext().getString(R.string.router_secret)
        loginModel.getRegistrationSettings(
            routerSecret,
            App.getRouterContext(),
            object : LoginModelOperations.OnRegistrationSettingsListener {
                override fun onRegistrationSettingsLoaded(settings: RegistrationSettings?) {
                    registrationSettings = settings
                    successCode()
                    isLoading(false)
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                // successCode still runs when settings fail, so navigation is not blocked; with
                // null settings the address-restriction branch is skipped.
                override fun onError(responseError: ModelError) {
                    showResponseError(responseError)
                    successCode()
                    isLoading(false)
                }
            })
    }

    /**
     * Branches are checked in order. For example, forgot-password with address-restricted settings
     * posts only setNewPassword, and never the addresses screen.
     */
    private fun successCode() {
        when {
            isForgotPassword -> {
                setNewPassword.postValue(true)
            }
            registrationSettings?.isRegistrationRestrictedByAddresses() == true -> {
                showRegistrationAddressesScreen.postValue(registrationData)
            }
            else -> {
                when {
                    registrationData != null -> {
                        esiaRegistration.postValue(registrationData)
                    }
                    // With no registration data, the AUTH_COMMON toggle picks true or false for
                    // showCommonRegistration, so the view gets a value either way.
                    LocalRepository.getInstance().getToggleEnabled(ToggleType.AUTH_COMMON) -> {
                        showCommonRegistration.postValue(true)
                    }
                    else -> {
                        showCommonRegistration.postValue(false)
                    }
                }
            }
        }
    }

}
