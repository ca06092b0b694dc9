package ru.velrefen.screens.newregistration.phone

import android.content.res.Resources
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.SharedPreferencesHelper
import ru.velrefen.repository.models.EsiaAuth
import ru.velrefen.repository.models.EsiaStatus
import ru.velrefen.repository.models.RegisterTenantInfo
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.RegistrationSettings
import ru.velrefen.repository.models.TenantStatus
import ru.velrefen.repository.models.ToggleType
import ru.velrefen.repository.retrofit.ErrorCodes
import ru.velrefen.utils.correctPhoneWithoutPlus

/**
 * View model for the phone step of registration. It implements OnEsiaAuthListener so that it can
 * pass itself to loginModel.esiaAuth and receive the result through onFinderToken or
 * onNotFinderToken.
 */
class PhoneViewModel : BaseViewModel(), LoginModelOperations.OnEsiaAuthListener {

    private val loginModel = LoginModel
    private val resource: Resources = App.getContext().resources
    /**
     * A single instance is filled over the whole flow. sendPhone sets the phone, parseEsiaData and
     * onFinderToken overwrite fields, and the whole object is posted to showEsiaFirst or
     * showEsiaSecond.
     */
    private val registrationData: RegistrationData = RegistrationData()

    /**
     * Set only by loadRegistrationSettings. While it is null, textAuthEsia sends an empty string
     * as the instance URL.
     */
    private var instanceUrl: String? = null
    /**
     * Null means no settings response has arrived yet. In that case sendPhone fetches the settings
     * before looking up instances.
     */
    private var registrationSettings: RegistrationSettings? = null
    /**
     * Built by saveEsiaInformation. Until then getEsiaUrl and getEsiaRedirectUrl return empty
     * strings.
     */
    private var esiaUrl: String? = null
    private var esiaRedirectUrl: String? = null

    val showLoginActivity: MutableLiveData<Boolean> = MutableLiveData()
    val enabledButton: MutableLiveData<Boolean> = MutableLiveData()
    val showRegistrationDisabled: MutableLiveData<String> = MutableLiveData()
    val showAisRegistration: MutableLiveData<String> = MutableLiveData()
    val startMain: MutableLiveData<Boolean> = MutableLiveData()
    val showEsiaFirst: MutableLiveData<RegistrationData> = MutableLiveData()
    val showEsiaSecond: MutableLiveData<RegistrationData> = MutableLiveData()
    val errorPhone: MutableLiveData<Boolean> = MutableLiveData()

    private val showAdditionViewsData: MutableLiveData<Boolean> = MutableLiveData()
    val showAdditionViews: LiveData<Boolean> = showAdditionViewsData

    private val showMainViewsData: MutableLiveData<Boolean> = MutableLiveData()
    val showMainViews: LiveData<Boolean> = showMainViewsData

    private val showTermsUseData: MutableLiveData<String> = MutableLiveData()
    val showTermsUse: LiveData<String> = showTermsUseData

    init {
        // Settings loading starts here, as soon as the view model is created. The toggle below
        // only decides which group of views is shown first.
        getRegistrationData()
        if (SharedPreferencesHelper.getToggleEnabled(ToggleType.AUTH_MOE)){
            showAdditionViewsData.postValue(true)
        } else {
            showMainViewsData.postValue(true)
        }
    }

    fun sendPhone(phone: String) {
        // Any input shorter than 12 characters only raises errorPhone and sends no request.
        if (phone.length < 12) {
            errorPhone.postValue(true)
        } else {
            isLoading().postValue(true)
            registrationData.phone = phone
            // If the settings are missing, the reload calls instancesByPhone after it finishes, so
            // the phone lookup still happens. It also happens when the reloaded response is null.
            if (registrationSettings == null) {
                reloadRegistrationSettings()
            } else {
                instancesByPhone()
            }
        }
    }

    private fun instancesByPhone() {
        // This lookup uses the phone after correctPhoneWithoutPlus, while findUser later sends the
        // stored phone unchanged. On success the flow continues to findUser. On failure
        // checkRegistrationError decides between registration and an error message.
        loginModel.getInstancesByPhone(correctPhoneWithoutPlus(registrationData.phone),
            object : LoginModelOperations.InstancesByPhoneListener {
                override fun onInstanceReceived() {
                    findUser()
                }
            }, MVC.ModelOperations.OnErrorListener { responseError ->
                isLoading().postValue(false)
                checkRegistrationError(responseError)
            })
    }

    fun checkEnabledSendButton(checkedPersonalData: Boolean, phone: String) {
        // The button threshold is 16 characters, stricter than the 12 that sendPhone checks. A
        // 15-character phone keeps the button disabled even though sendPhone would accept it.
        if (phone.length >= 16 && checkedPersonalData) {
            enabledButton.postValue(true)
        } else {
            enabledButton.postValue(false)
        }
    }

