/*
 * Screen for entering a personal account number, a sum and a receipt month, with each edit passed
 * on to a controller. The month is chosen in a picker fragment placed inside a sliding-up panel.
 * After every edit and after a month is picked, the next button is enabled only while all three
 * fields hold text. The controller outlives the activity: onDestroy puts it into a StateSaver
 * under TAG, and onCreate takes it back before calling onTakeView. On success the screen sets
 * RESULT_OK and finishes.
 */
package ru.velrefen.screens.addpersonalaccount

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.sothree.slidinguppanel.SlidingUpPanelLayout

import java.util.Calendar
import java.util.Date

import ru.velrefen.R
import ru.velrefen.databinding.ActivityAddPersonalAccountBinding
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.helpers.InputsHelper
import ru.velrefen.mvc.StateSaver
import ru.velrefen.screens.base.AppActivity
import ru.velrefen.screens.bottom_month_picker.MonthPickerBottomFragment
import ru.velrefen.widgets.ActiveSlidingUpPanel
import ru.velrefen.widgets.SimpleTextWatcher

class AddPersonalAccountActivity : AppActivity(), AddPersonalAccountViewOperations,
    MonthPickerBottomFragment.OnMonthClickListener {

    /**
     * Set in getLayoutView; every use goes through ?., so calls made while it is null do nothing.
     */
    private var binding: ActivityAddPersonalAccountBinding? = null
    private var controller: AddPersonalAccountControllerOperations<AddPersonalAccountViewOperations>? =
        null
    /**
     * lateinit: must be assigned in onCreate before onDestroy reads it.
     */
    private lateinit var stateSaver: StateSaver<AddPersonalAccountControllerOperations<AddPersonalAccountViewOperations>>
    /**
     * Key under which the controller is stored in and fetched from the StateSaver.
     */
    val TAG = AddPersonalAccountActivity::class.java.name

    override fun getLayoutId(): Int =
        R.layout.activity_add_personal_account
    val toolbarTitle: String
        get() = getString(R.string.registration)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(toolbarTitle)
        bindViews()

        stateSaver = StateSaver(supportFragmentManager)
        // A controller kept by the StateSaver is reused; a fresh one is created only when none
        // was kept.
        if (controller == null) {
            controller = stateSaver.get(TAG)
            if (controller == null) controller = AddPersonalAccountController()
        }
        // The flag is true when the activity is being rebuilt from saved state, letting the
        // controller tell a restore from a first start.
        controller?.onTakeView(this, savedInstanceState != null)
    }

    override fun getLayoutView(): View? {
        binding = ActivityAddPersonalAccountBinding.inflate(layoutInflater)
        return binding?.root

    }

    private fun bindViews() {
        binding?.period?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showDatePicker()
            }
        })
        // The panel starts hidden and is expanded only by setupSlidingLayout.
        binding?.slidingLayout?.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
        binding?.slidingLayout?.setChangeStateListener(object : ActiveSlidingUpPanel.ChangeStateListener{
            override fun onStateChanged(state: SlidingUpPanelLayout.PanelState?) {
                // Any change of panel state hides the soft keyboard.
                InputsHelper.hideKeyboard(this@AddPersonalAccountActivity)
            }
        })
        binding?.statusParent?.visibility = View.GONE

        binding?.account?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                controller?.setAccount(charSequence.toString())
                setButtonEnabled()
            }
        })
        binding?.sum?.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                // On focus the text is replaced by its raw number, e.g. "1 234,50 ₽" becomes
                // "1234.50"; on losing focus the input filters are cleared.
                if (hasFocus) {
                    binding?.sum?.setText(getRawSum())
                } else {
                    binding?.sum?.filters = emptyArray()
                }
            }

        }
        binding?.sum?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Empty text is not forwarded, so the controller keeps its last sum. A comma is
                // read as a decimal point ("12,5" gives 12.5). Text that does not parse, such as
                // "1.2.3", gives null and leaves the controller unchanged, but the button is still
                // re-checked.
                if (controller != null && charSequence.toString().isNotEmpty()) {
                    val sum = charSequence.toString().replace(",", ".").toDoubleOrNull()
                    if (sum != null) controller?.setSum(sum)
                }
                setButtonEnabled()
            }
        })

        // Sets the starting button state once all listeners are attached.
        setButtonEnabled()
        binding?.nextButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                controller?.nextClicked()
            }

        })
    }

    private fun getRawSum(): String {
        val sum = binding?.sum?.text.toString()
        // Commas become dots first, then every character except digits and dots is removed.
        return sum.replace(",", ".").replace("[^\\d.]".toRegex(), "")
    }

    override fun successAddedPersonalAccount() {
        setResult(RESULT_OK)
        finish()
    }

    override fun showReceiptPeriod(receiptPeriod: Date) {
        binding?.period?.setText(DatesHelper.getFormattedMonthWithYear(receiptPeriod))
    }

    fun showDatePicker() {
        val pickerFragment = MonthPickerBottomFragment()
        val calendar = Calendar.getInstance()
        // The earliest month offered is three months back. Calendar.add handles the year change,
        // so January gives October of the previous year.
        calendar.add(Calendar.MONTH, -3)
        pickerFragment.setMinDate(calendar.time)
        setupSlidingLayout(pickerFragment)

    }

    private fun setupSlidingLayout(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.sliding_parent, fragment)
        // commitNow runs the transaction synchronously, so the fragment is attached before the
        // panel is set up and expanded.
        transaction.commitNow()
        binding?.slidingLayout?.isEnabled = true
        val dragView = findViewById<View>(R.id.drag_panel)
        binding?.slidingLayout?.setDragView(dragView)

        val scrollableView = findViewById<View>(R.id.scroll)
        binding?.slidingLayout?.setScrollableView(scrollableView)
        binding?.slidingLayout?.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
    }

    override fun onMonthClicked(date: Date) {
        controller?.setReceiptPeriod(date)
        // The field's text is not set here but through showReceiptPeriod, and setButtonEnabled
        // below reads that text.
        binding?.slidingLayout?.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
        setButtonEnabled()
    }

    private fun isValidFields(): Boolean {
        // Checks only that each field holds text; a sum that does not parse still counts as
        // filled.
        return !binding?.period?.text.isNullOrEmpty() && !binding?.account?.text.isNullOrEmpty() && !binding?.sum?.text.isNullOrEmpty()

    }

    fun setButtonEnabled() {
        binding?.nextButton?.isEnabled = isValidFields()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller is stored before the reference is cleared, so the next onCreate can fetch
        // it by TAG.
        stateSaver.put(TAG, controller)
        controller = null
    }
}
