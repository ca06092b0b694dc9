/*
 * Collects a phone number for registration, sends it through PhoneViewModel and opens the next
 * screen based on what the view model reports. RegistrationData arrives as an intent extra and is
 * handed to the view model in onCreate. binding is assigned in setContentView and the focus
 * listener in initView, so both must have run before onStart uses them. Each edit to the field
 * re-checks the send button with the view model, which answers through enabledButton. Pressing
 * send passes a digits-only number, and the observed events then open the login,
 * registration-disabled or confirm-code screen.
 */
package ru.velrefen.screens.newregistration.esiaregistration.phone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityPhoneEsiaBinding
import ru.velrefen.mvc.ModelError
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.progress.RegistrationProgress
import ru.velrefen.repository.models.progress.RegistrationType
import ru.velrefen.screens.newregistration.confirmcode.ConfirmCodeActivity
import ru.velrefen.screens.newregistration.login.LoginPasswordActivity
import ru.velrefen.screens.newregistration.registrationdisabled.RegistrationDisabledActivity
import ru.velrefen.utils.Mask
import ru.velrefen.utils.setMask
import ru.velrefen.widgets.SimpleTextWatcher

class PhoneActivity : BaseActivity() {
    companion object {
        /**
         * Intent key for the RegistrationData that open writes and onCreate reads back.
         */
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"

        @JvmStatic
        fun open(context: Context, data: RegistrationData) {
            with(Intent(context, PhoneActivity::class.java)) {
                putExtra(REGISTRATION_DATA, data)
                context.startActivity(this)
            }
        }
    }

    override val viewModel: PhoneViewModel by viewModels()

    private lateinit var binding: ActivityPhoneEsiaBinding
    /**
     * Built in initView, attached in onStart and detached in onStop, so it reacts to focus changes
     * only while the activity is started.
     */
    private lateinit var editPhoneFocusChangeListener: View.OnFocusChangeListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getParcelableExtra returns null if the activity was started without open, and that null
        // is passed on to the view model unchanged.
        viewModel.setRegistrationData(intent.getParcelableExtra(REGISTRATION_DATA))
    }

    override fun onStart() {
        super.onStart()
        with(binding.editLoginPhone) {
            onFocusChangeListener = editPhoneFocusChangeListener
        }
    }

    override fun setContentView() {
        binding = ActivityPhoneEsiaBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        viewModel.initView()
        initPhoneEditText()
        with(binding) {
            // The watcher is already attached by initPhoneEditText, so this prefill runs
            // onTextChanged and afterTextChanged once. The button state and the code coloring are
            // therefore set before the user types anything.
            editLoginPhone.setText(getString(R.string.text_phone_hint))
            checkPersonalData.setOnClickListener { checkEnabledSendButton() }
            sendButton.setOnClickListener { viewModel.sendPhone(getPhone()) }
            licenceMessage.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun subscribeToViewModel() {
        viewModel.apply {
            enabledButton.observe(this@PhoneActivity) { binding.sendButton.isEnabled = it }
            // Calls findUser only after the view model signals that loading has succeeded. The
            // activity reacts to the outcome only through the streams observed below.
            successInstanceLoaded.observe(this@PhoneActivity) { viewModel.findUser() }
            registrationResponseError.observe(this@PhoneActivity) { checkRegistrationError(it) }
            showLoginActivity.observe(this@PhoneActivity) { onLoginPasswordActivity() }
            showRegistrationEnabled.observe(this@PhoneActivity) { onRegistrationDisabledActivity(it) }
            showAisRegistration.observe(this@PhoneActivity) { onConfirmCodeActivity(it) }
            errorPhone.observe(this@PhoneActivity) { showErrorPhone(it) }
        }
    }

    private fun checkEnabledSendButton() {
        // Passes the masked field text, the same form the text watcher gives the view model.
        viewModel.checkEnabledSendButton(binding.checkPersonalData.isChecked, binding.editLoginPhone.text.toString())
    }

    private fun initPhoneEditText() {
        binding.editLoginPhone.setMask(Mask.PHONE)
        initEditPhoneFocusChangedListener()
        binding.editLoginPhone.setSelection(binding.editLoginPhone.length())
        showKeyboard(binding.editLoginPhone)
        initPhoneTextChangedListener()
    }

    private fun initEditPhoneFocusChangedListener() {
        // Moves the cursor to the end unless focus is lost with an empty field
        editPhoneFocusChangeListener = View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
            if (hasFocus || !binding.editLoginPhone.text.isNullOrEmpty()) {
                binding.editLoginPhone.setSelection(binding.editLoginPhone.length())
            }
        }
    }

    private fun setSelectedCode() {
        // Colors the first two characters with the accent color. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text typed at either edge of the span from taking on the color.
        binding.editLoginPhone.text?.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.on_bkg_accent)),
            0,
            2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun initPhoneTextChangedListener() {
        binding.editLoginPhone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)

                // Runs on every change with both the current checkbox state and the masked text,
                // so either input can enable or disable the send button.
                viewModel.checkEnabledSendButton(
                    binding.checkPersonalData.isChecked,
                    binding.editLoginPhone.text.toString()
                )
            }

            override fun afterTextChanged(s: Editable) {
                // Without this guard, a span ending at index 2 on text shorter than two characters
                // would make setSpan throw.
                if (binding.editLoginPhone.text == null || binding.editLoginPhone.text?.length!! < 2) {
                    return
                }
                setSelectedCode()
            }
        })
    }

    /**
     * Keeps only ASCII digits and adds a leading plus. For example, "+7 (912) 345-67-89" becomes
     * "+79123456789", and an empty field gives just "+".
     */
    private fun getPhone(): String {
        val phone = binding.editLoginPhone.text.toString()
        val sb = StringBuilder("+")
        for (i in phone.indices) {
            if (phone[i] in '0'..'9') {
                sb.append(phone[i])
            }
        }
        return sb.toString()
    }

    private fun showErrorPhone(error: Boolean) {
        if (error) {
            binding.enterPhoneError.text = getString(R.string.text_error_entered_phone)
            binding.enterPhoneError.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the error line's space in the layout, so the
            // content below does not shift when the error toggles.
            binding.enterPhoneError.visibility = View.INVISIBLE
        }
    }

    private fun checkRegistrationError(error: ModelError) {
        viewModel.checkRegistrationError(error)
    }

    // region press next activity
    private fun onLoginPasswordActivity() {
        // Passes the masked field text, not getPhone's digits-only form, together with a progress
        // built from 1 and the SET_PASSWORD type value.
        LoginPasswordActivity.open(
            this,
            binding.editLoginPhone.text.toString(),
            progress = RegistrationProgress(1, RegistrationType.SET_PASSWORD.value)
        )
    }

    private fun onRegistrationDisabledActivity(message: String) {
        RegistrationDisabledActivity.open(this, message)
    }

    private fun onConfirmCodeActivity(registrationData: RegistrationData) {
        ConfirmCodeActivity.open(this, registrationData)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart, so no focus listener stays attached while the activity is stopped.
        binding.editLoginPhone.onFocusChangeListener = null
    }
}