    private fun checkRegistrationError(responseError: ModelError) {
        isLoading().postValue(false)
        // NOT_FOUND from the instance lookup means the phone is unknown, so the registration rules
        // apply. If the settings are still null, only the loading flag is cleared and nothing else
        // is shown.
        if (responseError.code == ErrorCodes.NOT_FOUND_CODE) {
            registrationSettings?.apply {
                checkRegistrationSettings(this)
            }
        } else {
            showIconMessage(responseError.message)
        }
    }

    private fun findUser() {
        // The returned status is not examined. Any successful response leads to checkVerified,
        // which opens the login screen.
        loginModel.getStatus(registrationData.phone,
            object : LoginModelOperations.GetStatusListener {
                override fun onGetStatus(status: TenantStatus) {
                    checkVerified()
                    isLoading().postValue(false)
                }
            }, MVC.ModelOperations.OnErrorListener { responseError ->
                getResponseError().postValue(responseError)
                isLoading().postValue(false)
            })
    }

    private fun checkVerified() {
        isLoading().postValue(false)
        showLoginActivity.postValue(true)
    }

    private fun getRegistrationData() {
        isLoading().postValue(true)
        // The settings request is made only when a router context is present.
        if (!TextUtils.isEmpty(App.getRouterContext())) {
            loadRegistrationSettings()
        }
    }

