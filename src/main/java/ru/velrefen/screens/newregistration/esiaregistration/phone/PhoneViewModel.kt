/*
 * Drives the phone step of registration: it checks the entered phone, looks up instances for it,
 * and then either opens login for a known phone or checks whether client registration is open and
 * passes the collected data on. Results reach the screen through MutableLiveData fields, and the
 * loading flag from BaseViewModel is raised before requests and lowered where a branch ends.
 * setRegistrationData must run before sendPhone, because registrationData is lateinit and the
 * later steps read or write it. An error from the phone lookup is only posted to
 * registrationResponseError, and checkRegistrationError is the method that branches on such an
 * error.
 */
package ru.velrefen.screens.newregistration.esiaregistration.phone

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.RegistrationSettings
import ru.velrefen.repository.models.TenantStatus
import ru.velrefen.repository.retrofit.ErrorCodes

class PhoneViewModel : BaseViewModel() {

    val successInstanceLoaded = MutableLiveData<Boolean>()
    /**
     * Receives only errors from the instance-by-phone lookup in sendPhone; other request errors go
     * to getResponseError() from BaseViewModel.
     */
    var registrationResponseError = MutableLiveData<ModelError>()

    val showLoginActivity = MutableLiveData<Boolean>()
    val enabledButton = MutableLiveData<Boolean>()
    val showRegistrationEnabled = MutableLiveData<String>()
    val showAisRegistration = MutableLiveData<RegistrationData>()

    private lateinit var registrationData: RegistrationData
    private val loginModel = LoginModel
    /**
     * Posted true only when sendPhone rejects a short phone; nothing here resets it to false.
     */
    val errorPhone = MutableLiveData<Boolean>()

    fun initView() {
        // Starts with the send button disabled until checkEnabledSendButton enables it.
        this.enabledButton.postValue(false)
    }

    fun setRegistrationData(data: RegistrationData?) {
        // A null argument becomes an empty RegistrationData, so later steps can set the phone and
        // post the object without null checks.
        this.registrationData = data ?: RegistrationData()
    }

    fun sendPhone(phone: String) {
        // A value of 11 characters posts errorPhone and sends no request, while 12 or more goes
        // ahead; this threshold is lower than the 16 used by checkEnabledSendButton.
        if (phone.length < 12) {
            errorPhone.postValue(true)
        } else {
            // Stored before the request so that findUser and the later showAisRegistration post
            // both carry this phone.
            registrationData.phone = phone
            isLoading().postValue(true)
            loginModel.getInstancesByPhone(registrationData.phone, object : LoginModelOperations.InstancesByPhoneListener {
                // The success callback carries no data; it only starts the status lookup for the
                // same phone.
                override fun onInstanceReceived() {
                    findUser()
                }
            }, object : MVC.ModelOperations.OnErrorListener {
                override fun onError(error: ModelError) {
                    // The chain stops here, so loading is cleared before the error is handed to
                    // the screen.
                    isLoading().postValue(false)
                    registrationResponseError.postValue(error)
                }
            })

        }
    }

    fun checkEnabledSendButton(checkedPersonalData: Boolean, phone: String) {
        // Both conditions are needed: with 15 characters and the box checked, or 16 characters and
        // the box unchecked, the button stays disabled.
        if (phone.length >= 16 && checkedPersonalData) {
            this.enabledButton.postValue(true)
        } else {
            this.enabledButton.postValue(false)
        }
    }

    fun checkRegistrationError(error: ModelError) {
        isLoading().postValue(false)
        // A not-found code starts the registration path; any other code is shown as a message.
        if (error.code == ErrorCodes.NOT_FOUND_CODE) {
            getRegistrationSettings()
        } else {
            showIconMessage(error.message)
        }
    }

    fun findUser() {
        loginModel.getStatus(registrationData.phone, object : LoginModelOperations.GetStatusListener {
            // The returned status is not inspected, so any successful reply leads to the login
            // screen.
            override fun onGetStatus(tenantStatus: TenantStatus) {
                checkVerified()
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(error: ModelError) {
                getResponseError().postValue(error)
            }
        })
    }

    private fun checkVerified() {
        isLoading().postValue(false)
        showLoginActivity.postValue(true)
    }

    private fun getRegistrationSettings() {
        isLoading().postValue(true)
        val routerContext = App.getRouterContext()
        // The settings request needs the router context and the router_secret string resource, and
        // it is sent only when the context is non-empty.
        if (!TextUtils.isEmpty(routerContext)) {
            val routerSecret = App.getContext().getString(R.string.router_secret)
            loginModel.getRegistrationSettings(routerSecret,
                routerContext,
                object : LoginModelOperations.OnRegistrationSettingsListener {
                    override fun onRegistrationSettingsLoaded(registrationSettings: RegistrationSettings?) {
                        // A null settings object is ignored, and no further step runs.
                        registrationSettings?.let { checkRegistrationSettings(it) }
                    }
                }, object : MVC.ModelOperations.OnErrorListener {
                    override fun onError(error: ModelError) {
                        getResponseError().postValue(error)
                    }
                })
        }
    }

    private fun checkRegistrationSettings(registrationSettings: RegistrationSettings) {
        // With client registration disabled the flow ends and the notice message is shown instead.
        if (!registrationSettings.isClientRegistrationEnable) {
            isLoading().postValue(false)
            showRegistrationEnabled.postValue(registrationSettings.noticeMessage)
        } else {
            getInstanceByBrandName()
        }
    }

    private fun getInstanceByBrandName() {
        val routerSecret = App.getContext().getString(R.string.router_secret)
        val routerContext = App.getRouterContext()
        loginModel.getInstancesByBrandName(routerSecret,
            routerContext,
            object : LoginModelOperations.InstancesByBrandNameListener {
                // The received instance string is not used; success alone hands registrationData,
                // including the phone, to the next screen.
                override fun onInstanceReceived(instance: String?) {
                    isLoading().postValue(false)
                    showAisRegistration.postValue(registrationData)
                }
            }, object : MVC.ModelOperations.OnErrorListener {
                override fun onError(error: ModelError) {
                    getResponseError().postValue(error)
                    isLoading().postValue(false)
                }
            })
    }


}
