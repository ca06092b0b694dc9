/*
 * Runs the forgot-password screen: the user types a phone number into a masked field, and the view
 * model looks that number up. The field starts prefilled with R.string.text_phone_hint. A text
 * watcher colors its first two characters and enables the send button once the text is long
 * enough. Sending passes the number to ForgotPasswordViewModel.findUser, and a value posted to
 * showSmsScreen opens ConfirmCodeActivity. The focus listener is created in initView, attached in
 * onStart and detached in onStop, so initView must run before onStart.
 */
package ru.velrefen.screens.newregistration.forgotpassword

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityForgotPasswordBinding
import ru.velrefen.screens.newregistration.confirmcode.ConfirmCodeActivity
import ru.velrefen.utils.Mask
import ru.velrefen.utils.correctPhoneWithPlus
import ru.velrefen.utils.setMask
import ru.velrefen.widgets.SimpleTextWatcher

class ForgotPasswordActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun open(context: Context) {
            Intent(context, ForgotPasswordActivity::class.java).also {
                context.startActivity(it)
            }
        }
    }

    private lateinit var binding: ActivityForgotPasswordBinding
    private lateinit var editPhoneFocusChangeListener: View.OnFocusChangeListener

    override val viewModel: ForgotPasswordViewModel by viewModels()

    override fun setContentView() {
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        // Reattached on every start because onStop clears it; if initView has not yet run, reading
        // the lateinit field throws UninitializedPropertyAccessException.
        binding.editLoginPhone.onFocusChangeListener = editPhoneFocusChangeListener
    }

    override fun initView() {
        initPhoneEditText()
        binding.apply {
            sendButton.setOnClickListener { sendPhoneNumber() }
            btnBack.setOnClickListener { onCancel() }
        }
    }

    override fun subscribeToViewModel() {
        viewModel.showSmsScreen.observe(this, ::onConfirmCodeActivity)
    }

    private fun sendPhoneNumber() {
        // No result comes back here; the outcome arrives through the showSmsScreen observer or an
        // error message from the view model.
        viewModel.findUser(correctPhoneWithPlus(binding.editLoginPhone.text.toString()))
    }

    private fun initPhoneEditText() {
        binding.editLoginPhone.setMask(Mask.PHONE)
        // The text is set before the watcher is added, so this prefill does not color the prefix
        // or change the send button state.
        binding.editLoginPhone.setText(getString(R.string.text_phone_hint))
        initEditPhoneFocusChangedListener()
        initPhoneTextChangedListener()

        binding.editLoginPhone.requestFocus()
        showKeyboard(binding.editLoginPhone)
    }

    private fun initEditPhoneFocusChangedListener() {
        editPhoneFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && binding.editLoginPhone.text.isNullOrEmpty()) return@OnFocusChangeListener
            binding.editLoginPhone.setSelection(binding.editLoginPhone.length())
        }
    }

    private fun initPhoneTextChangedListener() {
        binding.editLoginPhone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                // The span covers indices 0 to 2, so text shorter than two characters would make
                // setSpan throw; the check skips coloring in that case.
                if (binding.editLoginPhone.text != null && binding.editLoginPhone.text?.length != null && binding.editLoginPhone.text?.length!! >= 2) {
                    setSelectedCode()
                }
                // The button is enabled only while the masked text has at least 16 characters, for
                // example disabled at 15 and enabled at 16.
                binding.sendButton.isEnabled = editable.toString().length >= 16
            }
        })
    }

    // Colors the first two characters (the phone prefix) with the accent color
    private fun setSelectedCode() {
        // The span is reapplied after every edit, and EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge uncolored.
        binding.editLoginPhone.text?.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(this, R.color.on_bkg_accent)
            ),
            0,
            2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun onConfirmCodeActivity(phone: String) {
        ConfirmCodeActivity.open(this, phone, true)
    }

    private fun onCancel() {
        onBackPressed()
        finish()
    }

    override fun onStop() {
        super.onStop()
        // Clearing it here pairs with onStart, so focus changes are handled only while the
        // activity is started.
        binding.editLoginPhone.onFocusChangeListener = null
    }
}
