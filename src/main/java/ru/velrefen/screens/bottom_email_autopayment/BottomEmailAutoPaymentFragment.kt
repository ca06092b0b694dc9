/*
 * Hosts the autopayment email editor. setAutoPaymentParams stores the payment id and current email
 * in the arguments. onCreateViewCustom builds the controller from those arguments once and
 * attaches this view, and the controller's showEmail call then fills the field and wires the save
 * button. Saved results go to the host activity through OnSaveAutoPaymentEmailListener. Both
 * values must be set, and be non-null, before the view is created, since each is unwrapped with
 * !!.
 */
package ru.velrefen.screens.bottom_email_autopayment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.velrefen.R
import ru.velrefen.databinding.WidgetBottomEmailAutopaymentBinding
import ru.velrefen.repository.models.AutoPayment
import ru.velrefen.screens.base.AppFragment

class BottomEmailAutoPaymentFragment : AppFragment(), BottomEmailAutoPaymentViewOperations {

    companion object {
        private const val ARG_ID = "BottomEmailAutopayment.ARG_ID"
        private const val ARG_PAYMENT_EMAIL = "BottomEmailAutopayment.ARG_PAYMENT_EMAIL"
    }

    /**
     * Set in getLayoutView; each view method checks it for null before touching widgets.
     */
    private var binding: WidgetBottomEmailAutopaymentBinding? = null
    /**
     * Kept across view recreations for as long as this fragment instance lives, so the same
     * controller and its stored email are reused.
     */
    private var controller: BottomEmailAutoPaymentControllerOperations<BottomEmailAutoPaymentViewOperations>? =
        null

    override fun clearStackBeforeOpen(): Boolean {
        return false
    }

    /**
     * Merges into any existing arguments instead of replacing them; a null id throws at once.
     */
    fun setAutoPaymentParams(autoPaymentId: Int?, email: String?) {
        val args: Bundle = arguments ?: Bundle()
        args.putInt(ARG_ID, autoPaymentId!!)
        args.putString(ARG_PAYMENT_EMAIL, email)
        arguments = args
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = WidgetBottomEmailAutopaymentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreateViewCustom(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?,
        view: View
    ) {
        if (controller == null && arguments != null) {
            controller = BottomEmailAutoPaymentController(
                arguments!!.getInt(ARG_ID), arguments!!.getString(
                    ARG_PAYMENT_EMAIL
                )!!
            )
        }
        if (controller != null) {
            controller!!.onTakeView(this, savedInstanceState != null)
        }
    }

    override fun showEmailInputError() {
        if (binding != null && binding!!.deliverEmailLayout != null) {
            binding!!.deliverEmailLayout!!.error =
                getString(R.string.email_error)
        }
    }

    override fun hideEmailInputError() {
        if (binding != null && binding!!.deliverEmailLayout != null) {
            binding!!.deliverEmailLayout!!.isErrorEnabled = false
        }
    }

    override fun onSettingsSaved(autoPayment: AutoPayment) {
        // Does nothing when there is no host activity or the activity does not implement the
        // listener.
        if (activity != null && activity is OnSaveAutoPaymentEmailListener) (activity as OnSaveAutoPaymentEmailListener).onAutoPaymentEmailSaved(
            autoPayment
        )
    }

    override fun showEmail(email: String) {
        if (binding != null && binding!!.autopaymentEmailInput != null) {
            binding!!.autopaymentEmailInput!!.setText(
                email
            )
        }
        if (binding != null && binding!!.saveButton != null) {
            // The click handler exists only after the controller calls showEmail, and it sends the
            // field's current text for validation.
            binding!!.saveButton!!.setOnClickListener { v: View? ->
                if (controller != null) controller!!.setAutoPaymentEmail(
                    binding?.autopaymentEmailInput?.text.toString()
                )
            }
        }
    }

    /**
     * Implemented by the host activity to receive the autopayment returned once the email is
     * saved.
     */
    interface OnSaveAutoPaymentEmailListener {
        fun onAutoPaymentEmailSaved(autoPayment: AutoPayment)
    }
}
