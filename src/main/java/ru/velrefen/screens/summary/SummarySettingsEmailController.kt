/*
 * Drives the screen where a personal account's receipt delivery is chosen: by mail, or to an email
 * address. init reads the account's current choice. onTakeView fills the initial field from the
 * pending unconfirmed email, or else the confirmed one, and starts loading the user's basic email.
 * onSaveClicked validates before sending the choice to the profile model, and the newEmail setter
 * keeps the view's empty-field error in step with every assignment.
 */
package ru.velrefen.screens.summary

import android.util.Patterns

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.controllers.MainController
import ru.velrefen.mvc.model_operations.PersonalProfileModelOperations
import ru.velrefen.mvc.model_operations.UserModelOperations
import ru.velrefen.mvc.models.PersonalProfileModel
import ru.velrefen.mvc.models.UserModel
import ru.velrefen.repository.models.PersonalAccount
import ru.velrefen.repository.models.user.UserInfo

class SummarySettingsEmailController<V : SummarySettingsEmailViewOperations?>(private val personalAccount: PersonalAccount) : MainController<V>() {

    private val model: PersonalProfileModelOperations = PersonalProfileModel()

    var receiveByMail: Boolean
    /**
     * The "" initializer bypasses the setter, so no error shows until the first assignment; a
     * blank value such as "  " shows the empty error.
     */
    var newEmail: String = ""
        set(value) {
            if (value.isBlank()) {
                getView()?.showEmailFieldErrorEmpty()
            } else {
                getView()?.hideEmailFieldError()
            }
            field = value
        }

    override fun onTakeView(view: V, fromSaveInstanceState: Boolean) {
        super.onTakeView(view, fromSaveInstanceState)
        loadUserInfo()
        getView()?.setInitialState(
            if (personalAccount.newNotConfirmedReceiptsEmail == null) {
                personalAccount.receiptsEmail
            } else {
                personalAccount.newNotConfirmedReceiptsEmail
            }
        )
    }

    private fun loadUserInfo() {
        UserModel().getUserInfo(object : UserModelOperations.UserInfoListener {
            override fun onUserInfoLoaded(info: UserInfo) {
                info.user?.let { user ->
                    var basicEmail = ""
                    // If several emails are marked basic the last one wins; with none, "" is
                    // assigned and the empty error appears.
                    for (userEmail in user.getEmails()) {
                        if (userEmail.basic) {
                            basicEmail = userEmail.email
                        }
                    }
                    if (isViewAttached) {
                        getView()?.fillEmail(basicEmail)
                    }
                    newEmail = basicEmail
                }
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(error: ModelError) {
                onLoadingError(error)
            }
        })
    }

    fun onSaveClicked() {
        if (receiveByMail) {
            setReceiveTypeForReceipts()
        } else {
            if (isEmailValid()) {
                setReceiveTypeForReceipts()
            } else if (newEmail.isBlank()) {
                getView()?.showEmailFieldErrorEmpty()
            } else {
                getView()?.showEmailFieldErrorNotValid()
            }
        }
    }

    private fun setReceiveTypeForReceipts() {
        getView()?.showLoadingDialog()
        // The email is sent only for email delivery; on success an info dialog is shown when the
        // returned account still has an unconfirmed email, and the screen closes either way.
        model.setReceiveTypeForReceipts(personalAccountId = personalAccount.id,
            receiveByMail = receiveByMail,
            email = if (receiveByMail) null else newEmail,
            onSuccess = { account: PersonalAccount ->
                getView()?.hideLoadingDialog()
                if (account.newNotConfirmedReceiptsEmail != null) {
                    getView()?.showInfoDialog()
                }
                getView()?.closeScreen()
            },
            onError = { error: ModelError ->
                onLoadingError(error)
            })
    }

    private fun isEmailValid(): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(newEmail).matches()
    }

    init {
        // A null stored choice defaults to mail delivery.
        receiveByMail = personalAccount.receiveReceiptByMail ?: true
    }
}
