/*
 * Shows an auto-payment's next date and receipt email, lets the user edit and save the email, and
 * opens an offer link from the description. setAutoPaymentParams must place the AutoPayment in the
 * arguments before the view is built. onCreateViewCustom then creates the controller, and the
 * controller's onTakeView calls showPaymentSettings, which wires the save button. A valid save is
 * passed to the host activity through OnSaveAutoPaymentListener.
 */
package ru.velrefen.screens.bottom_autopayment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.velrefen.R
import ru.velrefen.databinding.WidgetBottomAutopaymentBinding
import ru.velrefen.repository.models.AutoPayment
import ru.velrefen.screens.base.AppFragment

class BottomAutoPaymentFragment : AppFragment(), BottomAutoPaymentViewOperations {

    private var controller: BottomAutoPaymentControllerOperations<BottomAutoPaymentViewOperations>? = null

    private lateinit var binding: WidgetBottomAutopaymentBinding

    companion object {
        private const val ARG_AUTO_PAYMENT: String = "BoBottomAutoPayment.ARG_AUTO_PAYMENT"
        private const val ARG_OFFER_URL: String = "BoBottomAutoPayment.ARG_OFFER_URL"
    }

    /**
     * This merges into any existing arguments instead of replacing them. A null AutoPayment later
     * leaves the fragment with no controller.
     */
    fun setAutoPaymentParams(autoPayment: AutoPayment?, offerUrl: String?) {
        arguments = (arguments ?: Bundle()).apply {
            putParcelable(ARG_AUTO_PAYMENT, autoPayment)
            putString(ARG_OFFER_URL, offerUrl)
        }
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup): View? {
        binding = WidgetBottomAutopaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateViewCustom(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, rootView: View?) {
        val url: String? = arguments?.getString(ARG_OFFER_URL)

        // The controller is created only once. If no AutoPayment was passed it stays null,
        // showPaymentSettings is never called and the save button gets no click handler.
        if (controller == null && arguments != null) {
            controller = requireArguments().getParcelable<AutoPayment>(ARG_AUTO_PAYMENT)?.let { BottomAutoPaymentController(it) }
        }

        controller?.onTakeView(this, savedInstanceState != null)

        // FROM_HTML_MODE_COMPACT exists only from API 24 (N); older devices use the deprecated
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.autoPaymentDescription.text = Html.fromHtml(getString(R.string.auto_payment_description_checked), Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            binding.autoPaymentDescription.text = Html.fromHtml(getString(R.string.auto_payment_description_checked))
        }
        binding.autoPaymentDescription.setOnClickListener {
            // If no offer URL was passed, url is null and there is no link to open.
            val link = url ?: return@setOnClickListener
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            startActivity(browserIntent)
        }
    }

    override fun clearStackBeforeOpen(): Boolean {
        return false
    }

    override fun showEmailInputError() {
        binding.deliverEmailLayout.error = getString(R.string.email_error)
    }

    /**
     * The error is turned off through isErrorEnabled rather than by setting its text to null.
     */
    override fun hideEmailInputError() {
        binding.deliverEmailLayout.isErrorEnabled = false
    }

    /**
     * If the host activity does not implement the listener, the saved settings go nowhere.
     */
    override fun onSettingsSaved(autoPayment: AutoPayment) {
        (activity as? OnSaveAutoPaymentListener)?.onAutoPaymentSaved(autoPayment)
    }

    override fun showPaymentSettings(date: String, email: String?) {
        binding.nextPaymentDate.text = "${getString(R.string.first_autopayment)} $date"
        binding.autopaymentEmailInput.setText(email ?: "")

        // The raw field text is passed, so an empty field reaches the controller as an empty
        // string and fails validation.
        binding.saveButton.setOnClickListener { controller?.setAutoPaymentEmail(binding.autopaymentEmailInput.text.toString()) }
    }

    interface OnSaveAutoPaymentListener {
        fun onAutoPaymentSaved(autoPayment: AutoPayment)
    }
}
