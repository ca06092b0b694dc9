/*
 * Runs one step of a multi-step registration, where the user enters an account number, a payment
 * sum and a receipt month. The companion open overloads put extras, the lazy properties read them,
 * and initView passes them to the view model and fills the progress bar. The next button hands the
 * field values to the view model. LiveData observers then either mark fields, show the error
 * banner or open the next screen. Every overload supplies the progress extra, and both initView
 * and the navigation methods force-unwrap it.
 */
package ru.velrefen.screens.newregistration.fullregistration.registrationinfo

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.InputFilter
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.util.Calendar
import java.util.Date
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityRegistrationInfoBinding
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.helpers.InputsHelper
import ru.velrefen.repository.models.FoundAccount
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.progress.RegistrationProgress
import ru.velrefen.screens.bottom_month_picker.MonthPickerBottomFragment
import ru.velrefen.screens.newregistration.fullregistration.ConnectionRequestActivity
import ru.velrefen.screens.newregistration.fullregistration.connectiondata.ConnectionDataActivity
import ru.velrefen.screens.newregistration.fullregistration.personalData.full.PersonalDataFullActivity
import ru.velrefen.screens.newregistration.fullregistration.youraddress.YourAddressActivity
import ru.velrefen.utils.up
import ru.velrefen.widgets.SimpleTextWatcher

/**
 * The month picker callback is part of this class; onMonthClicked stores the chosen month in the
 * view model and closes the panel.
 */
