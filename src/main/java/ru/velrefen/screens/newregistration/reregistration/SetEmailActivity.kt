/*
 * Runs the registration email step: the user types an address, the screen validates it locally,
 * and the result goes to SetEmailViewModel, whose flag decides whether the address is sent to the
 * server. The view model's LiveData drive the screen back with field errors, an optional layout
 * switch with a terms link, and a token event that opens SetPasswordActivity. The
 * RegistrationProgress from the intent fills the progress bar and is carried to the next step.
 */
package ru.velrefen.screens.newregistration.reregistration

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivitySetEmailBinding
import ru.velrefen.repository.models.progress.RegistrationProgress
import ru.velrefen.screens.newregistration.fullregistration.setpassword.SetPasswordActivity
import ru.velrefen.utils.up
import ru.velrefen.widgets.SimpleTextWatcher
import java.util.regex.Pattern

class SetEmailActivity : BaseActivity() {

    private val model: SetEmailViewModel by viewModels()

    /**
     * Read once, on first use; the safe cast gives null if the extra is missing or of another
     * type, and the !! uses below then throw.
     */
    private val progressRegistration by lazy {
        intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress
    }

    private lateinit var binding: ActivitySetEmailBinding

    override fun setContentView() {
        binding = ActivitySetEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // A missing token extra becomes an empty string rather than null.
        viewModel.init(intent.getStringExtra(TMP_TOKEN) ?: "")
        binding.progressRegistration.progress = this.progressRegistration!!.current
        binding.progressRegistration.max = this.progressRegistration!!.max

        binding.btnBack.setOnClickListener{
            onBackPressed()
        }

        // Order matters: checkCorrectEmail sets the view model's correctness flag synchronously,
        // and checkEmail reads that flag, so swapping the calls would act on the previous press's
        // result.
        binding.sendButton.setOnClickListener {
            checkCorrectEmail()
            viewModel.checkEmail(binding.email.text.toString())
        }
        binding.email.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Any edit removes the shown error, so a message stays only until the user changes
                // the text.
                clearError()
            }
        })
        // The event parameter is nullable because IME actions can deliver no event; any action
        // with a key-down event also triggers validation, not only Done.
        binding.email.setOnEditorActionListener { _: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event?.action == KeyEvent.ACTION_DOWN) {
                checkCorrectEmail()
                hideKeyboard()
                // Returning true consumes the action, so no further handling follows.
                return@setOnEditorActionListener true
            }
            false
        }

    }

    public override val viewModel: SetEmailViewModel get() {
        return model
    }

    public override fun subscribeToViewModel() {
        model.setPassword.observe(this) {
            onSetPasswordActivity(it!!)
        }
        model.emailError.observe(this) {
            showEmailError(it)
        }
        model.showCommonRegistration.observe(this){
            showCommonRegistration(it)
        }
        model.termsUseService.observe(this){
            initLicenseButton(it)
        }
    }

    /**
     * Only true changes anything; false leaves the layout's default texts and visibility in place.
     */
    private fun showCommonRegistration(common: Boolean){
        if(common) {
            binding.label.text = getString(R.string.text_please_enter_email)
            binding.sendButton.text = getString(R.string.button_continue)
            binding.hintEmail.visibility = View.GONE
            binding.emailLayout.hint = getString(R.string.text_email)

            binding.textPrivacyRule.visibility = View.VISIBLE
            binding.viewEmpty.visibility = View.GONE
        }
    }

    private fun initLicenseButton(url: String){
        // Each emitted URL replaces the previous listener; the URL is parsed only when the text is
        // tapped.
        binding.textPrivacyRule.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    private fun clearError() {
        binding.emailLayout.error = null
    }

    private fun checkCorrectEmail() {
        binding.email.clearFocus()
        val email = binding.email.text.toString()

        if (email.isBlank()) {
            viewModel.updateErrorEmailMessage(getString(R.string.required_field))
            return
        } else if (
            Pattern.compile("[а-яА-Я]").matcher(email)
                .find()
        ) {
            viewModel.updateErrorEmailMessage(getString(R.string.text_email_contains_not_latin_char))
            return
        } else if (!email.contains('@') || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            viewModel.updateErrorEmailMessage(getString(R.string.text_email_not_contains_symbol))
            return
        }
        viewModel.updateErrorEmailMessage(null)


    }

    private fun showEmailError(error: String?) {
        binding.emailLayout.error = error
    }

    private fun onSetPasswordActivity(token: String) {
        // up() is called on the same lazily read object that is then passed on, so the next screen
        // receives it after that call.
        this.progressRegistration?.up()

        SetPasswordActivity.open(this, token, progressRegistration!!)
    }

    companion object {
        private const val TMP_TOKEN = "TMP_TOKEN"
        private const val PROGRESS = "PROGRESS"

        @JvmStatic
        fun open(context: Context, tmpToken: String, progress: RegistrationProgress) {
            val intent = Intent(context, SetEmailActivity::class.java)
            intent.putExtra(TMP_TOKEN, tmpToken)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }
    }
}
