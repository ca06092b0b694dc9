/*
 * Shows a registration form for an account number, a sum and a receipt month, and passes each
 * input to RegistrationInfoViewModel, whose LiveData drives errors, the next button and
 * navigation. The companion open builds the intent with the registration data and progress extras,
 * and onCreate hands that data to the view model. Text watchers and the consent checkbox send the
 * current inputs to checkData, and the next button ends in findAccount. The month picker is a
 * fragment placed in the sliding panel, and it reports back through onMonthClicked. When
 * showPersonalData emits, PersonalDataFullActivity opens with the found account and the same
 * progress object.
 */
package ru.velrefen.screens.newregistration.esiaregistration.registrationinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityRegistrationInfoEsiaBinding
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.helpers.InputsHelper
import ru.velrefen.repository.models.FoundAccount
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.progress.RegistrationProgress
import ru.velrefen.screens.bottom_month_picker.MonthPickerBottomFragment
import ru.velrefen.screens.newregistration.fullregistration.personalData.full.PersonalDataFullActivity
import ru.velrefen.utils.up
import ru.velrefen.widgets.SimpleTextWatcher
import java.util.Calendar
import java.util.Date

class RegistrationInfoActivity: BaseActivity(), MonthPickerBottomFragment.OnMonthClickListener {

    /**
     * Filled in by setContentView; touching any view before that throws
     * UninitializedPropertyAccessException, because the property is lateinit.
     */
    private lateinit var binding: ActivityRegistrationInfoEsiaBinding

    override val viewModel: RegistrationInfoViewModel by viewModels()