    private fun loadRegistrationSettings() {
        isLoading(true)
        // The first settings request is keyed by the router secret and router context. Its url is
        // the only source for instanceUrl.
        val secret = App.getContext().getString(R.string.router_secret)
        loginModel.getRegistrationSettings(secret,
            App.getRouterContext(),
            object : LoginModelOperations.OnRegistrationSettingsListener {
                override fun onRegistrationSettingsLoaded(response: RegistrationSettings?) {
                    response?.apply {
                        instanceUrl = response.url
                        registrationSettings = response
                        // A blank ESIA gateway triggers a second request, getRegistrationSettings,
                        // which replaces registrationSettings and supplies the ESIA data. With a
                        // gateway present, this response is used directly.
                        if (response.esiaGatewayUrl.isNullOrBlank()) {
                            getRegistrationSettings()
                        } else {
                            saveEsiaInformation(response)
                        }
                        // This is posted from the first response even when the second request
                        // follows. In that case the second response may post terms of use again.
                        showTermsUseData.postValue(response.termsOfUseUrl)
                    }
                    isLoading(false)
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(responseError: ModelError) {
                    isLoading(false)
                    showIconMessage(responseError.errorMessage)
                }
            })
    }

    private fun getRegistrationSettings() {
        isLoading(true)
        // This request takes no secret or context and leaves instanceUrl unchanged. The settings
        // and ESIA fields are updated only on a non-null response.
        loginModel.getRegistrationSettings(
            object : LoginModelOperations.GetRegistrationSettings {
                override fun onGetRegistrationSettings(response: RegistrationSettings?) {
                    isLoading().postValue(false)
                    response?.apply {
                        registrationSettings = response
                        saveEsiaInformation(response)
                        showTermsUseData.postValue(response.termsOfUseUrl)
                    }
                }
            },
            MVC.ModelOperations.OnErrorListener { responseError ->
                isLoading().postValue(false)
                showIconMessage(responseError.errorMessage)
            })
    }

    private fun reloadRegistrationSettings() {
        isLoading().postValue(true)
        // If the router context is empty, no request is made and instancesByPhone is not reached
        // from here.
        if (!TextUtils.isEmpty(App.getRouterContext())) {
            loginModel.getRegistrationSettings(
                object : LoginModelOperations.GetRegistrationSettings {
                    override fun onGetRegistrationSettings(response: RegistrationSettings?) {
                        isLoading().postValue(false)
                        response?.apply {
                            registrationSettings = response
                            saveEsiaInformation(response)
                            showTermsUseData.postValue(response.termsOfUseUrl)
                        }
                        instancesByPhone()
                    }
                },
                MVC.ModelOperations.OnErrorListener { responseError ->
                    isLoading().postValue(false)
                    showIconMessage(responseError.errorMessage)
                })
        }
    }

    private fun saveEsiaInformation(data: RegistrationSettings) {
        // The fields are concatenated without URL encoding. For example, gateway g, clientId c and
        // redirect r give
        // g?client_id=c&redirect_uri=r&response_type=code&scope=openid%20profile&force_esia=true.
        esiaUrl = data.esiaGatewayUrl +
                "?client_id=" + data.clientId +
                "&redirect_uri=" + data.esiaRedirectUrl +
                "&response_type=code&scope=openid%20profile&force_esia=true"
        // Kept separately so the screen showing esiaUrl can recognise the redirect and pass its
        // code to esiaAuth.
        esiaRedirectUrl = data.esiaRedirectUrl
    }

    private fun checkRegistrationSettings(registrationSettings: RegistrationSettings) {
        // If registration is enabled, the brand-name instance lookup runs. Otherwise the notice
        // message from the settings is shown as the reason.
        if (registrationSettings.isClientRegistrationEnable) {
            getInstanceByBrandName()
        } else {
            isLoading().postValue(false)
            showRegistrationDisabled.postValue(registrationSettings.noticeMessage)
        }
    }

    private fun getInstanceByBrandName() {
        val secret = App.getContext().getString(R.string.router_secret)
        loginModel.getInstancesByBrandName(secret, App.getRouterContext(),
            object : LoginModelOperations.InstancesByBrandNameListener {
                // The returned instance is ignored. Success only forwards the entered phone to the
                // AIS registration screen.
                override fun onInstanceReceived(instance: String?) {
                    isLoading().postValue(false)
                    showAisRegistration.postValue(registrationData.phone)
                }
            },
            MVC.ModelOperations.OnErrorListener { responseError ->
                getResponseError().postValue(responseError)
                isLoading().postValue(false)
            })
    }

    fun esiaAuth(code: String, redirectUrl: String) {
        isLoading().postValue(true)
        textAuthEsia(code, redirectUrl)
    }

    private fun textAuthEsia(code: String, redirectUrl: String) {
        // Passing this as the listener routes a successful exchange to onFinderToken or
        // onNotFinderToken. Errors are handled in the lambda below.
        loginModel.esiaAuth(instanceUrl ?: "", code, redirectUrl, this,
            MVC.ModelOperations.OnErrorListener { responseError ->
                if (responseError.code == ErrorCodes.NOT_FOUND_CODE) {
                    // A 404 here is not treated as a plain failure: its message body is parsed as
                    // tenant data and the user is routed into ESIA registration; the loading flag
                    // is cleared in this branch too.
                    isLoading().postValue(false)
                    // Parsing comes before the message, so showEsiaFirst or showEsiaSecond may
                    // already be posted when the authorisation error appears.
                    parseEsiaData(responseError)
                    showIconMessage(resource.getString(R.string.text_error_authorisation))
                } else {
                    isLoading().postValue(false)
                    showIconMessage(responseError.errorMessage)
                }
            })
    }

    // The error message carries the tenant info as JSON
    private fun parseEsiaData(responseError: ModelError) {
        // Inside apply, this is the message string. A null message skips parsing and leaves
        // registrationData unchanged.
        responseError.message?.apply {
            // If the message is empty or not valid JSON for RegisterTenantInfo, no tenant data is taken
            // from it.
            val esiaData = try {
                // Gson may return null here for empty input. The elvis operator then leaves the
                // block in the same way a parse failure does.
                Gson().fromJson(this, RegisterTenantInfo::class.java)
            } catch (e: JsonParseException) {
                null
            } ?: return@apply
            registrationData.apply {
                firstName = esiaData.firstName
                middleName = esiaData.middleName
                lastName = esiaData.lastName
                email = esiaData.email
                // The phone the user entered is overwritten by the tenant's phone, even when that
                // value is null.
                phone = esiaData.phone
                esiaId = esiaData.esiaId
            }
            switchRegistration()
        }
    }

    private fun switchRegistration() {
        // The phone takes priority over the email. If both are empty, neither screen is posted and
        // only the error message from textAuthEsia remains.
        if (!registrationData.phone.isNullOrEmpty()) {
            showEsiaFirst.postValue(registrationData)
        } else if (!registrationData.email.isNullOrEmpty()) {
            showEsiaSecond.postValue(registrationData)
        }
    }

    fun getEsiaUrl(): String {
        // An empty string is returned until a settings response has been stored.
        return esiaUrl ?: ""
    }

    fun getEsiaRedirectUrl(): String {
        return esiaRedirectUrl ?: ""
    }

    override fun onFinderToken(esiaAuth: EsiaAuth?) {
        // The phone is replaced before the status check. It becomes an empty string when the
        // response or its ESIA data is missing.
        registrationData.phone = esiaAuth?.esiaData?.phone ?: ""
        // Only the TENANT_LOGGED_IN status stores the token as the auth token and opens the main
        // screen.
        if (esiaAuth != null && esiaAuth.status == EsiaStatus.TENANT_LOGGED_IN.value) {
            LocalRepository.getInstance().authToken = esiaAuth.token
            LocalRepository.getInstance().setRegistered(registrationData.phone, esiaAuth.token)
            startMain.postValue(true)
        } else {
            // Every other outcome, including a null esiaAuth, still marks the phone as registered,
            // possibly with a null token. It then sends registrationData to the first ESIA screen.
            LocalRepository.getInstance().setRegistered(registrationData.phone, esiaAuth?.token)
            showEsiaFirst.postValue(registrationData)
        }
        isLoading().postValue(false)
    }

    override fun onNotFinderToken() {
        // When no token is found, only the loading flag is cleared. No message or navigation
        // follows.
        isLoading().postValue(false)
    }
}
