/*
 * Runs the password step of login. It shows the phone number passed in the intent in the login
 * field, sets the registration progress bar, and sends the entered login and password to the view
 * model's validate. Three LiveData streams drive the screen: a token moves on to the PIN code
 * screen, a ValidateField sets field errors, and a seconds countdown locks input after too many
 * attempts. Editing either field clears both errors. Other screens start it through open, which
 * packs the phone and progress extras.
 */
package ru.velrefen.screens.newregistration.login

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityLoginPasswordBinding
import ru.velrefen.repository.models.login.ValidateField
import ru.velrefen.repository.models.progress.RegistrationProgress
import ru.velrefen.screens.newregistration.forgotpassword.ForgotPasswordActivity
import ru.velrefen.screens.newregistration.pincode.setpincode.PinCodeActivity
import ru.velrefen.utils.correctPhoneWithSeparates
import ru.velrefen.utils.up
import ru.velrefen.widgets.SimpleTextWatcher

class LoginPasswordActivity : BaseActivity() {

    private lateinit var binding: ActivityLoginPasswordBinding

    private val loginViewModel by viewModels<LoginPasswordViewModel>()
    /**
     * An empty string stands in when the PHONE extra is absent.
     */
    private val phone by lazy { intent.getStringExtra(PHONE) ?: "" }
    /**
     * This is null when the PROGRESS extra is missing or is not a RegistrationProgress. initView
     * and onPinCodeActivity dereference it with !!, so callers must supply it.
     */
    private val progressRegistration by lazy {
        intent.getParcelableExtra<Parcelable>(
            PROGRESS
        ) as? RegistrationProgress
    }

    override fun setContentView() {
        binding = ActivityLoginPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() = with(binding) {
        login.setText(correctPhoneWithSeparates(phone))
        // Inside with(binding), progressRegistration resolves to the binding's progress view, so
        // the qualified this is needed to reach the activity's property.
        progressRegistration.setProgress(this@LoginPasswordActivity.progressRegistration!!.current)
        progressRegistration.setMax(this@LoginPasswordActivity.progressRegistration!!.max)
        btnBack.setOnClickListener { onBackPressed() }
        nextButton.setOnClickListener { checkCorrectFields() }
        forgotPassword.setOnClickListener { onForgotPasswordActivity() }
        password.requestFocus()
        showKeyboard(password)
        // Any edit to either field wipes the errors on both layouts, not only its own.
        login.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearError()
            }
        })
        password.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearError()
            }
        })
    }

    override fun subscribeToViewModel() = with(viewModel) {
        // The phone is handed to the view model before the observers are attached.
        savePhone(phone)
        // The emitted value is ignored. Each emission opens the PIN code screen.
        token.observe(this@LoginPasswordActivity) { onPinCodeActivity() }
        validateState.observe(this@LoginPasswordActivity) { this@LoginPasswordActivity.validateState(it) }
        countNextEnterPassword.observe(this@LoginPasswordActivity) { countPasswordLimit(it) }
    }

    private fun checkCorrectFields() = with(binding) {
        viewModel.validate(login.text.toString(), password.text.toString())
    }

    private fun clearError() = with(binding) {
        passwordLayout.error = null
        loginLayout.error = null
    }

    /**
     * The checks run in sequence and each one overwrites the last. If the login is both empty and
     * incorrect, loginLayout ends up with login_incorrect.
     */
    private fun validateState(state: ValidateField) = with(state) {
        if (isLoginEmpty) {
            binding.loginLayout.error = getString(R.string.required_field)
        }
        if (isPasswordEmpty) {
            binding.passwordLayout.error = getString(R.string.required_field)
        }
        if (!isLoginCorrect) {
            binding.loginLayout.error = getString(R.string.login_incorrect)
        }
    }

    // Locks the input while the wait after too many password attempts is running
    private fun countPasswordLimit(seconds: Long) {
        // A value of zero ends the lockout: it hides the message and re-enables the button and
        // both fields.
        if (seconds == 0L) {
            binding.error.visibility = View.GONE
            binding.nextButton.isEnabled = true
            binding.nextButton.isClickable = true
            binding.password.isEnabled = true
            binding.login.isEnabled = true
        } else {
            // The seconds are formatted as minutes and zero-padded seconds. For example, 125 gives
            // 125/60 = 2 and 125%60 = 5, so "2:05".
            val s = String.format(
                "%d:%02d",
                seconds / 60,
                seconds % 60
            )
            binding.error.text = getString(R.string.number_of_attempt_exceeded, s)
            // Controls are disabled only on the first nonzero tick, while the message is still
            // hidden. Later ticks only refresh the text.
            if (binding.error.visibility != View.VISIBLE) {
                binding.nextButton.isEnabled = false
                binding.nextButton.isClickable = false
                binding.password.isEnabled = false
                binding.login.isEnabled = false
                binding.error.visibility = View.VISIBLE
            }
        }
    }

    private fun onPinCodeActivity() {
        // up() is called on the progress before it is passed to the next screen.
        progressRegistration?.up()
        PinCodeActivity.open(this@LoginPasswordActivity, progressRegistration!!)
    }

    private fun onForgotPasswordActivity() = with(binding) {
        ForgotPasswordActivity.open(this@LoginPasswordActivity)
    }

    companion object {
        private const val PHONE = "PHONE"
        private const val PROGRESS = "PROGRESS"

        /**
         * The phone may be null, and it is then read back as an empty string. When errorRequest is
         * true, the flags are replaced with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in
         * the task has the activities above it cleared.
         */
        @JvmStatic
        fun open(
            context: Context,
            phone: String?,
            errorRequest: Boolean = false,
            progress: RegistrationProgress,
        ) {
            val intent = Intent(context, LoginPasswordActivity::class.java)
            intent.putExtra(PHONE, phone)
            intent.putExtra(PROGRESS, progress)
            if (errorRequest) {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }

    /**
     * This satisfies BaseActivity's viewModel with the instance created by the viewModels
     * delegate.
     */
    override val viewModel: LoginPasswordViewModel get() {
        return loginViewModel
    }
}
