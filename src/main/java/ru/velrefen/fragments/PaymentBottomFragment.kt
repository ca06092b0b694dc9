/*
 * Drives a payment sheet where the user enters a sum and confirms a payment, with extra rows for
 * the address or account, the basis, insurance, an auto-payment notice, an offer link, email and
 * cashback. Callers put the inputs into the fragment arguments through the setters;
 * onCreateViewCustom wires the sum field and attaches the controller, then init hands those
 * arguments to the controller. The controller answers through the PaymentBottomViewOperations
 * overrides below. When isMoePayment is true, a Google Pay path is added: a readiness check shows
 * the button, and requestPayment starts loadPaymentData. A web step launched with request code
 * 1255 completes a payment when the controller asks for it.
 */
package ru.velrefen.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.gson.Gson

import java.util.Objects

import org.json.JSONException

import ru.velrefen.R
import ru.velrefen.adapters.adapter_items.AutoPaymentInfo
import ru.velrefen.databinding.WidgetBottomPaymentBinding
import ru.velrefen.googlepayutils.GooglePayWebViewActivity
import ru.velrefen.googlepayutils.util.PaymentsUtil
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.helpers.InputsHelper
import ru.velrefen.helpers.ScreensHelper
import ru.velrefen.helpers.StringsHelper
import ru.velrefen.mvc.controller_operations.PaymentBottomControllerOperations
import ru.velrefen.mvc.controllers.PaymentBottomController
import ru.velrefen.mvc.view_operations.PaymentBottomViewOperations
import ru.velrefen.repository.models.AutoPayment
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.PaymentInfo
import ru.velrefen.repository.models.PaymentTerminalCommission
import ru.velrefen.repository.models.PersonalAccount
import ru.velrefen.repository.models.request.PaymentToken
import ru.velrefen.screens.RequestCodes
import ru.velrefen.screens.base.AppFragment
import ru.velrefen.screens.ifame.IFrameActivity
import ru.velrefen.screens.payment_widget.bulk_utilities.PaymentBulkUtilitiesWidgetActivity
import ru.velrefen.screens.payment_widget.single_utilities.PaymentSingleUtilitiesWidgetActivity
import ru.velrefen.widgets.SimpleTextWatcher

class PaymentBottomFragment : AppFragment(), PaymentBottomViewOperations {
    /**
     * Created in onCreateViewCustom only if absent, and cleared in both onDestroy and onDetach, so
     * the many !! uses assume a call between view creation and teardown.
     */
    private var controller: PaymentBottomControllerOperations<PaymentBottomViewOperations>? = null
    private lateinit var binding: WidgetBottomPaymentBinding
    /**
     * Set only by initGooglePay, which runs only on the isMoePayment path; requestPayment
     * dereferences it with !!.
     */
    private var paymentsClient: PaymentsClient? = null

    /**
     * Assigns the lateinit binding, so every other binding access depends on this running first.
     */
    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = WidgetBottomPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Each setter reuses any existing arguments Bundle or starts a new one, so setters can be
     * called in any order and their keys accumulate; a null flagCommon throws here because of !!.
     */
    fun setArgCommon(flagCommon: Boolean?) {
        var bundle = arguments
        if (bundle == null) bundle = Bundle()
        bundle.putBoolean(ARG_COMMON, flagCommon!!)
        arguments = bundle
    }

    /**
     * A null value is stored as a null parcelable, and init later passes that null on to the
     * controller.
     */
    fun setPaymentBaseInfo(paymentBaseInfo: PaymentInfo?) {
        var bundle = arguments
        if (bundle == null) bundle = Bundle()
        bundle.putParcelable(ARG_PAYMENT_TYPE, paymentBaseInfo)
        arguments = bundle
    }

    fun setAutoPayment(autoPayment: AutoPayment?) {
        var bundle = arguments
        if (bundle == null) bundle = Bundle()
        bundle.putParcelable(ARG_AUTO_PAYMENT, autoPayment)
        arguments = bundle
    }

