/*
 * Holds one AutoPayment and shows its next pay date and email once a view is attached. A new email
 * is saved only if it matches the platform email pattern, and the view's error state is toggled
 * during the check.
 */
package ru.velrefen.screens.bottom_autopayment

import android.util.Patterns

import ru.velrefen.helpers.DatesHelper
import ru.velrefen.mvc.controllers.MainController
import ru.velrefen.repository.models.AutoPayment

class BottomAutoPaymentController<V : BottomAutoPaymentViewOperations>(
    private var autoPayment: AutoPayment
) : MainController<V>(), BottomAutoPaymentControllerOperations<V> {

  /**
   * A null or badly formed email leaves autoPayment unchanged and fires no save callback.
   */
  override fun setAutoPaymentEmail(email: String?) {
    if (email != null && checkEmailFormat(email)) {
      autoPayment.email = email

      view?.onSettingsSaved(autoPayment)
    }
  }

  override fun onTakeView(view: V?, fromSaveInstanceState: Boolean) {
    super.onTakeView(view, fromSaveInstanceState)
    view?.showPaymentSettings(DatesHelper.getFormattedDateWithTextMonth(autoPayment.nextPayDate), autoPayment.email)
  }

  /**
   * The error UI is touched only while a view is attached, but the result is returned either way.
   */
  private fun checkEmailFormat(email: String): Boolean {
    return if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
      if (isViewAttached) {
        view?.showEmailInputError()
      }
      false
    } else {
      if (isViewAttached) {
        view?.hideEmailInputError()
      }
      true
    }
  }
}
