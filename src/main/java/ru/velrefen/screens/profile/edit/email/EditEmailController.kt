/*
 * Keeps the email being edited inside the cached user object and drives the view. Each edit is
 * written into that object and the form error is refreshed. A valid email is sent through
 * UserModel before the view closes with the updated user.
 */
package ru.velrefen.screens.profile.edit.email

import ru.velrefen.mvc.controllers.MainController
import ru.velrefen.mvc.model_operations.UserModelOperations
import ru.velrefen.mvc.models.UserModel
import ru.velrefen.repository.models.user.User

class EditEmailController<V : EditEmailViewOperations>(
    private val cachedUserInfo: User?
) : MainController<V>() {

    private val userModel: UserModelOperations = UserModel()

    override fun onTakeView(view: V, fromSaveInstanceState: Boolean) {
        super.onTakeView(view, fromSaveInstanceState)
        // The fragment adds its text watcher after this call, so filling the field here does not
        // loop back into setEmail.
        cachedUserInfo?.run {
            this@EditEmailController.view?.showEmail(mainEmail)
        }
        updateForm()
    }

    fun setEmail(email: String) {
        cachedUserInfo?.email = email
        updateForm()
    }

    fun actionButtonClicked() {
        if (cachedUserInfo != null && cachedUserInfo.isEmailValid()) {
            userModel.updateEmail(cachedUserInfo.email, object : UserModelOperations.ActionSuccessListener {

                override fun onSuccessed() {
                    view?.run {
                        hideLoadingDialog()
                        showInfoDialog()
                        closeScreenWithSuccess(cachedUserInfo)
                    }
                }

            }, ::onLoadingError)
        } else {
            view?.showEmailFieldErrorNotValid()
        }
    }

    private fun updateForm() {
        // A null user also counts as empty here, so the action button stays disabled.
        if (cachedUserInfo?.email.isNullOrBlank()) {
            view?.showEmailFieldErrorEmpty()
        } else {
            view?.hideEmailFieldError()
        }
    }


}
