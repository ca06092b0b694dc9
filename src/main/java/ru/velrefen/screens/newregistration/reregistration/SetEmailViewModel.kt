/*
 * Holds the email step's state: the temporary token given by init, a correctness flag set by the
 * screen's own validation, and LiveData the screen observes. When the AUTH_COMMON toggle is on,
 * init also loads registration settings to supply the terms link. checkEmail sends the address
 * through LoginModel only when the flag is set, and reports success as a password-step event or
 * failure as field and general errors.
 */
package ru.velrefen.screens.newregistration.reregistration

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseViewModel
import ru.velrefen.base.SingleLiveEvent
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.RegistrationSettings
import ru.velrefen.repository.models.ToggleType
import ru.velrefen.repository.models.Token
import ru.velrefen.repository.retrofit.ErrorCodes

class SetEmailViewModel : BaseViewModel() {
    val emailError = MutableLiveData<String?>()
    val setPassword = SingleLiveEvent<String>()

    val termsUseService = MutableLiveData<String>()
    val showCommonRegistration = MutableLiveData<Boolean>()

    /**
     * Written only by updateErrorEmailMessage; since it starts false, checkEmail does nothing
     * until a validation has passed.
     */
    private var emailCorrect: Boolean = false

    private val loginModel: LoginModel = LoginModel

    private val resources: Resources
    private var token: String = ""


    init {
        val context = App.getContext()
        resources = context.resources
    }

    fun init(token: String) {
        if (LocalRepository.getInstance().getToggleEnabled(ToggleType.AUTH_COMMON)){
            loadRegistrationSettings()
            showCommonRegistration.postValue(true)
        }
        this.token = token
    }

    private fun loadRegistrationSettings(){
        loginModel.getRegistrationSettings(object: LoginModelOperations.GetRegistrationSettings{
            override fun onGetRegistrationSettings(settings: RegistrationSettings) {
                var linkUseService = resources.getString(R.string.text_basic_private_policy)
                // A null or blank URL from the settings falls back to the bundled policy string.
                if (!settings.termsOfUseUrl.isNullOrBlank()){
                    linkUseService = settings.termsOfUseUrl.toString()
                }

                termsUseService.postValue(linkUseService)
            }

        }, object: MVC.ModelOperations.OnErrorListener{
            override fun onError(e: ModelError?) {
                responseError.postValue(e)
            }

        })
    }

    fun checkEmail(email: String) {
        if (emailCorrect) {
            setEmail(email)
        }
    }

    private fun setEmail(email: String) {
        val localRepository: LocalRepository = LocalRepository.getInstance()
        // The token from init is stored before the request; on success it is replaced by the
        // returned token, while setPassword still posts the token from init.
        localRepository.setTmpAuthToken(token)

        loginModel.setShortEmail(email, object: LoginModelOperations.SetShortEmailListener{
            override fun onSetEmail(token: Token?) {
                localRepository.setTmpAuthToken(token!!.token)
                setPassword.postValue(this@SetEmailViewModel.token)
            }
        }, object: MVC.ModelOperations.OnErrorListener{
            override fun onError(e: ModelError?) {
                // Only a bad-request error is searched for TRC137 entries, each posted as the
                // field message; responseError is posted for every error.
                if (e!!.code == ErrorCodes.BAD_REQUEST_CODE){
                    e.errors
                        .filter { it.code == "TRC137" }
                        .forEach { emailError.postValue(it.message) }
                }
                responseError.postValue(e)
            }
        })
    }

    fun updateErrorEmailMessage(message: String?){
        // Null or blank marks the email correct and posts nothing, so any shown error stays until
        // the text watcher clears it.
        if (message.isNullOrBlank()) {
            emailCorrect = true
            return
        }
        emailCorrect = false
        emailError.postValue(message)
    }
}