    fun setConfigurationItem(configurationItem: ConfigurationItem?) {
        var bundle = arguments
        if (bundle == null) bundle = Bundle()
        bundle.putParcelable(ARG_CONFIGURATION_ITEM, configurationItem)
        arguments = bundle
    }

    fun setPaymentTerminalCommission(terminalCommission: PaymentTerminalCommission?) {
        var bundle = arguments
        if (bundle == null) bundle = Bundle()
        bundle.putParcelable(ARG_TERMINAL_COMMISSION, terminalCommission)
        arguments = bundle
    }

    override fun onCreateViewCustom(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?,
        view: View
    ) {
        // Hidden until showPaymentInfo or showConfigurationItemInfo makes it visible, so nothing
        // shows before the controller has supplied data.
        binding.scroll.visibility = View.GONE
        // Assigning the array replaces any filters the field already had with this single decimal
        // filter.
        binding.paymentValue.editText?.filters =
            arrayOf<InputFilter>(InputsHelper.DecimalDigitsInputFilter(6, 2))
        // Returning false still lets the editor run its default handling for the action after the
        // keyboard is hidden.
        binding.paymentValue.editText!!.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputsHelper.hideKeyboard(requireActivity())
            }
            false
        }
        // Sends the whole text after every change, including changes made in code by showSum and
        // by the clear in init; changes made while controller is null are dropped by the safe
        // call.
        binding.paymentValue.editText?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                controller?.setNewSum(s.toString())
            }
        })

        // A controller that survived an earlier view is reused; the second argument to onTakeView
        // is true only when state is being restored.
        if (controller == null) controller = PaymentBottomController()
        controller!!.onTakeView(this, savedInstanceState != null)

        AnalyticsHelper.sendScreenEvent("Платеж (основание, сумма, доп.услуги)")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Order matters: all arguments reach the controller before controller.init and initEmail run,
     * and isMoePayment is read only after them.
     */
    private fun init() {
        val bundle = arguments
        if (bundle != null) {
            controller!!.setPaymentBaseInfo(bundle.getParcelable(ARG_PAYMENT_TYPE))
            controller!!.setConfigurationItem(bundle.getParcelable(ARG_CONFIGURATION_ITEM))
            controller!!.setAutoPayment(bundle.getParcelable(ARG_AUTO_PAYMENT))
            controller!!.setTerminalCommission(bundle.getParcelable(ARG_TERMINAL_COMMISSION))

            // The flag is forwarded only when true; a missing key also reads as false, so in that
            // case the controller keeps whatever flag it already had.
            if (bundle.getBoolean(ARG_COMMON)) {
                controller!!.setFlagCommon(bundle.getBoolean(ARG_COMMON))
            }
        }

        controller?.init()
        controller?.initEmail()

        if (controller?.isMoePayment() == true) {
            binding.emailValue.visibility = View.VISIBLE
            binding.messegeForEmail.visibility = View.VISIBLE
        }


        // Clearing fires afterTextChanged with an empty string, so the controller first sees an
        // empty sum here.
        binding.paymentValue.editText?.setText(null)
        binding.paymentValue.editText?.isEnabled = true
        // Posted so focus is requested after layout; the cursor goes to the end of whatever text
        // the field holds when the post runs.
        binding.paymentValue.post {
            binding.paymentValue.requestFocus()
            binding.paymentValue.editText?.setSelection(
                binding.paymentValue.editText
                    ?.text
                    .toString()
                    .length
            )
        }


        // Only this branch sends the email field text with the pay click and sets up Google Pay;
        // the other branch calls onPayClicked without an email.
        if (controller!!.isMoePayment()) {
            binding.confirmPaymentButton.setOnClickListener {
                controller!!.onPayClicked(binding.emailValue.editText!!.text.toString())
            }

            binding.textCashbackMir.movementMethod = LinkMovementMethod.getInstance()

            initGooglePay()
        } else {
            binding.confirmPaymentButton.setOnClickListener { controller!!.onPayClicked() }
        }
    }


    /**
     * A JSONException while building the request is only printed, so the tap then does nothing
     * visible.
     */
    private fun initGooglePay() {
        paymentsClient = PaymentsUtil.createPaymentsClient(requireActivity())
        possiblyShowGooglePayButton()

        binding.googlePayButton.setOnClickListener {
            try {
                requestPayment()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * requireNonNull throws if PaymentsUtil returns null. The listener is tied to the activity, so
     * Play Services removes it when that activity stops. A failed task leaves the button hidden.
     */
    private fun possiblyShowGooglePayButton() {
        val isReadyToPayJson = Objects.requireNonNull(PaymentsUtil.getIsReadyToPayRequest())
        val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())
        paymentsClient!!.isReadyToPay(request).addOnCompleteListener(
            requireActivity()
        ) { task: Task<Boolean> ->
            if (task.isSuccessful) {
                setGooglePayAvailable(task.result!!)
            }
        }
    }


    /**
     * Only ever makes the button visible; false leaves its current visibility unchanged.
     */
    private fun setGooglePayAvailable(available: Boolean) {
        if (available) {
            binding.googlePayButton.visibility = View.VISIBLE
        }
    }


    /**
     * The button is made non-clickable first to block repeat taps. If the controller or its
     * getNewValue is null, no request is built and nothing launches. AutoResolveHelper delivers
     * the outcome to the activity under request code 991, not to this fragment's onActivityResult.
     */
    @Throws(JSONException::class)
    fun requestPayment() {
        binding.googlePayButton.isClickable = false
        controller?.getNewValue()?.let { Objects.requireNonNull(PaymentsUtil.getPaymentDataRequest(it)) }?.let {
            PaymentDataRequest.fromJson(
                it.toString()
            )
        }.let { request ->
            if (request != null) {
                AutoResolveHelper.resolveTask(
                    paymentsClient!!.loadPaymentData(request),
                    requireActivity(),
                    991
                )
            }
        }
    }

    /**
     * Entry point for a successful 991 result. A null JSON returns early after re-enabling the
     * button. Gson maps the JSON onto PaymentToken, and the listener gets 0 before the controller
     * is asked to charge with the entered email.
     */
    fun handlePaymentSuccess(paymentData: PaymentData) {
        binding.googlePayButton.isClickable = true
        val paymentInformation = paymentData.toJson() ?: return
        val paymentMethodData: PaymentToken =
            Gson().fromJson(paymentInformation, PaymentToken::class.java)

        // The parent fragment takes precedence over the activity; if neither implements
        // PaymentStateListener, no one is notified.
        if (parentFragment != null && parentFragment is PaymentStateListener) {
            (parentFragment as PaymentStateListener).onPaymentGooglePayResult(0)
        } else if (activity != null && activity is PaymentStateListener) {
            (activity as PaymentStateListener).onPaymentGooglePayResult(0)
        }

        controller?.paymentGooglePay(
            paymentMethodData, binding.emailValue.editText?.text.toString()
        )
    }

    /**
     * Entry point for a failed or cancelled 991 result; it only restores the button so the user
     * can try again.
     */
    fun handleError() {
        binding.googlePayButton.isClickable = true
    }

    /**
     * onDestroy runs before onDetach and has already cleared controller, so within one teardown
     * onLossView normally runs only once.
     */
    override fun onDetach() {
        super.onDetach()
        controller?.onLossView()
        controller = null
    }

    /**
     * The row shows only when info, its autoPayment and personalAccount are all non-null, the
     * auto-payment is not yet on the server, and isOn is true. An auto-payment that exists on the
     * server stays hidden even when isOn is true.
     */
    override fun showAutoPaymentInfo(autoPaymentInfo: AutoPaymentInfo?) {
        val isNotShow = (autoPaymentInfo == null
                || autoPaymentInfo.autoPayment == null
                || autoPaymentInfo.autoPayment.isExistsOnServer
                || autoPaymentInfo.personalAccount == null)
        if (isNotShow) {
            binding.autoPaymentContainer.visibility = View.GONE
        } else if (autoPaymentInfo!!.autoPayment!!.isOn) {
            binding.autoPaymentContainer.visibility = View.VISIBLE

            val personalAccount = autoPaymentInfo.personalAccount!!
            updateDescription(personalAccount)
            updateNextPayDate(autoPaymentInfo.autoPayment)
        } else {
            binding.autoPaymentContainer.visibility = View.GONE
        }
    }

    override fun showOfferLink(url: String) {
        binding.offerLink.visibility = View.VISIBLE

        // getColor returns a signed ARGB Int, so an opaque color turns into a negative decimal;
        // for example 0xFF0000FF becomes "-16776961".
        val linkTextColor: String = ContextCompat.getColor(requireContext(), R.color.on_bkg_link).toString()
        val link = getString(R.string.i_agree_with, linkTextColor)
        binding.offerLink.text = Html.fromHtml(link)
        // The whole text is clickable and opens the given url, not just the linked words.
        binding.offerLink.setOnClickListener { view: View? -> ScreensHelper.openUrlInBrowser(context, url) }
    }

    override fun hideOfferLink() {
        binding.offerLink.visibility = View.GONE
    }

    override fun showCommission(commissionText: CharSequence) {
        binding.commissionDisclaimer.text = commissionText
    }

    /**
     * Setting the text triggers the watcher, so the formatted value is passed back to the
     * controller through setNewSum.
     */
    override fun showSum(formattedPrice: String) {
        binding.paymentValue.editText!!.setText(formattedPrice)
    }

    override fun showPaymentDelay(show: Boolean) {
        binding.paymentDelay.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The sum field is locked when the balance is negative. The generic all-addresses text
     * replaces the address, and the account number is hidden because no single configuration item
     * applies.
     */
    override fun showPaymentInfo(paymentInfo: PaymentInfo) {
        binding.scroll.visibility = View.VISIBLE
        binding.paymentValue.editText?.isEnabled = !paymentInfo.isBalanceNegative

        binding.configurationItemAddress.setText(R.string.payment_screen_all_addresses)
        binding.accountNumber.visibility = View.GONE
    }

    override fun showConfigurationItemInfo(configurationItem: ConfigurationItem) {
        binding.scroll.visibility = View.VISIBLE

        // A missing address becomes an empty string; otherwise the city is stripped from the
        // location before any flavour rewrite.
        var address =
            if (configurationItem.address == null) "" else StringsHelper.getAddressWithoutCity(configurationItem.address!!.location)
        // Each flavour resource is compared to "NVS" in turn, and only the first match rewrites
        // the address.
        if (getString(R.string.flavour_las) == "NVS") {
            address = StringsHelper.getLasAddress(address)
        } else if (getString(R.string.flavour_meta) == "NVS") {
            address = StringsHelper.getMetaAddress(address)
        } else if (getString(R.string.flavour_sajva) == "NVS") {
            address = StringsHelper.getSajvaAddress(address)
        }

        binding.configurationItemAddress.text = address
        // requireNonNull throws if the configuration item has no personalAccount.
        binding.accountNumber.text = getString(
            R.string.account_number,
            Objects.requireNonNull(configurationItem.personalAccount).number
        )
    }

    override fun showPaymentBasis(paymentBasis: String) {
        // Empty or null text hides the row, but the text is still assigned either way.
        binding.basis.visibility =
            if (TextUtils.isEmpty(paymentBasis)) View.GONE else View.VISIBLE
        binding.basis.text = paymentBasis
    }

    override fun showPaymentInsurance(paymentInsurance: String) {
        binding.insuranceContainer.visibility = View.VISIBLE
        binding.insuranceCheckboxText.text = getString(
            R.string.insurance_text,
            paymentInsurance,
            StringsHelper.getRubSymbol()
        )
        // Each call replaces the previous listener, so repeated calls do not stack callbacks.
        binding.insuranceCheckbox.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            controller!!.insuranceCheckChanged(isChecked)
        }
        // Reports the current state right away, so the controller is in sync even if the user
        // never taps the box.
        controller!!.insuranceCheckChanged(binding.insuranceCheckbox.isChecked)
    }

    override fun hidePaymentInsurance() {
        binding.insuranceContainer.visibility = View.GONE
    }

    /**
     * The four values travel as string extras under fixed keys; the result comes back in
     * onActivityResult under 1255.
     */
    override fun showGooglePayWebView(ascUrl: String, termUrl: String, md: String, paReq: String) {
        val intent = Intent(context, GooglePayWebViewActivity::class.java)
        intent.putExtra("ASC_URL", ascUrl)
        intent.putExtra("TERM_URL", termUrl)
        intent.putExtra("MD", md)
        intent.putExtra("PA_REQ", paReq)
        startActivityForResult(intent, 1255)
    }

    /**
     * Restores the Google Pay button before showing the success dialog.
     */
    override fun successGooglePay() {
        binding.googlePayButton.isClickable = true
        createSuccessDialog().show()
    }

    private fun createSuccessDialog(): Dialog {
        val alertDialogBuilder: AlertDialog.Builder =
            AlertDialog.Builder(requireActivity())

        val root =
            layoutInflater.inflate(
                R.layout.dialog_google_payment,
                null
            ) as ConstraintLayout

        alertDialogBuilder.setView(root)
        val dialog = alertDialogBuilder.create()

        val btnClose = root.findViewById<TextView>(R.id.btnCloseDialogPay)
        // Closing also closes the last fragment through the main activity, which !! requires to be
        // present.
        btnClose.setOnClickListener { v: View? ->
            dialog.dismiss()
            getMainActivity()!!.closeLastFragment()
        }
        return dialog
    }

    override fun openBonusesUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }


    override fun errorGooglePay() {
        showIconMessage(getString(R.string.undef_error_gpay))
    }

    override fun errorGooglePay(code: Int) {
        showIconMessage(parseGooglePayError(code))
    }

    /**
     * Codes 1 to 6 map to specific messages; any other code, including 0 and negatives, gets the
     * generic message.
     */
    private fun parseGooglePayError(errorCode: Int): String {
        return when (errorCode) {
            1 -> getString(R.string.gpay_error1)
            2 -> getString(R.string.gpay_error2)
            3 -> getString(R.string.gpay_error3)
            4 -> getString(R.string.gpay_error4)
            5 -> getString(R.string.gpay_error5)
            6 -> getString(R.string.gpay_error6)
            else -> getString(R.string.gpay_undef_error)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The payment screen's result code is forwarded unchanged, to the parent fragment
            // first and otherwise to the activity.
            RequestCodes.CODE_PAYMENT -> if (parentFragment != null &&
                parentFragment is PaymentStateListener
            ) {
                (parentFragment as PaymentStateListener).onPaymentResult(resultCode)
            } else if (activity != null &&
                activity is PaymentStateListener
            ) {
                (activity as PaymentStateListener).onPaymentResult(resultCode)
            }

            // Only RESULT_OK is handled, and data must be non-null there; an OK result without an
            // MD extra shows the generic Google Pay error.
            1255 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val md = data!!.getStringExtra("MD")
                    if (md != null) controller!!.callbakGPayNonTokenized(md)
                    else errorGooglePay()
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Multi-item case, chosen by the controller when there is no configuration item; the result
     * returns under CODE_PAYMENT.
     */
    override fun showPayScreen(paymentInfo: PaymentInfo) {
        PaymentBulkUtilitiesWidgetActivity.open(this, paymentInfo, RequestCodes.CODE_PAYMENT)
    }

    override fun showPayScreen(
        paymentInfo: PaymentInfo,
        configurationItem: ConfigurationItem
    ) {
        // Single-item case; like the bulk screen, its result returns under CODE_PAYMENT and is
        // forwarded to the listener.
        PaymentSingleUtilitiesWidgetActivity.open(
            this,
            paymentInfo,
            configurationItem,
            RequestCodes.CODE_PAYMENT
        )
    }

    override fun updatePayButton(enable: Boolean) {
        binding.confirmPaymentButton.isEnabled = enable
    }

    /**
     * Reveals the cashback block; the button asks the controller, which may call back
     * openCashbackMir with a url.
     */
    override fun showCashbackMir() {
        binding.viewCashbackMir.visibility = View.VISIBLE
        binding.buttonOpenAdditionInfo.setOnClickListener { v: View? ->
            controller?.openAdditionInfo()
        }
    }

    override fun openCashbackMir(url: String?) {
        // IFrameActivity gets the cashback text and the url, which may be null, as extras.
        val intent = Intent(requireContext(), IFrameActivity::class.java)
        intent.putExtra("iframe_text", getString(R.string.text_cashback_mir))
        intent.putExtra("iframe_url", url)
        startActivity(intent)
    }

    override fun setEmail(email: String) {
        binding.emailValue.editText?.setText(email)
    }

    override fun goneEmailNotVerified() {
        binding.emailNotVerified.visibility = View.GONE
    }

    /**
     * Turns both the warning and the email message text the alert color.
     */
    override fun visibilityEmailNotVerified() {
        binding.emailNotVerified.visibility = View.VISIBLE
        binding.emailNotVerified.setTextColor(ContextCompat.getColor(requireContext(), R.color.alert_main))
        binding.messegeForEmail.setTextColor(ContextCompat.getColor(requireContext(), R.color.alert_main))
    }

    /**
     * Clearing controller here means a later onDetach skips onLossView.
     */
    override fun onDestroy() {
        super.onDestroy()
        controller?.onLossView()

        controller = null
    }

    /**
     * The !! assumes a non-null auto-payment, which showAutoPaymentInfo checks before calling. A
     * null next date hides the row instead of showing an empty date.
     */
    private fun updateNextPayDate(autoPayment: AutoPayment?) {
        val nextPayDate = autoPayment!!.nextPayDate

        if (nextPayDate == null) {
            binding.nextPaymentDate.visibility = View.GONE
            return
        }

        val nextPaymentDateFormat = getString(R.string.auto_payment_first)
        val nextPaymentDate = String.format(
            nextPaymentDateFormat,
            DatesHelper.getFormattedDateWithTextMonth(nextPayDate)
        )
        binding.nextPaymentDate.visibility = View.VISIBLE
        binding.nextPaymentDate.text = nextPaymentDate
    }

    private fun updateDescription(personalAccount: PersonalAccount) {
        // The color Int is passed straight to String.format as a format argument, so the string
        // resource decides how it is printed.
        val hexColor = ContextCompat.getColor(requireContext(), R.color.on_bkg_link)
        val textFormat = getString(R.string.auto_payment_description_checked)
        val text = String.format(textFormat, hexColor)
        binding.autoPaymentDescription.text = Html.fromHtml(text)
        // The whole description opens the account's auto-payment offer url when tapped.
        binding.autoPaymentDescription.setOnClickListener { view: View? ->
            ScreensHelper.openUrlInBrowser(
                context,
                personalAccount.offerAutoPayUrl
            )
        }
    }

    override fun clearStackBeforeOpen(): Boolean {
        return false
    }

    override fun showBackButton(): Boolean {
        return true
    }

    /**
     * The key string values need not match the constant names; only the setters and init must use
     * the same constant.
     */
    companion object {
        const val ARG_PAYMENT_TYPE = "ARG_USER"
        const val ARG_COMMON = "ARG_COMMON"
        const val ARG_AUTO_PAYMENT = "ARG_AUTO_PAYMENT"
        const val ARG_TERMINAL_COMMISSION = "ARG_TERMINAL_COMMISSION"
        const val ARG_CONFIGURATION_ITEM = "ARG_CONFIGURATION_ITEM"
    }

    /**
     * Implemented by the parent fragment or the host activity, and the parent fragment is checked
     * first. onPaymentGooglePayResult is only ever called with 0 here.
     */
    interface PaymentStateListener {
        fun onPaymentResult(resultPayment: Int)

        fun onPaymentGooglePayResult(result: Int)
    }
}