    /**
     * Read once, on first use; it is null if the PROGRESS extra is missing or of another type, and
     * initView and showPersonalData then fail on their !! dereferences.
     */
    private val progressRegistration: RegistrationProgress? by lazy { intent.getParcelableExtra(PROGRESS) as? RegistrationProgress }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.initView(intent.getParcelableExtra(REGISTRATION_DATA))
    }

    override fun setContentView() {
        binding = ActivityRegistrationInfoEsiaBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() = with(binding) {
        // Inside with(binding) the name progressRegistration means the progress view, so the
        // activity's property has to be reached through this@RegistrationInfoActivity.
        progressRegistration.progress = this@RegistrationInfoActivity.progressRegistration!!.current
        progressRegistration.max = this@RegistrationInfoActivity.progressRegistration!!.max

        btnBack.setOnClickListener { onBackPressed() }

        // The panel starts hidden and is expanded only by showDatePicker; every state change hides
        // the keyboard.
        slidingLayout.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
        slidingLayout.setChangeStateListener { hideKeyboard() }

        period.setOnClickListener { showDatePicker() }

        sum.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> sumChangeFocus(hasFocus) }
        initAccountTextChangeListener()
        initSumTextChangedListener()

        nextButton.setOnClickListener { findAccount() }

        licenceMessage.movementMethod = LinkMovementMethod.getInstance()
        // Either way the current texts and the new checkbox state go to checkData, so the view
        // model can re-evaluate the inputs.
        checkPersonalData.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                viewModel.checkData(account.text.toString(), sum.text.toString(), isChecked)
            else
                viewModel.checkData(account.text.toString(), sum.text.toString(), isChecked)
        }
    }

    override fun subscribeToViewModel() = with(viewModel) {
        showRegistrationError.observe(this@RegistrationInfoActivity) { showRegistrationError(it) }

        showReceiptPeriod.observe(this@RegistrationInfoActivity) { showReceiptPeriod(it) }

        wrongAccountNumber.observe(this@RegistrationInfoActivity) { showWrongAccountNumber() }
        wrongSum.observe(this@RegistrationInfoActivity) { showWrongSum() }
        buttonEnabled.observe(this@RegistrationInfoActivity) { binding.nextButton.isEnabled = it }

        showPersonalData.observe(this@RegistrationInfoActivity) { showPersonalData(it) }
    }

    private fun setErrorAccount() {
        binding.accountLayout.setHintTextColor(getAlertColor())
        binding.accountHint.setTextColor(getAlertColor())
    }

    private fun setErrorSum() {
        binding.sumLayout.setHintTextColor(getAlertColor())
        binding.sumHint.setTextColor(getAlertColor())
    }


    private fun sumChangeFocus(hasFocus: Boolean) = with(binding) {
        if (hasFocus) {
            // The focused field gets the raw form of its text from getRawSum; this setText also
            // fires the sum watcher, so setSum and resetErrors run again.
            sum.setText(viewModel.getRawSum(sum.text.toString()))
            // The decimal filter applies only while the field has focus; clearing the filters on
            // focus loss means a later setText is not clipped by it.
            sum.filters = arrayOf<InputFilter>(InputsHelper.DecimalDigitsInputFilter(6, 2))
        } else sum.filters = arrayOf()
    }

    private fun initSumTextChangedListener() {
        binding.sum.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Every keystroke updates the view model's sum and clears any shown error, even
                // when the text is empty.
                viewModel.setSum(binding.sum.text.toString())
                resetErrors()
            }
        })
    }

    //LISTENERS

    private fun initAccountTextChangeListener() {
        binding.account.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                // For blank text setAccount is not called, so the view model keeps the last
                // non-blank account while the wrong-number hint is shown.
                if (binding.account.text.toString().isBlank().not()) {
                    resetErrors()
                    viewModel.setAccount(sequence.toString())
                    viewModel.checkData(accountNumber = binding.account.text.toString(), sum = binding.sum.text.toString(), binding.checkPersonalData.isChecked)
                } else showWrongAccountNumber()
            }

        })
    }

    private fun findAccount() = with(binding) {
        val sum = sum.text.toString()
        val account = account.text.toString()
        viewModel.setAccount(account)
        viewModel.setSum(sum)
        // isBlank is checked first, so first() is never called on an empty string; a sum such as
        // ".5" or a blank field goes to checkData instead of a lookup, and only complete input
        // reaches viewModel.findAccount.
        if (sum.isBlank() || sum.first() == '.' || account.isBlank()) viewModel.checkData(account, sum, checkPersonalData.isChecked) else viewModel.findAccount()
    }

    //SHOWS DATA
    private fun showRegistrationError(errorText: String) {
        binding.groupError.visibility = View.VISIBLE
        binding.errorText.text = errorText
        // Scrolls the form back to its start after the error group is made visible.
        binding.scrollView.scrollTo(0, 0)
    }

    private fun showReceiptPeriod(data: RegistrationData) {
        binding.period.setText(DatesHelper.getFormattedMonthWithYear(data.receiptPeriod))
        // The hint turns to the alert colour when the view model marks the chosen period as
        // invalid.
        binding.periodHint.setTextColor(
            if (data.isReceiptPeriodValid) ContextCompat.getColor(App.getContext(), R.color.on_bkg_additional_forced) else ContextCompat.getColor(App.getContext(), R.color.alert_main)
        )
    }

    private fun showWrongAccountNumber() {
        setErrorAccount()
        binding.accountHint.text = getString(R.string.wrong_account_number)
    }

    private fun showWrongSum() {
        setErrorSum()
        binding.sumHint.text = getString(R.string.wrong_summ)
    }

    ///////// DATE PICKER

    override fun onMonthClicked(date: Date) {
        // The picked month goes to the view model, which is expected to report back through
        // showReceiptPeriod; the panel is then hidden and the errors cleared.
        viewModel.setReceiptPeriod(date)
        binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
        resetErrors()
    }

    fun showDatePicker() = with(binding) {
        val dialog = MonthPickerBottomFragment()
        val calendar = Calendar.getInstance()
        // The earliest selectable month is three months back; Calendar carries across years, so in
        // February this gives November of the previous year.
        calendar.add(Calendar.MONTH, -3)
        dialog.setMinDate(calendar.time)

        val tr = supportFragmentManager.beginTransaction()
        tr.replace(R.id.sliding_parent, dialog)
        // commitNow runs the transaction at once, so any views the fragment adds are already in
        // the hierarchy when the findViewById lookups below run.
        tr.commitNow()

        slidingLayout.isEnabled = true
        slidingLayout.setDragView(findViewById(R.id.drag_panel))
        slidingLayout.setScrollableView(findViewById(R.id.scroll))
        slidingLayout.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
    }

    /**
     * Puts both hints back to their default text and colour and hides the error group; it runs
     * after each edit and after a month is picked.
     */
    private fun resetErrors() {
        binding.groupError.visibility = View.GONE
        binding.accountHint.text = getString(R.string.user_verification_account_hint)
        binding.sumHint.text = getString(R.string.user_verification_sum_hint)
        binding.accountHint.setTextColor(getMainTextColor())
        binding.sumHint.setTextColor(getMainTextColor())
        binding.accountLayout.setHintTextColor(getMainTextColor())
        binding.sumLayout.setHintTextColor(getMainTextColor())
    }

    private fun showPersonalData(data: Map<RegistrationData, FoundAccount>) {
        progressRegistration?.let { up(it) }
        // Only the first entry is used; keys and values of the map are read in matching order, and
        // an empty map makes elementAt throw IndexOutOfBoundsException.
        val regFirstData = data.keys.elementAt(0)
        val foundAcc = data.values.elementAt(0)
        PersonalDataFullActivity.open(this, regFirstData, foundAcc, progressRegistration!!)
    }

    companion object {
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"
        private const val PROGRESS = "PROGRESS"

        @JvmStatic
        fun open(context: Context, data: RegistrationData, progress: RegistrationProgress) {
            val intent = Intent(context, RegistrationInfoActivity::class.java)
            intent.putExtra(REGISTRATION_DATA, data)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }
    }
}
