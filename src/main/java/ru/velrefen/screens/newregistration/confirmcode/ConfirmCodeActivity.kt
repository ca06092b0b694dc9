/*
 * Lets the user type a confirmation code, then routes them to the next registration or
 * password-reset step based on what ConfirmCodeViewModel reports. On start it reads the phone, a
 * forgot-password flag and optional RegistrationData from the intent and hands them to the view
 * model. After that it only reacts to the view model's LiveData: it starts a resend countdown,
 * toggles the repeat button and its message, flags a wrong code, or opens another screen. Every
 * onward screen gets a RegistrationProgress at step 1 with a type matching its branch, and the
 * companion open overloads build the intent this screen reads back.
 */
package ru.velrefen.screens.newregistration.confirmcode

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityConfirmCode2Binding
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.progress.RegistrationProgress
import ru.velrefen.repository.models.progress.RegistrationType
import ru.velrefen.screens.newregistration.AisMainActivity
import ru.velrefen.screens.newregistration.address.SelectingAddressActivity
import ru.velrefen.screens.newregistration.fullregistration.addresses.AddressEnterActivity
import ru.velrefen.screens.newregistration.fullregistration.registrationinfo.RegistrationInfoActivity
import ru.velrefen.screens.newregistration.fullregistration.setpassword.SetPasswordActivity
import ru.velrefen.widgets.PinView

class ConfirmCodeActivity : BaseActivity() {

    override val viewModel by viewModels<ConfirmCodeViewModel>()
    private val phone by lazy {
        // The RegistrationData overload of open passes the data's phone.
        intent.getStringExtra(PHONE) ?: ""
    }
    /**
     * False unless the screen was opened through the overload that takes isForgotPassword.
     */
    private val isForgotPassword by lazy {
        intent.getBooleanExtra(FORGOT_PASSWORD, false)
    }
    /**
     * Holds the countdown most recently started by startTimer.
     */
    private var timer: CountDownTimer? = null

    lateinit var binding: ActivityConfirmCode2Binding

