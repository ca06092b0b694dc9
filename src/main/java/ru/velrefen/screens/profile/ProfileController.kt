/*
 * Drives the profile screen: when a view attaches, it loads the user and then the configuration
 * items, showing each result on the view and keeping both in cached fields. The email, ESIA and
 * edit actions call the user model and report back through listener callbacks. Every model error
 * goes to onLoadingError. The edit dialogs, the resend-email call and the cancel-email call all
 * read cachedUser, so they depend on a user load having finished.
 */
package ru.velrefen.screens.profile

import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.helpers.analytics.AppEvent
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.controllers.MainController
import ru.velrefen.mvc.model_operations.ConfigurationItemInfoModelOperations
import ru.velrefen.mvc.model_operations.UserModelOperations
import ru.velrefen.mvc.models.ConfigurationItemInfoModel
import ru.velrefen.mvc.models.UserModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.SharedPreferencesHelper
import ru.velrefen.repository.models.ConfigurationItemsList
import ru.velrefen.repository.models.ToggleType
import ru.velrefen.repository.models.user.User
import ru.velrefen.repository.models.user.UserInfo

class ProfileController<V : ProfileViewOperations> : MainController<V>() {

    private val tenantModel: UserModelOperations = UserModel()
    private val configurationItemInfoModel: ConfigurationItemInfoModelOperations =
        ConfigurationItemInfoModel()

    /**
     * Set only by setNewUserInfo and null until the first user load succeeds.
     */
    private var cachedUser: User? = null
    private var cachedConfigurationItems: ConfigurationItemsList? = null

    override fun onTakeView(view: V, fromSaveInstanceState: Boolean) {
        super.onTakeView(view, fromSaveInstanceState)

        // This starts the load chain of user info, then configuration items, then hiding the
        // loading dialog.
        updateUserInfo()
        view.setVisibilityAddAccount(checkVisibilityAddAccount())
    }

    private fun checkVisibilityAddAccount(): Boolean {
        // The property is a nullable Boolean, so an unset value hides the add-account control.
        return LocalRepository.getInstance().properties.isAccountSystemIntegrationEnable() ?: false
    }

    fun updateUserInfo() {
        // The dialog opened here is hidden only by the configuration-items success callback, after
        // both loads have finished.
        getView()?.showLoadingDialog()
        tenantModel.getUserInfo(object : UserModelOperations.UserInfoListener {
            override fun onUserInfoLoaded(info: UserInfo) {
                setNewUserInfo(info.user)
                getConfigurationItems()
            }
        }, MVC.ModelOperations.OnErrorListener { error -> onLoadingError(error) })
    }

    fun repeatLinkToEmail() {
        getView()?.showLoadingDialog()
        // The email passed is null if no user has loaded or the user has no pending email.
        tenantModel.updateEmail(cachedUser?.newNotConfirmedEmail, object : UserModelOperations.ActionSuccessListener {
            override fun onSuccessed() {
                getView()?.hideLoadingDialog()
                getView()?.showSuccessRepeatSendEmail()
            }
        }, MVC.ModelOperations.OnErrorListener { error -> onLoadingError(error) })
    }

    fun cancelUnapprovedEmail() {
        getView()?.showLoadingDialog()
        // On success the whole profile reloads, which shows the loading dialog again and refreshes
        // cachedUser and the items.
        tenantModel.cancelUnapprovedEmail(cachedUser, object : UserModelOperations.ActionSuccessListener {
            override fun onSuccessed() {
                updateUserInfo()
            }
        }, MVC.ModelOperations.OnErrorListener { error -> onLoadingError(error) })
    }

    fun logout() {
        LocalRepository.getInstance().clear()
    }

    fun addPersonalAccountButtonClicked() {
        getView()?.addPersonalAccount()
    }

    fun editUserNameButtonClicked() {
        getView()?.showEditUserNameDialog(cachedUser)
        AnalyticsHelper.trackEvent(AppEvent.ProfileEdit(AppEvent.ProfileEdit.Source.NAME))
    }

    fun editPhoneButtonClicked() {
        getView()?.showEditPhoneDialog(cachedUser)
        AnalyticsHelper.trackEvent(AppEvent.ProfileEdit(AppEvent.ProfileEdit.Source.PHONE))
    }

    fun editEmailButtonClicked() {
        getView()?.showEditEmailDialog(cachedUser)
        AnalyticsHelper.trackEvent(AppEvent.ProfileEdit(AppEvent.ProfileEdit.Source.EMAIL))
    }

    private fun setNewUserInfo(user: User?) {
        this.cachedUser = user
        getView()?.showUserInfo(cachedUser)

        // A null user goes to the else branch, as does a user whose esiaId is set.
        if (user != null && user.esiaId == null) {
            getView()?.showUnbindEsia()
        } else {
            getView()?.showBindEsia()
        }

    }

    private fun getConfigurationItems() {
        configurationItemInfoModel.loadConfigurationItemsList(object :
            ConfigurationItemInfoModelOperations.ConfigurationItemsListListener {
            override fun onConfigurationItemsListLoaded(configurationItemsList: ConfigurationItemsList?) {
                cachedConfigurationItems = configurationItemsList
                // The view receives the loaded list together with the user's base item from the
                // local repository, which may be null if the load returned nothing.
                val configurationItem = LocalRepository.getInstance().userBaseConfigurationItem
                getView()?.showConfigurationItemsInfo(cachedConfigurationItems, configurationItem)
                getView()?.hideLoadingDialog()
            }
        }, MVC.ModelOperations.OnErrorListener { error -> onLoadingError(error) })
    }

    /**
     * Unlike the profile reload, the ESIA bind and unbind calls show no loading dialog and update
     * only the ESIA state on the view.
     */
    fun bindEsia(code: String, url: String) {
        tenantModel.bindEsia(code, url, object : UserModelOperations.OnEsiaBindListener {
            override fun onBindListener() {
                getView()?.showBindEsia()
            }
        }, MVC.ModelOperations.OnErrorListener { error -> onLoadingError(error) })
    }

    fun unbindEsia() {
        tenantModel.unbindEsia(object : UserModelOperations.OnEsiaUnBindListener {
            override fun onUnbindListener() {
                getView()?.showUnbindEsia()
            }
        }, MVC.ModelOperations.OnErrorListener { error -> onLoadingError(error) })
    }

    /**
     * This returns isMoe, so the ESIA option appears only when that comparison holds.
     */
    val isShowEsia: Boolean
        get() = isMoe


    // The build's system name is fixed at compile time; only the "moe" system matches.
    val isMoe: Boolean
        get() = "NVS" == "moe"

    /**
     * This is read from a shared-preferences toggle on every access, so it is not cached.
     */
    val isMoeAuth: Boolean
        get() = SharedPreferencesHelper.getToggleEnabled(ToggleType.AUTH_MOE)


    val isCommonAuth: Boolean
        get() = SharedPreferencesHelper.getToggleEnabled(ToggleType.AUTH_COMMON)
}