class RegistrationInfoActivity : BaseActivity(),
    MonthPickerBottomFragment.OnMonthClickListener {

    override val viewModel : RegistrationInfoViewModel by viewModels()

    /**
     * Absent extras become empty strings, so the QR-less entry point still calls initView with
     * non-null values; the data-only one takes the phone of its data.
     */
    private val phone : String by lazy {
        intent.getStringExtra (EXTRA_PHONE) ?: registrationData?.phone ?: ""
    }

    /**
     * This is empty when the activity is opened through the phone-only or data-only overloads.
     */
    private val qrRawData : String by lazy {
        intent.getStringExtra (EXTRA_QR_DATA) ?: ""
    }

    /**
     * This is only non-null when the activity is opened with the RegistrationData overload.
     */
    private val registrationData : RegistrationData? by lazy {
        intent.getParcelableExtra (EXTRA_REGISTRATION_DATA)
    }

    private val progressRegistration by lazy {
        // The safe cast gives null if the extra is missing or of another type, and the !! uses in
        // initView and in navigation then throw.
        intent.getParcelableExtra<Parcelable>(EXTRA_PROGRESS) as? RegistrationProgress
    }

    private lateinit var binding: ActivityRegistrationInfoBinding

    override fun setContentView() {
        binding = ActivityRegistrationInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // This runs before viewModel.initView, so any passed data is already set when the view
        // model is initialised.
        registrationData?.let { registrationData -> viewModel.setRegistrationData(registrationData) }

        viewModel.initView(qrRawData, phone)

        // The bar shows the current step out of max, both taken from the progress extra.
        binding.progressRegistration.progress = progressRegistration!!.current
        binding.progressRegistration.max = progressRegistration!!.max

        initToolbar()
        initSlider()
        initListeners()
    }

    /**
     * Each LiveData is routed to one view action: field text, field error styling, the error
     * banner, or navigation to the next screen.
     */
    override fun subscribeToViewModel() = with(viewModel) {
        account.observe(this@RegistrationInfoActivity) { binding.account.setText(it) }
        sum.observe(this@RegistrationInfoActivity) { binding.sum.setText(it) }

        registrationError.observe(this@RegistrationInfoActivity) { showRegistrationError(it) }
        requestConnection.observe(this@RegistrationInfoActivity) { onConnectionRequestActivity() }
        receiptPeriod.observe(this@RegistrationInfoActivity) { showPeriod(it) }

        emptyAccountNumber.observe(this@RegistrationInfoActivity) { showAccountEmpty() }
        wrongAccountNumber.observe(this@RegistrationInfoActivity) { showAccountError() }

        emptySum.observe(this@RegistrationInfoActivity) { showSumEmpty() }
        wrongSum.observe(this@RegistrationInfoActivity) { showSumError() }

        showAddress.observe(this@RegistrationInfoActivity) { onAddressActivity(it) }
        showPersonalData.observe(this@RegistrationInfoActivity) { onPersonalDataActivity(it) }
    }

    /**
     * On focus, the formatted sum is swapped for the value from getRawSum and a
     * DecimalDigitsInputFilter(6, 2) is installed. On focus loss, the filter array is emptied, so
     * later setText calls such as the sum observer's are not filtered.
     */
    private fun sumChangedFocus(hasFocus: Boolean) {
        if (hasFocus) {
            binding.sum.setText(viewModel.getRawSum(binding.sum.text.toString()))
            binding.sum.filters = arrayOf<InputFilter>(InputsHelper.DecimalDigitsInputFilter(6, 2))
        } else {
            binding.sum.filters = arrayOf<InputFilter>()
        }
    }

    private fun initToolbar() {
        binding.btnBack.setOnClickListener ( View.OnClickListener { onBackPressed() } )
    }

    private fun initSlider() {
        binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
        // Any change of panel state hides the keyboard.
        binding.slidingLayout.setChangeStateListener { hideKeyboard() }
    }

    private fun initListeners() {
        binding.period.setOnClickListener { showDatePicker() }

        binding.sum.setOnFocusChangeListener { _, hasFocus -> sumChangedFocus(hasFocus) }
        binding.nextButton.setOnClickListener { checkCorrectData() }

        binding.account.addTextChangedListener(
            object : SimpleTextWatcher() {
                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    // Blank account text shows the wrong-number message, not the empty-field one.
                    // Any other text clears the error styling of both fields and hides the banner.
                    if (binding.account.text.toString().isBlank()) {
                        showAccountError()
                        return
                    }

                    resetErrors()
                }
            }
        )

        binding.sum.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // A sum starting with a dot, such as ".5", only colours the sum hint red and keeps
                // its text. A sum such as "0.5" clears all errors.
                if (charSequence.isNotBlank() && charSequence[0] == '.') {
                    setErrorSum()
                    return
                }
                resetErrors()
            }
        })
    }

    /**
     * Both values are stored in the view model before checkData receives the same strings. Results
     * come back only through the observers.
     */
    private fun checkCorrectData() {
        val sum = binding.sum.text.toString()
        val account = binding.account.text.toString()

        viewModel.setAccount(account)
        viewModel.setSum(sum)
        viewModel.checkData(account, sum)
    }

    /**
     * This only recolours the field; callers set the hint text.
     */
    private fun setErrorAccount() {
        binding.accountLayout.setHintTextColor(alertColor)
        binding.accountHint.setTextColor(alertColor)
    }

    private fun setErrorSum() {
        binding.sumLayout.setHintTextColor(alertColor)
        binding.sumHint.setTextColor(alertColor)
    }

    private val emptyFieldText : String
        get() = getString(R.string.fill_required_field)

    /**
     * The picker's minimum date is three months before now, so a user opening it on 20 May cannot
     * pick a date before 20 February.
     */
    fun showDatePicker() {
        MonthPickerBottomFragment().also {
            Calendar.getInstance().also { calendar ->
                calendar.add(Calendar.MONTH, -3)
            }.also { calendar ->
                it.setMinDate(calendar.time)
            }
            supportFragmentManager.beginTransaction().also { transaction ->
                transaction.replace(R.id.sliding_parent, it)
                // commitNow attaches the fragment at once, so the drag_panel and scroll views it
                // brings are found by the findViewById calls right below.
                transaction.commitNow()
                binding.slidingLayout.isEnabled = true
                binding.slidingLayout.setDragView(findViewById(R.id.drag_panel))
                binding.slidingLayout.setScrollableView(findViewById(R.id.scroll))
                binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
            }
        }
    }

    /**
     * The panel is hidden and all field errors are cleared after a month is picked.
     */
    override fun onMonthClicked(date: Date) {
        viewModel.setReceiptPeriod(date)
        binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
        resetErrors()
    }

    /**
     * This restores the default hint texts and colours of both fields and hides the error banner.
     */
    private fun resetErrors() {
        binding.groupError.visibility = View.GONE

        binding.accountHint.text = getString(R.string.user_verification_account_hint)
        binding.sumHint.text = getString(R.string.user_verification_sum_hint)
        binding.accountHint.setTextColor(mainTextColor)
        binding.sumHint.setTextColor(mainTextColor)
        binding.accountLayout.setHintTextColor(mainTextColor)
        binding.sumLayout.setHintTextColor(mainTextColor)
    }

    /**
     * The scroll to the top makes the banner visible.
     */
    private fun showRegistrationError(errorText: String) {
        binding.groupError.visibility = View.VISIBLE
        binding.errorText.text = errorText
        binding.scrollView.scrollTo(0, 0)
        // Only an exact match with ERROR_TEXT shows the button that opens ConnectionDataActivity
        // with the screen's phone.
        if (errorText == ERROR_TEXT) {
            binding.buttonRequestConnection.visibility = View.VISIBLE
            binding.buttonRequestConnection.setOnClickListener { ConnectionDataActivity.open(this, phone) }
        }
    }

    private fun showPeriod(data: RegistrationData) {
        binding.period.setText(DatesHelper.getFormattedMonthWithYear(data.receiptPeriod))
        binding.periodHint.setTextColor(
            when {
                // A valid period keeps the neutral hint colour and an invalid one turns it to the
                // alert colour. The period text is shown in both cases.
                data.isReceiptPeriodValid -> ContextCompat.getColor(App.getContext(), R.color.on_bkg_additional_forced)
                else -> ContextCompat.getColor(App.getContext(), R.color.alert_main)
            }
        )
    }

    private fun showAccountEmpty() {
        setErrorAccount()
        binding.accountHint.text = emptyFieldText
    }

    private fun showAccountError() {
        setErrorAccount()
        binding.accountHint.text = getString(R.string.wrong_account_number)
    }

    private fun showSumEmpty() {
        setErrorSum()
        binding.sumHint.text = emptyFieldText
    }

    private fun showSumError() {
        setErrorSum()
        binding.sumHint.text = getString(R.string.wrong_summ)
    }

    private fun onConnectionRequestActivity() {
        ConnectionRequestActivity.open(this, phone)
    }

    /**
     * The progress is advanced with up() before it is handed to the next screen.
     */
    private fun onAddressActivity(account: FoundAccount) {
        progressRegistration?.up()
        YourAddressActivity.open(this, account, phone, progressRegistration!!)
    }

    private fun onPersonalDataActivity(data: Map<RegistrationData, FoundAccount>) {
        progressRegistration?.up()
        // Only the first entry of the map is used, and an empty map makes elementAt(0) throw.
        PersonalDataFullActivity.open(this, data.keys.elementAt(0), data.values.elementAt(0), progressRegistration!!)
    }

    companion object {
        private const val EXTRA_PHONE = "PHONE"
        private const val EXTRA_QR_DATA = "EXTRA_QR_DATA"
        private const val EXTRA_PROGRESS = "PROGRESS"
        private const val EXTRA_REGISTRATION_DATA = "REGISTRATION_DATA"
        /**
         * This is compared with the registration error text to decide whether the
         * request-connection button appears.
         */
        private const val ERROR_TEXT = "Данные не распознаны"

        /**
         * This is the QR entry point; it carries raw QR data together with the phone and progress.
         */
        @JvmStatic
        fun open(context: Context, qrData : String, phone : String, progress: RegistrationProgress) {
            val intent = Intent(context, RegistrationInfoActivity::class.java).also {
                it.putExtra(EXTRA_QR_DATA, qrData)
                it.putExtra(EXTRA_PHONE, phone)
                it.putExtra(EXTRA_PROGRESS, progress)

            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun open(context: Context, phone : String, progress: RegistrationProgress) {
            val intent = Intent(context, RegistrationInfoActivity::class.java).also {
                it.putExtra(EXTRA_PHONE, phone)
                it.putExtra(EXTRA_PROGRESS, progress)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun open(context: Context, data : RegistrationData, progress: RegistrationProgress) {
            val intent = Intent(context, RegistrationInfoActivity::class.java).also {
                it.putExtra(EXTRA_REGISTRATION_DATA, data)
                it.putExtra(EXTRA_PROGRESS, progress)
            }
            context.startActivity(intent)
        }
    }
}
