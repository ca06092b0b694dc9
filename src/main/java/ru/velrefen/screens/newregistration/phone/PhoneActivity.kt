/*
 * Runs the phone-entry step of registration: the masked phone field and the consent checkbox
 * report their state to PhoneViewModel, whose LiveData decides whether the send button is enabled,
 * whether the error text shows and which view groups are visible. Sending reduces the field to a
 * plus sign and digits and hands it to the view model. Its navigation events then open the
 * login-password, confirmation-code, PIN, registration-disabled or ESIA registration screens. A
 * separate ESIA button launches a login screen for a result and returns its code and redirect URL
 * to the view model.
 */
package ru.velrefen.screens.newregistration.phone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityPhoneBinding
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.progress.RegistrationProgress
import ru.velrefen.repository.models.progress.RegistrationType
import ru.velrefen.screens.esialogin.EsiaLoginActivity
import ru.velrefen.screens.newregistration.confirmcode.ConfirmCodeActivity
import ru.velrefen.screens.newregistration.esiaregistration.registrationinfo.RegistrationInfoActivity
import ru.velrefen.screens.newregistration.login.LoginPasswordActivity
import ru.velrefen.screens.newregistration.pincode.setpincode.PinCodeActivity
import ru.velrefen.screens.newregistration.registrationdisabled.RegistrationDisabledActivity
import ru.velrefen.screens.qr.scanner.QrScannerActivity
import ru.velrefen.utils.Mask
import ru.velrefen.utils.setMask
import ru.velrefen.widgets.SimpleTextWatcher

class PhoneActivity: BaseActivity() {

    private lateinit var binding: ActivityPhoneBinding

    /**
     * Built in initPhoneEditText and attached only between onStart and onStop; onStart reads it,
     * so if it has not been built by then, the lateinit access throws.
     */
    private lateinit var editPhoneFocusChangeListener: View.OnFocusChangeListener

    override val viewModel: PhoneViewModel by viewModels()

    companion object {
        val TAG: String = PhoneActivity::class.java.name

        @JvmStatic
        fun open(context: Context, isClearBackStack: Boolean = false) {
            val intent = Intent(context, PhoneActivity::class.java)
            if (isClearBackStack) {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }

    override fun setContentView() {
        binding = ActivityPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun subscribeToViewModel() {
        viewModel.showMainViews.observe(this, { showMainViews(it) })
        viewModel.showAdditionViews.observe(this, { showAdditionViews(it) })
        viewModel.enabledButton.observe(this, { binding.sendButton.isEnabled = it })
        viewModel.showLoginActivity.observe(this, { onLoginPasswordActivity() })
        viewModel.showRegistrationDisabled.observe(this, { message -> onRegistrationDisabledActivity(message) })
        viewModel.showAisRegistration.observe(this, { aisPhone -> onConfirmCode(aisPhone) })
        viewModel.startMain.observe(this, {onPinCodeActivity()})
        viewModel.showEsiaFirst.observe(this, {registrationData ->
            onRegistrationActivity(registrationData)
        })
        viewModel.showEsiaSecond.observe(this, {registrationData ->
            onPhoneActivity(registrationData)
        })
        viewModel.errorPhone.observe(this, { error -> showErrorPhone(error) })
        // The terms click listener exists only after this emits a URL, so until then a tap on the
        // agreement text does nothing; a later emission replaces the listener with one for the new
        // URL.
        viewModel.showTermsUse.observe(this, { url -> initClickListenerOnLicenceAgreement(url)})
    }

    override fun initView() {
        initPhoneEditText()
        // Runs after initPhoneEditText has added the text watcher, so this prefill triggers it,
        // which re-checks the send button and colours the first two characters.
        binding.editLoginPhone.setText(getString(R.string.text_phone_hint))
        binding.licenceMessage.movementMethod = LinkMovementMethod.getInstance()

        binding.checkPersonalData.setOnClickListener { checkEnabledSendButton() }
        // The view model receives the normalised number from correctPhone, not the masked text
        // shown in the field.
        binding.sendButton.setOnClickListener { viewModel.sendPhone(correctPhone()) }
        binding.btnEnterESIA.setOnClickListener { onEsiaLoginActivity() }

        binding.viewPayReceipt.setOnClickListener {
            val intent = Intent(this, QrScannerActivity::class.java)
                .putExtra("QrScannerActivity.EXTRA_SOURCE", 1293)
            startActivity(intent)
        }
    }

    private fun initClickListenerOnLicenceAgreement(url: String) {
        binding.textLicenceAgreement.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            with(intent) { data = Uri.parse(url) }
            startActivity(intent)
        }
    }

    private fun initPhoneEditText() {
        binding.editLoginPhone.setMask(Mask.PHONE)
        initEditPhoneFocusChangedListener()
        binding.editLoginPhone.setSelection(binding.editLoginPhone.length())
        showKeyboard(binding.editLoginPhone)
        initPhoneTextChangedListener()
    }

    private fun showAdditionViews(isShow: Boolean) {
        if (isShow) {
            binding.btnEnterESIA.visibility = View.VISIBLE
            binding.viewLicense.visibility = View.VISIBLE
        } else {
            binding.btnEnterESIA.visibility = View.GONE
            // GONE takes the ESIA button and licence block out of the layout, and the text watcher
            // then treats consent as given because viewLicense is no longer VISIBLE.
            binding.viewLicense.visibility = View.GONE
        }
    }

    private fun showMainViews(isShow: Boolean) {
        if (isShow) {
            binding.viewPayReceipt.visibility = View.VISIBLE
            binding.textLicenceAgreement.visibility = View.VISIBLE
        } else {
            binding.viewPayReceipt.visibility = View.GONE
            binding.textLicenceAgreement.visibility = View.GONE
        }
    }

    private fun initEditPhoneFocusChangedListener() {
        editPhoneFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus || !binding.editLoginPhone.text.isNullOrEmpty())
                binding.editLoginPhone.setSelection(binding.editLoginPhone.length())
        }
    }

