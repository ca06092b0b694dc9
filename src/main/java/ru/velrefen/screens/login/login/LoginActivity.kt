/*
 * Phone-number login screen. Input is formatted as it is typed, checked when Send is pressed, and
 * handed to a controller. The controller reports back through the LoginViewOperations callbacks,
 * which open the code-confirmation, QR-registration, address or address-list screens, or show a
 * "user not found" dialog. The controller is parked in a StateSaver under TAG in onDestroy and
 * taken back in onCreate, so one instance can serve successive activity instances. Dialog buttons
 * return here through a request code.
 */
package ru.velrefen.screens.login.login

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.databinding.ActivityLoginBinding
import ru.velrefen.dialogs.YesNoExtendedDialog
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.helpers.InputsHelper
import ru.velrefen.helpers.ValidationHelper
import ru.velrefen.mvc.StateSaver
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.RegistrationSettings
import ru.velrefen.screens.autoverification.qr.QrRegistrationActivity
import ru.velrefen.screens.base.AppActivity
import ru.velrefen.screens.login.address_info.EnterAddressActivity
import ru.velrefen.screens.login.adresses.RegistrationAddressesActivity
import ru.velrefen.screens.login.confirm_code.ConfirmCodeActivity
import ru.velrefen.utils.UtilsForPhoneNumber
import ru.velrefen.widgets.SimpleTextWatcher

class LoginActivity : AppActivity(), LoginViewOperations, YesNoExtendedDialog.ActionListener {
    @JvmField
    protected var controller: LoginControllerOperations<LoginViewOperations>? = null

    /**
     * Backed by the support fragment manager. It holds the controller between onDestroy of one
     * activity instance and onCreate of the next.
     */
    private var stateSaver: StateSaver<LoginControllerOperations<LoginViewOperations>>? = null

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs while controller is still null on a fresh instance. The text watcher's guard
        // therefore skips formatting and setPhone for the initial text set inside initViews.
        initViews()

        setToolbarTitle(resources.getString(R.string.login))

        stateSaver = StateSaver(this.supportFragmentManager)

