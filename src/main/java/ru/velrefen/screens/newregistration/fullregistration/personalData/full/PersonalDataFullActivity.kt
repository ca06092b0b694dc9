/*
 * Collects a new user's full personal data (last, first and middle name, e-mail, birthday and the
 * terms agreement) as one step of a multi-step registration, and then hands off to the
 * set-password screen. The launching intent carries a found account, a progress object and,
 * optionally, data that was already entered; these seed the view model and the progress bar. Field
 * checks run on editor actions, on focus loss and on the Next button. Each check only posts error
 * state to the view model, and the observers wired in subscribeToViewModel draw that state back
 * onto the fields. When the view model emits showNextScreen, the collected RegistrationData moves
 * on to SetPasswordActivity together with the progress object.
 */
package ru.velrefen.screens.newregistration.fullregistration.personalData.full

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import java.util.Calendar
import java.util.regex.Pattern
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityPersonalDataFullBinding
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.repository.models.FoundAccount
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.progress.RegistrationProgress
import ru.velrefen.screens.newregistration.fullregistration.setpassword.SetPasswordActivity
import ru.velrefen.utils.up
import ru.velrefen.widgets.SimpleTextWatcher

class PersonalDataFullActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra keys. ACCOUNT and PROGRESS are written by both open overloads, and
         * REGISTRATION_DATA only by the second.
         */
        const val ACCOUNT = "ACCOUNT"
        const val REGISTRATION_DATA = "REGISTRATION_DATA"
        const val PROGRESS = "PROGRESS"

        @JvmStatic
        fun open(context: Context, foundAccount: FoundAccount, progress: RegistrationProgress) {
            Intent(context, PersonalDataFullActivity::class.java).apply {
                putExtra(ACCOUNT, foundAccount)
                putExtra(PROGRESS, progress)
                context.startActivity(this)
            }
        }

        @JvmStatic
        fun open(context: Context, data: RegistrationData, foundAccount: FoundAccount, progress: RegistrationProgress) {
            Intent(context, PersonalDataFullActivity::class.java).apply {
                putExtra(ACCOUNT, foundAccount)
                putExtra(REGISTRATION_DATA, data)
                putExtra(PROGRESS, progress)
                context.startActivity(this)
            }
        }
    }

    override val viewModel: PersonalDataFullViewModel by viewModels()

    /**
     * Read on first access. The safe cast yields null when the extra is missing or has another
     * type.
     */
    private val progressRegistration: RegistrationProgress? by lazy{
        intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress
    }

    /**
     * Assigned in setContentView. It has to be set before initView or any observer touches a view.
     */
    private lateinit var binding: ActivityPersonalDataFullBinding

    override fun setContentView() {
        binding = ActivityPersonalDataFullBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        setViewModelData()
        initEmailEditText()
        initFirstNameEditText()
        initLastNameEditText()
        initTextChangeListeners()
        initFocusedChangedListeners()
        binding.progressRegistration.setProgress(progressRegistration!!.current)
        binding.progressRegistration.setMax(progressRegistration!!.max)

        binding.btnBack.setOnClickListener{ onBackPressed() }
        binding.yourBirthday.setOnClickListener{ showDatePicker() }
        // The three checks only post error state to the view model and clear focus. registration
        // is then called with the raw field texts and the checkbox state, whatever those checks
        // found.
        binding.nextButton.setOnClickListener{
            checkCorrectEmail()
            checkCorrectFirstName()
            checkCorrectLastName()
            viewModel.registration(binding.lastName.text.toString(), binding.firstName.text.toString(), binding.patronymicName.text.toString(), binding.email.text.toString(), binding.checkAgreement.isChecked)
        }
    }

    override fun subscribeToViewModel() {
        viewModel.emptyLastName.observe(this, Observer { showLastNameEmpty(it) })
        viewModel.emptyFirstName.observe(this, Observer { showFirstNameEmpty(it) })
        viewModel.emailError.observe(this, Observer { showEmailError(it) })
        viewModel.showNextScreen.observe(this, Observer { onSetPasswordActivity(it) })
        viewModel.setEmail.observe(this, Observer { binding.email.setText(it) })
        viewModel.setFirstName.observe(this, Observer { binding.firstName.setText(it) })
        viewModel.setLastName.observe(this, Observer { binding.lastName.setText(it) })
        viewModel.setMiddleName.observe(this, Observer { binding.patronymicName.setText(it) })
        viewModel.termsUseService.observe(this, Observer { initLicenseButton(it) })
    }

    /**
     * Any edit to a field hides that field's error display at once. The error comes back only on
     * the next check.
     */
    private fun initTextChangeListeners() {
        binding.firstName.addTextChangedListener(object: SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearFirstNameError()
            }
        })
        binding.lastName.addTextChangedListener(object: SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearLastNameError()
            }
        })
        binding.email.addTextChangedListener(object: SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearEmailError()
            }
        })
    }

    private fun initEmailEditText() {
        // The result says whether the action was consumed. True stops the default IME handling,
        // while the else branch drops focus and returns false so the default still runs.
        binding.email.setOnEditorActionListener { v, actionId, event ->
            when {
                // Branch order matters: the DONE action is matched first, and the key-event
                // branches are reached only for other action ids.
                actionId == EditorInfo.IME_ACTION_DONE -> {
                    checkCorrectEmail()
                    hideKeyboard()
                }
                event.action == KeyEvent.ACTION_DOWN -> {
                    checkCorrectEmail()
                    hideKeyboard()
                }
                event.keyCode == KeyEvent.KEYCODE_BACK -> {
                    checkCorrectEmail()
                    hideKeyboard()
                }
                else -> {
                    binding.email.clearFocus()
                    return@setOnEditorActionListener false
                }
            }
            return@setOnEditorActionListener true
        }
    }

    private fun initFirstNameEditText() {
        // Same pattern as the e-mail field, except that it reacts to IME_ACTION_NEXT and has no
        // separate back-key branch.
        binding.firstName.setOnEditorActionListener { v, actionId, event ->
            when {
                actionId == EditorInfo.IME_ACTION_NEXT -> {
                    checkCorrectFirstName()
                    hideKeyboard()
                }
                event.action == KeyEvent.ACTION_DOWN -> {
                    checkCorrectFirstName()
                    hideKeyboard()
                }
                else -> {
                    binding.firstName.clearFocus()
                    return@setOnEditorActionListener false
                }
            }
            return@setOnEditorActionListener true
        }
    }

    private fun initLastNameEditText() {
        binding.lastName.setOnEditorActionListener { v, actionId, event ->
            when {
                actionId == EditorInfo.IME_ACTION_NEXT -> {
                    checkCorrectLastName()
                    hideKeyboard()
                }
                event.action == KeyEvent.ACTION_DOWN -> {
                    checkCorrectLastName()
                    hideKeyboard()
                }
                else -> {
                    binding.lastName.clearFocus()
                    return@setOnEditorActionListener false
                }
            }
            return@setOnEditorActionListener true
        }
    }

    /**
     * Leaving a field validates it. Because every checkCorrect method clears focus, a check
     * started from an editor action fires this listener once more. That second pass finds the
     * field already unfocused, so it stops there.
     */
    private fun initFocusedChangedListeners() {
        binding.firstName.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) checkCorrectFirstName()
        }
        binding.lastName.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) checkCorrectLastName()
        }
        binding.email.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) checkCorrectEmail()
        }
    }

    private fun checkCorrectFirstName() {
        // isBlank treats whitespace-only input as empty. For example, "   " posts true (empty) and
        // "Ann" posts false.
        if (binding.firstName.text.toString().isBlank()) viewModel.updateFirstNameMessage(true)
        else viewModel.updateFirstNameMessage(false)
        binding.firstName.clearFocus()
    }

    private fun checkCorrectLastName() {
        if (binding.lastName.text.toString().isBlank()) viewModel.updateLastNameMessage(true)
        else viewModel.updateLastNameMessage(false)
        binding.lastName.clearFocus()
    }

    private fun setViewModelData() {
        // ACCOUNT is read with a non-null cast, while REGISTRATION_DATA is nullable and applied
        // only when the caller supplied it.
        val foundAccount = intent.getParcelableExtra(ACCOUNT) as FoundAccount
        val registrationDataExtra = intent.getParcelableExtra(REGISTRATION_DATA) as RegistrationData?
        viewModel.init(foundAccount)
        if(registrationDataExtra != null) viewModel.setRegistrationData(registrationDataExtra)
    }

    private fun showDatePicker() {
        // Calendar.getInstance keeps the current time of day and set replaces only year, month and
        // day, so the picked day carries the current time. Any later day is not before
        // currentDate, which shows birthdayError and leaves the stored birthday unchanged. An
        // earlier day is formatted into the field, sent to the view model and hides the error.
        DatesHelper.showDatePicker(this, DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->
            val selectedTime = Calendar.getInstance().apply {
                set(year, month, dayOfMonth)
            }.time
            val currentDate = Calendar.getInstance().time
            if (selectedTime < currentDate) {
                binding.yourBirthday.setText(DatesHelper.getFormattedDate(selectedTime))
                viewModel.setBirthday(selectedTime)
                binding.birthdayError.visibility = View.INVISIBLE
            } else binding.birthdayError.visibility = View.VISIBLE
        })
    }

    /**
     * A false value does nothing here. The error is hidden only by clearFirstNameError when the
     * text changes.
     */
    private fun showFirstNameEmpty(empty: Boolean) {
        if (empty) {
            binding.firstNameLayout.hintTextColor = getAlertColor()
            binding.firstNameHint.visibility = View.VISIBLE
        }
    }

    private fun showLastNameEmpty(empty: Boolean) {
        if (empty) {
            binding.lastNameLayout.hintTextColor = getAlertColor()
            binding.lastNameHint.visibility = View.VISIBLE
        }
    }

    /**
     * A null or blank message leaves the current display as it is. Hiding happens in
     * clearEmailError.
     */
    private fun showEmailError(message: String?) {
        if (!message.isNullOrBlank()) {
            binding.emailLayout.hintTextColor = getAlertColor()
            binding.emailHint.text = message
            binding.emailHint.visibility = View.VISIBLE
        }
    }

    private fun clearFirstNameError() {
        binding.firstNameLayout.hintTextColor = getMainTextColor()
        binding.firstNameHint.visibility = View.GONE
    }

    private fun clearLastNameError() {
        binding.lastNameLayout.hintTextColor = getMainTextColor()
        binding.lastNameHint.visibility = View.GONE
    }

    /**
     * When isMoe() is true, the hint stays visible and its text switches to the mes_reg_email_moe
     * note instead of being hidden.
     */
    private fun clearEmailError() {
        binding.emailLayout.hintTextColor = getMainTextColor()
        when {
            viewModel.isMoe() -> {
                binding.emailHint.visibility = View.VISIBLE
                binding.emailHint.text = getString(R.string.mes_reg_email_moe)
            }
            else -> binding.emailHint.visibility = View.GONE
        }
    }

    /**
     * Each URL the view model emits replaces the click listener. Until the first value arrives,
     * the button has no listener set here.
     */
    private fun initLicenseButton(url: String) {
        binding.btnLicence.setOnClickListener{
            val licenceLink = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(licenceLink)
        }
    }

    private fun checkCorrectEmail() {
        binding.email.clearFocus()
        val email = binding.email.text.toString()
        when {
            email.isBlank() -> viewModel.updateErrorEmailMessage(getString(R.string.required_field))
            // Cyrillic letters are not allowed in an e-mail address
            Pattern.compile("[а-яА-Я]").matcher(email).find() -> viewModel.updateErrorEmailMessage(getString(R.string.text_email_contains_not_latin_char))
            // The explicit '@' test and the Android EMAIL_ADDRESS pattern both lead to the same
            // message.
            !email.contains('@') || !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> viewModel.updateErrorEmailMessage(getString(R.string.text_email_not_contains_symbol))
            else -> viewModel.checkUseEmailAnotherUser(email, getString(R.string.text_email_use_another_user))
        }
    }

    /**
     * Calls up() on the progress object and then passes that same object on, so the next screen
     * receives it after that call.
     */
    private fun onSetPasswordActivity(registrationData: RegistrationData) {
        progressRegistration?.up()
        SetPasswordActivity.open(this, registrationData, progressRegistration!!)
    }
}
