/*
 * Contract that the email editor's view implements: show the email, toggle its input error and
 * receive the saved autopayment.
 */
package ru.velrefen.screens.bottom_email_autopayment

import ru.velrefen.mvc.MVC
import ru.velrefen.repository.models.AutoPayment

interface BottomEmailAutoPaymentViewOperations : MVC.ViewOperations {
    fun showEmail(email: String)
    fun hideEmailInputError()
    fun showEmailInputError()
    fun onSettingsSaved(autoPayment: AutoPayment)
}