        // A controller saved by a previous instance is reused. Only when none is stored is a new
        // LoginController created.
        if (controller == null) {
            controller = stateSaver!![TAG]
            if (controller == null) {
                controller = LoginController()
            }
        }
        // The flag tells the controller whether this is a recreation (a saved bundle exists)
        // rather than a first launch.
        controller?.onTakeView(this, savedInstanceState != null)
        sendScreenEvent()
    }

    override fun getLayoutView(): View? {
        binding = ActivityLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    protected fun sendScreenEvent() {
        AnalyticsHelper.sendScreenEvent("Вход по номеру и паролю")
    }

    private fun initViews() {
        val validation = ValidationHelper.init()
        // The Send button starts enabled or disabled from the length of whatever text the field
        // holds before the default text is set below.
        setSendButtonEnabled(validation.validateMinPhoneLength(binding.phone.length()))

        // Posted so focus and the keyboard are requested after the view is attached and laid out.
        binding.phone.post {
            binding.phone.requestFocus()
            InputsHelper.showKeyboard(binding.phone)
        }

        binding.sendButton.setOnClickListener {
            // getPhoneNumber turns the formatted display text into the number form that is
            // validated. On success the controller sends the phone it already received from the
            // watcher through setPhone.
            val phoneNumber = UtilsForPhoneNumber.getPhoneNumber(binding.phone.text.toString())

            ValidationHelper.init()
                .field(ValidationHelper.ValidationObject(phoneNumber, "phone"))
                .validatePhone(App.getContext())
                .onSuccess(object : ValidationHelper.ValidationSuccessListener {
                    override fun onSuccess() {
                        controller?.sendPhone()
                    }
                })
                .onError(object : ValidationHelper.ValidationErrorListener {
                    override fun onError(errors: ValidationHelper.ValidationErrors) {
                        showIconMessage(errors.fullError)
                    }
                })
                .validate()
        }

        binding.phone.setSelection(binding.phone.length())

        // The first two characters are tinted as the code prefix. The check avoids a span that
        // would run past the end of the text.
        if (binding.phone.length() > 0) {
            setSelectedCode()
        }

        binding.phone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // This skips formatting and reporting when no controller is attached, which is the
                // case while initViews runs on a fresh instance.
                if (controller != null) {
                    UtilsForPhoneNumber.setPhoneNumberTextWatched(s, count, binding.phone, applicationContext)
                    UtilsForPhoneNumber.checkPhoneNumber(binding.phone)

                    controller?.setPhone(UtilsForPhoneNumber.getPhoneNumber(binding.phone.text.toString()))
                }
            }

            override fun afterTextChanged(editable: Editable) {
                // setSpan over 0..2 throws an IndexOutOfBoundsException on shorter text, so the
                // tint is only applied once at least two characters exist.
                if (binding.phone.text.length >= 2) {
                    setSelectedCode()
                }
            }
        })

        // Fills in the default prefix text and places the cursor after it. afterTextChanged still
        // colours the first two characters if the string has at least two.
        binding.phone.setText(getString(R.string.text_phone_hint))
        binding.phone.setSelection(binding.phone.length())
    }

    private fun setSelectedCode() {
        // With SPAN_EXCLUSIVE_EXCLUSIVE, characters typed just before or after the range do not
        // take on the accent colour.
        binding.phone.text
            ?.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.on_bkg_accent)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun setSendButtonEnabled(enabled: Boolean) {
        binding.sendButton.isEnabled = enabled
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller is stored and then the field is cleared, so this destroyed instance no
        // longer refers to it. The next onCreate retrieves it under TAG.
        stateSaver?.put(TAG, controller)
        controller = null
    }

    override fun confirm(registrationData: RegistrationData) {
        ConfirmCodeActivity.open(this, registrationData)
    }

    override fun showRegistrationWithVerification(registrationData: RegistrationData?, isLsDefineApiUri: Boolean?) {
        QrRegistrationActivity.open(this, registrationData, isLsDefineApiUri)
    }

    override fun openRegistrationScreen(registrationData: RegistrationData) {
        EnterAddressActivity.open(this, registrationData)
    }

    /**
     * The dialog text is the notice message followed by the contact value wrapped in bold tags.
     * Either part is left out when it is empty. The assembled HTML is converted through
     * Html.fromHtml and passed to the dialog as a plain string.
     */
    override fun showRegistrationRequest(response: RegistrationSettings) {
        val contactType = response.contactType
        val message = StringBuilder()
        if (!TextUtils.isEmpty(response.noticeMessage)) {
            message.append(response.noticeMessage)
        }
        if (!TextUtils.isEmpty(response.contactValue)) {
            message.append("\n<b>")
            message.append(response.contactValue)
            message.append("</b>")
        }

        var confirmTitle: String? = null
        // The confirm button reads "call" for a phone contact and "write email" for an email
        // contact. Any other type leaves the title null.
        when (contactType) {
            RegistrationSettings.ContactType.PHONE -> {
                confirmTitle = getString(R.string.call)
            }

            RegistrationSettings.ContactType.EMAIL -> {
                confirmTitle = getString(R.string.write_email)
            }

            else -> {
            }
        }

        // RC_CONTACT_TO_MANAGER_DIALOG identifies this dialog when its Yes button reports back in
        // onYesClicked.
        YesNoExtendedDialog.open(
            this.supportFragmentManager,
            R.drawable.ic_user_not_found,
            getString(R.string.user_not_found_title),
            Html.fromHtml(message.toString()).toString(),
            confirmTitle,
            getString(R.string.cancel),
            RC_CONTACT_TO_MANAGER_DIALOG
        )
    }

    /**
     * The contact value is inserted into the manager_phone_number format string and opened in the
     * dialer. If no app can handle ACTION_DIAL, the exception is caught and nothing happens.
     */
    override fun callToManager(contactValue: String) {
        try {
            val uriNumber = getString(R.string.manager_phone_number, contactValue).toUri()
            startActivity(Intent(Intent.ACTION_DIAL, uriNumber))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Sends a mailto intent with a registration subject through a chooser. Unlike callToManager,
     * ActivityNotFoundException is not caught here.
     */
    override fun mailToManager(contactValue: String) {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = "mailto: $contactValue".toUri()
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.registration))
        startActivity(Intent.createChooser(emailIntent, getString(R.string.email_sending)))
    }

    override fun openRegistrationAddressesScreen(response: RegistrationSettings, registrationData: RegistrationData) {
        RegistrationAddressesActivity.open(this, response, registrationData)
    }

    /**
     * Only the "user not found" dialog's Yes button is handled. What follows is left to the
     * controller. No clicks are ignored.
     */
    override fun onYesClicked(requestCode: Int) {
        when (requestCode) {
            RC_CONTACT_TO_MANAGER_DIALOG -> {
                controller?.userNotFoundButtonClicked()
            }
        }
    }

    override fun onNoClicked(requestCode: Int) {
    }

    companion object {
        /**
         * The fully qualified class name, used as the StateSaver key for this screen's controller.
         */
        val TAG: String = LoginActivity::class.java.name

        private const val RC_CONTACT_TO_MANAGER_DIALOG: Int = 1223

        @JvmStatic
        fun open(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    override fun showBackButton(): Boolean {
        return true
    }
}
