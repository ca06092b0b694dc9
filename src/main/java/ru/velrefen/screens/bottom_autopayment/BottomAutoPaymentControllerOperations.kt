/*
 * Adds to the base controller contract the one call that submits an edited email.
 */
package ru.velrefen.screens.bottom_autopayment

import ru.velrefen.mvc.MVC

interface BottomAutoPaymentControllerOperations<V : BottomAutoPaymentViewOperations> : MVC.ControllerOperations<V> {
  fun setAutoPaymentEmail(email: String?)
}
