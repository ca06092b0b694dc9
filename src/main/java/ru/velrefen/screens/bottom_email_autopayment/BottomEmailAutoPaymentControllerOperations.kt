/*
 * Controller contract that adds the call submitting an entered autopayment email for saving.
 */
package ru.velrefen.screens.bottom_email_autopayment

import ru.velrefen.mvc.MVC

interface BottomEmailAutoPaymentControllerOperations<V : BottomEmailAutoPaymentViewOperations> :
    MVC.ControllerOperations<V> {
    fun setAutoPaymentEmail(email: String?)
}