    override fun setContentView() {
        binding = ActivityConfirmCode2Binding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // Runs first so the view model has the phone, the flag and any registration data before
        // its own initView is called.
        setViewModelData()
        binding.pinPass.hiddenEditText.requestFocus()
        showKeyboard(binding.pinPass.hiddenEditText)
        // A completed pin goes straight to the view model for checking, and the outcome comes back
        // through the LiveData observed below.
        binding.pinPass.setOnPinCompleteListener(object : PinView.OnPinCompleteListener {
            override fun onPinCompleted(s: String) {
                viewModel.checkConfirmCode(s)
            }
        })
        binding.repeatButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                getNewConfirmCode()
            }
        })
        binding.btnBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
    }

    override fun subscribeToViewModel() {
        viewModel.timerStart.observe(this, object : Observer<Int?> {
            override fun onChanged(time: Int?) {
                // The emitted value is the wait in seconds before a new code may be requested.
                startTimer(time!!)
            }
        })
        viewModel.enabledRepeatButton.observe(this, object : Observer<Boolean> {
            override fun onChanged(enabled: Boolean) {
                setRepeatEnabled(enabled)
            }
        })
        viewModel.messageVisibility.observe(this, object : Observer<Int?> {
            override fun onChanged(visibility: Int?) {
                setMessageVisibility(visibility!!)
            }
        })
        viewModel.errorCode.observe(this, object : Observer<Boolean> {
            override fun onChanged(errorCode: Boolean) {
                // The emitted value is ignored; any emission marks the pin as wrong.
                binding.pinPass.showError()
            }
        })
        viewModel.showCommonRegistration.observe(this, object : Observer<Boolean> {
            override fun onChanged(common: Boolean) {
                // True opens address entry as a NEW registration; false opens the AIS main screen.
                onRegistrationActivity(common)
            }
        })
        viewModel.setNewPassword.observe(this, object : Observer<Boolean> {
            override fun onChanged(setNewPassword: Boolean) {
                onSetPasswordActivity()
            }
        })
        viewModel.esiaRegistration.observe(this, object : Observer<RegistrationData> {
            override fun onChanged(registrationData: RegistrationData) {
                onRegistrationInfoActivity(registrationData)
            }
        })
        viewModel.showRegistrationAddressesScreen.observe(this, object : Observer<RegistrationData?> {
            override fun onChanged(registrationData: RegistrationData?) {
                onSelectedAddressScreen(registrationData)
            }
        })
    }

    private fun setViewModelData() {
        viewModel.setUserData(phone, isForgotPassword)
        // Only the RegistrationData overload of open sets this extra; otherwise the view model
        // keeps whatever data it already has.
        val registrationData = intent.getParcelableExtra<RegistrationData>(REGISTRATION_DATA)
        if (registrationData != null) {
            viewModel.setRegistrationData(registrationData)
        }
        viewModel.initView()
    }

    private fun getNewConfirmCode() {
        // After a tap the button stays disabled until a countdown's onFinish enables it again.
        viewModel.setEnabledRepeatButton(false)
        viewModel.getConfirmationCode()
    }

    private fun setMessageVisibility(visibility: Int) {
        binding.mesRepeat.visibility = visibility
    }

    private fun setRepeatEnabled(enabled: Boolean) {
        binding.repeatButton.isEnabled = enabled
    }

    private fun startTimer(timeoutSeconds: Int) {
        // Visibility is set through the view model rather than directly; messageVisibility is what
        // updates mesRepeat on screen.
        viewModel.setVisibilityMesRepeat(View.VISIBLE)
        // Example: a 60 second wait gives a 60000 ms timer ticking every interval (1000 ms), and
        // integer division shows 59500 ms remaining as 59.
        timer = object : CountDownTimer(timeoutSeconds * 1000L, interval) {
            override fun onTick(millisUntilFinished: Long) {
                binding.mesRepeat.text = getString(R.string.timer_sms_text) + " " + millisUntilFinished / 1000
            }

            override fun onFinish() {
                // When the wait ends, the repeat button is re-enabled and the countdown message is
                // hidden.
                viewModel.setEnabledRepeatButton(true)
                viewModel.setVisibilityMesRepeat(View.INVISIBLE)
            }
        }.also {
            it.start()
        }
    }

    private fun onRegistrationActivity(common: Boolean) {
        if (common) {
            onEnterAddressActivity()
        } else {
            onAisMainActivity()
        }
    }

    private fun onEnterAddressActivity() {
        // Starts a fresh RegistrationData carrying only the phone.
        AddressEnterActivity.open(this, RegistrationData(phone), RegistrationProgress(current = 1, RegistrationType.NEW.value))
    }

    private fun onAisMainActivity() {
        AisMainActivity.open(this, phone, RegistrationProgress(current = 1, RegistrationType.AIS.value))
    }

    private fun onSetPasswordActivity() {
        SetPasswordActivity.open(this, true, phone, RegistrationProgress(current = 1, RegistrationType.FORGOT_PASSWORD.value))
    }

    private fun onRegistrationInfoActivity(registrationData: RegistrationData) {
        RegistrationInfoActivity.open(this, registrationData, RegistrationProgress(current = 1, RegistrationType.FULL.value))
    }

    private fun onSelectedAddressScreen(registrationData: RegistrationData?) {
        // A null emission falls back to data holding only the phone; the settings come from the
        // view model, not the intent.
        SelectingAddressActivity.open(
            this, registrationData
                ?: RegistrationData(phone), viewModel.registrationSettings, RegistrationProgress(current = 1, RegistrationType.FULL_WITH_ADDRESS_LIST.value)
        )
    }

    companion object {
        private const val PHONE = "PHONE"
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"
        private const val FORGOT_PASSWORD = "FORGOT_PASSWORD"
        /**
         * Countdown tick length in milliseconds.
         */
        private const val interval = 1000L

        /**
         * Opens the screen with only a phone, so the forgot-password flag reads as false and no
         * registration data is passed.
         */
        @JvmStatic
        fun open(context: Context, phone: String) {
            val intent = Intent(context, ConfirmCodeActivity::class.java)
            intent.putExtra(PHONE, phone)
            context.startActivity(intent)
        }

        @JvmStatic
        fun open(context: Context, phone: String, isForgotPassword: Boolean) {
            val intent = Intent(context, ConfirmCodeActivity::class.java)
            intent.putExtra(PHONE, phone)
            intent.putExtra(FORGOT_PASSWORD, isForgotPassword)
            context.startActivity(intent)
        }

        /**
         * Puts the data under REGISTRATION_DATA so that setViewModelData hands it to the view
         * model.
         */
        @JvmStatic
        fun open(context: Context, registrationData: RegistrationData) {
            val intent = Intent(context, ConfirmCodeActivity::class.java)
            intent.putExtra(REGISTRATION_DATA, registrationData)
            intent.putExtra(PHONE, registrationData.phone)
            context.startActivity(intent)
        }
    }
}
