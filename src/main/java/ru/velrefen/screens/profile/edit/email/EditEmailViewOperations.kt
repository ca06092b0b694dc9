/*
 * View contract the email edit controller calls for error display, the initial email, closing on
 * success and the info dialog.
 */
package ru.velrefen.screens.profile.edit.email

import ru.velrefen.mvc.MVC
import ru.velrefen.repository.models.user.User

interface EditEmailViewOperations : MVC.ViewOperations {
    fun hideEmailFieldError()
    fun showEmailFieldErrorEmpty()
    fun showEmailFieldErrorNotValid()
    fun showEmail(email: String?)
    fun closeScreenWithSuccess(user: User)
    fun showInfoDialog()
}