    // Highlights the first two characters of the phone number
    private fun setSelectedCode() {
        binding.editLoginPhone.text
                ?.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.on_bkg_accent)), 0, 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun initPhoneTextChangedListener() {
        binding.editLoginPhone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Consent counts as given when the licence block is hidden, so only the phone text
                // decides the button then.
                val isCheckedPersonalData =
                        if (binding.viewLicense.visibility == View.VISIBLE) binding.checkPersonalData.isChecked
                        else true
                viewModel.checkEnabledSendButton(isCheckedPersonalData, binding.editLoginPhone.text.toString())
            }

            override fun afterTextChanged(editable: Editable) {
                // The length guard stops setSpan from being called with an end of 2 on a shorter
                // text, which Editable rejects with an exception.
                if (binding.editLoginPhone.text != null && binding.editLoginPhone.text?.length?: 0 >= 2) {
                    setSelectedCode()
                }
            }
        })
    }

    private fun showErrorPhone(error: Boolean) {
        if (!error) {
            // INVISIBLE, unlike GONE, keeps the error line's space, so showing or hiding the error
            // does not shift the views below it.
            binding.enterPhoneError.visibility = View.INVISIBLE
        } else {
            binding.enterPhoneError.text = getString(R.string.text_error_entered_phone)
            binding.enterPhoneError.visibility = View.VISIBLE
        }
    }

    private fun onEsiaLoginActivity() {
        val esiaUrl = viewModel.getEsiaUrl()
        val redirectUrl = viewModel.getEsiaRedirectUrl()

        // If either URL is blank, the button tap does nothing at all and no message is shown.
        if (esiaUrl.isNotBlank() && redirectUrl.isNotBlank()) {
            val intent = Intent(this, EsiaLoginActivity::class.java)
            intent.putExtra("ESIA_URL", esiaUrl)
            intent.putExtra("REDIRECT_URL", redirectUrl)
            resultLauncher.launch(intent)
        }
    }

    /**
     * Registered as a property initialiser so the launcher exists before the activity is started,
     * which the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            esiaRegistration(result.data)
        }
    }

    private fun esiaRegistration(data: Intent?) {
        data?.let {
            val code = data.getStringExtra("CODE")
            val redirectUrl = data.getStringExtra("REDIRECT_URL")
            // The view model is called only when the result carries both the code and the redirect
            // URL; otherwise the result is silently dropped.
            if (code != null && redirectUrl != null)
                viewModel.esiaAuth(code, redirectUrl)
        }
    }

    /**
     * Keeps only ASCII digits after a leading plus, so "8 (900) 12" becomes "+890012"; an empty
     * field yields just "+".
     */
    private fun correctPhone(): String {
        val phoneString = binding.editLoginPhone.text.toString()
        val builder = StringBuilder("+")
        phoneString.forEach {
            if (it in '0'..'9') builder.append(it)
        }
        return builder.toString()
    }

    private fun checkEnabledSendButton() {
        // Unlike the text watcher, this passes the checkbox state as is, without checking whether
        // the licence block is visible.
        viewModel.checkEnabledSendButton(binding.checkPersonalData.isChecked, binding.editLoginPhone.text.toString())
    }

    private fun onLoginPasswordActivity() {
        // Passes the raw masked text, not the correctPhone form, together with a
        // RegistrationProgress of type SET_PASSWORD.
        LoginPasswordActivity.open(this, binding.editLoginPhone.text.toString(),
            false, RegistrationProgress(1, RegistrationType.SET_PASSWORD.value))
    }

    private fun onRegistrationDisabledActivity(message: String) {
        RegistrationDisabledActivity.open(this, message)
    }

    private fun onConfirmCode(phone: String) {
        ConfirmCodeActivity.open(this, phone)
    }

    private fun onPinCodeActivity(){
        PinCodeActivity.open(this, RegistrationProgress(1, RegistrationType.PIN_CODE.value))
    }

    private fun onRegistrationActivity(registrationData: RegistrationData){
        RegistrationInfoActivity.open(this, registrationData,
            RegistrationProgress(1, RegistrationType.FULL.value))
    }

    private fun onPhoneActivity(registrationData: RegistrationData) {
        // The fully qualified name is needed because the ESIA registration phone screen has the
        // same simple class name as this one.
        ru.velrefen.screens.newregistration.esiaregistration.phone.PhoneActivity.open(this, registrationData)
    }

    override fun onStart() {
        super.onStart()
        // The focus listener is attached on start and removed on stop, so focus changes are
        // handled only while the screen is started.
        binding.editLoginPhone.onFocusChangeListener = editPhoneFocusChangeListener
    }

    override fun onStop() {
        super.onStop()
        binding.editLoginPhone.onFocusChangeListener = null
    }
}
