/*
 * Contract that a view implements to show an autopayment's date and optional email, flag email
 * errors and receive saved settings.
 */
package ru.velrefen.screens.bottom_autopayment

import ru.velrefen.mvc.MVC
import ru.velrefen.repository.models.AutoPayment

interface BottomAutoPaymentViewOperations : MVC.ViewOperations {
    fun showPaymentSettings(date: String, email: String?)
    fun hideEmailInputError()
    fun showEmailInputError()
    fun onSettingsSaved(autoPayment: AutoPayment)
}
