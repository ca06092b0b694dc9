/*
 * Edits the email of one autopayment. The view's text is format-checked, and only a valid, changed
 * address goes to the model, whose callbacks report either the saved AutoPayment or an error
 * message back to the view. The model is built in onTakeView, so setAutoPaymentEmail must not run
 * before a view is taken, or the lateinit field throws. The email is always compared with the one
 * given at construction, which is not updated after a save.
 */
package ru.velrefen.screens.bottom_email_autopayment

import android.util.Patterns
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.controllers.MainController
import ru.velrefen.mvc.model_operations.AutoPaymentModelOperations
import ru.velrefen.mvc.models.AutoPaymentModel
import ru.velrefen.repository.models.AutoPayment

class BottomEmailAutoPaymentController<V : BottomEmailAutoPaymentViewOperations>(
    private val autoPaymentId: Int,
    val autoPaymentEmail: String
) :
    MainController<V>(), BottomEmailAutoPaymentControllerOperations<V> {

    private lateinit var autoPaymentModel: AutoPaymentModelOperations


    override fun onTakeView(view: V, fromSaveInstanceState: Boolean) {
        super.onTakeView(view, fromSaveInstanceState)
        autoPaymentModel = AutoPaymentModel()
        getView()?.showEmail(autoPaymentEmail)
    }


    override fun setAutoPaymentEmail(email: String?) {
        // Null or unchanged input returns early without validation, so no input error is shown or
        // cleared for it.
        if (email != null && email != this.autoPaymentEmail) {
            if (checkEmailFormat(email))
            autoPaymentModel.setEmailAutoPayment(
                autoPaymentId, email,
                object : AutoPaymentModelOperations.OnSetEmailAutoPaymentSuccess {
                    override fun onSetEmailSuccess(autoPayment: AutoPayment) {
                        getView()?.onSettingsSaved(autoPayment)
                    }
                },
                object : MVC.ModelOperations.OnErrorListener {
                    override fun onError(e: ModelError) {
                        getView()?.showIconMessage(e.message)
                    }
                }
            )
        }
    }

    private fun checkEmailFormat(email: String): Boolean {
        return if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            if (isViewAttached()) {
                getView()?.showEmailInputError()
            }
            false
        } else {
            if (isViewAttached()) {
                getView()?.hideEmailInputError()
            }
            true
        }
    }

}
