/*
 * Drives the password step of registration and password recovery: one of the three open overloads
 * starts it with its own extras, and setViewModelData hands all of them to the view model, with
 * absent ones read as null or false. Each edit of the password field runs three checks whose
 * LiveData results show or hide rule indicators. The next button submits the password, and either
 * navigation event from the view model calls up() on the progress and opens PinCodeActivity. The
 * PROGRESS extra is required, since initView and both navigation handlers unwrap it with !!.
 */
package ru.velrefen.screens.newregistration.fullregistration.setpassword

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivitySetPasswordBinding
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.progress.RegistrationProgress
import ru.velrefen.screens.newregistration.pincode.setpincode.PinCodeActivity
import ru.velrefen.utils.up
import ru.velrefen.widgets.SimpleTextWatcher

class SetPasswordActivity : BaseActivity() {

    private lateinit var binding: ActivitySetPasswordBinding
    override val viewModel: SetPasswordViewModel by viewModels()

    /**
     * Falls back to an empty string when the extra is absent, as with the two overloads that do
     * not put PHONE.
     */
    private val phone by lazy { intent.getStringExtra(PHONE) ?: "" }

    /**
     * The safe cast gives null if the extra is missing or of another type, and the later !! then
     * throws.
     */
    private val progressRegistration by lazy { intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress }

    companion object {
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"
        private const val FORGOT_PASSWORD = "FORGOT_PASSWORD"
        private const val PHONE = "PHONE"
        private const val TMP_TOKEN = "TMP_TOKEN"
        private const val PROGRESS = "PROGRESS"

        /**
         * Puts only REGISTRATION_DATA and PROGRESS, so setViewModelData reads forgotPassword as
         * false and tmpToken as null.
         */
        @JvmStatic
        fun open(context: Context, registrationData: RegistrationData, progress: RegistrationProgress) {
            val intent = Intent(context, SetPasswordActivity::class.java)
            intent.putExtra(REGISTRATION_DATA, registrationData)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }

        /**
         * Puts only FORGOT_PASSWORD, PHONE and PROGRESS, so registrationData and tmpToken reach
         * the view model as null.
         */
        @JvmStatic
        fun open(
            context: Context,
            isForgotPassword: Boolean,
            phone: String,
            progress: RegistrationProgress
        ) {
            val intent = Intent(context, SetPasswordActivity::class.java)
            intent.putExtra(FORGOT_PASSWORD, isForgotPassword)
            intent.putExtra(PHONE, phone)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }

        /**
         * Puts only TMP_TOKEN and PROGRESS, so forgotPassword is false and registrationData is
         * null.
         */
        @JvmStatic
        fun open(
            context: Context,
            tmpToken: String,
            progress: RegistrationProgress
        ) {
            val intent = Intent(context, SetPasswordActivity::class.java)
            intent.putExtra(TMP_TOKEN, tmpToken)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }
    }

    override fun setContentView() {
        binding = ActivitySetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // Runs before any listener is attached, so the view model has its inputs before the next
        // button can call setPassword.
        setViewModelData()
        binding.progressRegistration.progress = progressRegistration!!.current
        binding.progressRegistration.max = progressRegistration!!.max

        binding.btnBack.setOnClickListener { onBackPressed() }

        binding.nextButton.setOnClickListener {
            viewModel.setPassword(binding.password.text.toString())
        }

        // Each edit re-runs all three checks on the whole current text, not on the changed range.
        binding.password.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                viewModel.passwordSameNumber(binding.password.text.toString())
                viewModel.passwordSymbols(binding.password.text.toString())
                viewModel.checkLengthPassword(binding.password.text.toString())
            }
        })
    }

    override fun subscribeToViewModel() {
        // A LiveData that already holds a value sends it to a new observer at once. For example,
        // if showLogin was already set when the screen is rebuilt, the flag starts true, swallows
        // that first delivery and turns false, and only later values navigate.
        var skipStoredLogin = viewModel.showLogin.value != null
        viewModel.showLogin.observe(this) { if (skipStoredLogin) skipStoredLogin = false else onLoginActivity() }
        viewModel.wrongSymbols.observe(this) { showErrorSymbol(it) }
        viewModel.wrongSizePassword.observe(this) { showErrorSizePassword(it) }
        var skipStoredPinCode = viewModel.showSetPinCode.value != null
        viewModel.showSetPinCode.observe(this) { if (skipStoredPinCode) skipStoredPinCode = false else onPinCodeActivity() }
        viewModel.sameNumber.observe(this) { showErrorSameCharNearby(it) }
    }

    private fun setViewModelData() {
        val registrationData = intent.getParcelableExtra<RegistrationData>(REGISTRATION_DATA)
        val forgotPassword = intent.getBooleanExtra(FORGOT_PASSWORD, false)
        val tmpToken = intent.getStringExtra(TMP_TOKEN)
        viewModel.init(registrationData, forgotPassword, tmpToken, phone)
    }

    private fun showErrorSizePassword(error: Boolean) {
        // An error hides the matching active indicator and no error shows it; INVISIBLE keeps its
        // layout space.
        if (error)
            binding.ruleFirstActive.visibility = View.INVISIBLE
        else
            binding.ruleFirstActive.visibility = View.VISIBLE
    }

    private fun showErrorSymbol(error: Boolean) {
        if (error)
            binding.ruleSecondActive.visibility = View.INVISIBLE
        else
            binding.ruleSecondActive.visibility = View.VISIBLE
    }

    private fun showErrorSameCharNearby(error: Boolean) {
        if (error)
            binding.ruleThirdActive.visibility = View.INVISIBLE
        else
            binding.ruleThirdActive.visibility = View.VISIBLE
    }

    private fun onLoginActivity() {
        // up() is called on the same progress object that is then passed to PinCodeActivity.
        progressRegistration?.let { it.up() }
        PinCodeActivity.open(this, progressRegistration!!)
    }

    private fun onPinCodeActivity() {
        progressRegistration?.let { it.up() }
        PinCodeActivity.open(this, progressRegistration!!)
    }
}
