/*
 * Collects a registrant's name, address, flat, email and notification choice, checks the email on
 * the device, and passes everything to ConnectionDataViewModel. The phone number arrives as an
 * intent extra through open(), and initView copies it into the view model before it wires the
 * field listeners. Each field's text watcher clears only that field's error styling. The view
 * model reports empty fields, email errors, sent requests and a terms URL through observed values
 * that subscribeToViewModel turns into UI changes. After a request is sent, a dialog appears whose
 * button returns to PhoneActivity.
 */
package ru.velrefen.screens.newregistration.fullregistration.connectiondata

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import java.util.regex.Pattern
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityConnectionDataBinding
import ru.velrefen.screens.newregistration.phone.PhoneActivity
import ru.velrefen.widgets.SimpleTextWatcher

class ConnectionDataActivity : BaseActivity() {

    companion object {

        /**
         * Extra key written by open() and read back in initView, so both sides must use this
         * constant.
         */
        const val PHONE = "PHONE"

        @JvmStatic
        fun open(context: Context, phone: String) {
            val intent = Intent(context, ConnectionDataActivity::class.java)
            intent.putExtra(PHONE, phone)
            context.startActivity(intent)
        }
    }

    override val viewModel: ConnectionDataViewModel by viewModels()

    private lateinit var binding: ActivityConnectionDataBinding

    override fun setContentView() {
        binding = ActivityConnectionDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // A missing extra becomes an empty string, so viewModel.phone is never set to null here.
        viewModel.phone = intent.getStringExtra(PHONE) ?: ""
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.email.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                clearEmailError()
            }
        })

        binding.firstName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                clearFirstNameError()
            }
        })

        binding.lastName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                clearLastNameError()
            }
        })

        binding.yourAddress.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                clearAddressError()
            }
        })

        binding.nextButton.setOnClickListener {
            // The email check reports problems only through the view model, and sendData below
            // runs with the raw field values whatever the check finds.
            checkCorrectEmail()

            // Arguments are positional: last name, first name, patronymic, address, flat, email,
            // then the notification flag. They must stay in the order sendData declares.
            viewModel.sendData(
                binding.lastName.text.toString(),
                binding.firstName.text.toString(),
                binding.patronymicName.text.toString(),
                binding.yourAddress.text.toString(),
                binding.flat.text.toString(),
                binding.email.text.toString(),
                binding.checkNotification.isChecked
            )
        }

        binding.email.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                checkCorrectEmail()
            }
        }

        // The event is null for pure IME actions, hence the safe call. Returning true for Done or
        // any key-down consumes the event, and false lets the default editor handling run.
        binding.email.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event?.action == KeyEvent.ACTION_DOWN) {
                checkCorrectEmail()
                hideKeyboard()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    override fun subscribeToViewModel() {
        // These observers ignore the emitted value, so each emission only switches on the matching
        // error styling.
        viewModel.emptyFirstName.observe(this, {
            showFirstNameEmpty()
        })

        viewModel.emptyLastName.observe(this, {
            showLastNameEmpty()
        })

        viewModel.emptyYourAddress.observe(this, {
            showAddressEmpty()
        })

        viewModel.emailError.observe(this, { errorMessage ->
            showEmailEmpty(errorMessage)
        })

        viewModel.requestSent.observe(this, {
            createSuccessDialog().show()
        })

        // The licence button gets its click listener only here, so it does nothing until the view
        // model emits a URL.
        viewModel.termsUseService.observe(this, {
            initLicenseButton(it)
        })
    }

    private fun showFirstNameEmpty() {
        binding.firstNameHint.visibility = View.VISIBLE
        binding.firstNameLayout.setHintTextColor(getAlertColor())
    }

    private fun showLastNameEmpty() {
        binding.lastNameHint.visibility = View.VISIBLE
        binding.lastNameLayout.setHintTextColor(getAlertColor())
    }

    private fun showAddressEmpty() {
        // Unlike the other fields, the address hint stays visible. Its text becomes the
        // required-field message, and clearAddressError restores the normal hint.
        binding.addressHint.text = getString(R.string.required_field)
        binding.yourAddressLayout.setHintTextColor(getAlertColor())
        binding.addressHint.setTextColor(getAlertColor())
    }

    private fun showEmailEmpty(errorMessage: String) {
        binding.emailHint.text = errorMessage
        binding.emailHint.visibility = View.VISIBLE
        binding.emailLayout.setHintTextColor(getAlertColor())
    }

    private fun clearAddressError() {
        binding.addressHint.text = getString(R.string.text_address_hint)
        binding.yourAddressLayout.setHintTextColor(getMainTextColor())
        binding.addressHint.setTextColor(getMainTextColor())
    }

    private fun clearFirstNameError() {
        binding.firstNameLayout.setHintTextColor(getMainTextColor())
        binding.firstNameHint.visibility = View.GONE
    }

    private fun clearLastNameError() {
        binding.lastNameLayout.setHintTextColor(getMainTextColor())
        binding.lastNameHint.visibility = View.GONE
    }

    private fun clearEmailError() {
        binding.emailLayout.setHintTextColor(getMainTextColor())
        // When isMoe() is true, clearing leaves an informational hint visible instead of hiding
        // it.
        if (viewModel.isMoe()) {
            binding.emailHint.visibility = View.VISIBLE
            binding.emailHint.text = getString(R.string.mes_reg_email_moe)
        } else {
            binding.emailHint.visibility = View.GONE
        }
    }

    private fun initLicenseButton(url: String) {
        binding.btnLicence.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }
    }

    private fun checkCorrectEmail() {
        // If the field held focus, clearFocus can fire the focus listener, which re-enters this
        // method. The nested call finds the field unfocused, so the checks may run twice.
        binding.email.clearFocus()
        val email = binding.email.text.toString()

        // Checks run in order and stop at the first failure: blank, then Cyrillic letters, then
        // format. For example, "abc" passes the first two and fails the '@' test.
        if (email.isBlank()) {
            viewModel.updateErrorEmailMessage(getString(R.string.required_field))
            return
        }

        // The ranges cover Cyrillic а–я and А–Я, so one such letter anywhere triggers the
        // non-Latin message.
        val matcher = Pattern.compile("[\u0430-\u044f\u0410-\u042f]").matcher(email)
        if (matcher.find()) {
            viewModel.updateErrorEmailMessage(getString(R.string.text_email_contains_not_latin_char))
            return
        }

        if (!email.contains('@') || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            viewModel.updateErrorEmailMessage(getString(R.string.text_email_not_contains_symbol))
            return
        }

        // Reached only when every local check passes. The localized message is handed over so the
        // view model can report an address that is already in use.
        viewModel.checkUseEmailAnotherUser(
            email,
            getString(R.string.text_email_use_another_user)
        )
    }

    private fun createSuccessDialog(): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        // With a null root, the layout's own root layout params are not applied, and the builder
        // attaches the view.
        val dialogView = layoutInflater.inflate(R.layout.dialog_request_accepted, null)
        builder.setView(dialogView)

        val dialog = builder.create()

        // The button is looked up in the inflated dialog view, not in the activity layout.
        val nextBtn = dialogView.findViewById<Button>(R.id.next_button)
        nextBtn.setOnClickListener {
            dialog.dismiss()
            onPhoneActivity()
        }

        return dialog
    }

    private fun onPhoneActivity() {
        val intent = Intent(applicationContext, PhoneActivity::class.java)
        // If PhoneActivity is already in the back stack, CLEAR_TOP finishes the activities above
        // it, including this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }
}
