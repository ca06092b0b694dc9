/*
 * Collects a first name, last name, phone number and email for a connection request at an address
 * passed in by the caller, and hands them to the view model when the send button is pressed. The
 * view model reports validation results through LiveData, which this screen turns into errors on
 * the matching input layouts. Typing in any field clears that field's error. When requestSent
 * emits, an icon dialog is shown, and confirming it finishes the screen through onButtonClicked.
 * The companion open helper puts the address and phone into the intent, and initView reads both
 * back.
 */
package ru.velrefen.screens.newregistration.requestConnection

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityRequestConnectionBinding
import ru.velrefen.dialogs.MessageIconDialog
import ru.velrefen.screens.RequestCodes
import ru.velrefen.utils.Mask
import ru.velrefen.utils.setMask
import ru.velrefen.widgets.SimpleTextWatcher

class RequestConnectionActivity : BaseActivity(), MessageIconDialog.DialogButtonClickListener {

    private lateinit var binding: ActivityRequestConnectionBinding
    /**
     * viewModels() creates the view model lazily and scopes it to this activity, so the same
     * instance survives configuration changes.
     */
    override val viewModel: RequestConnectionViewModel by viewModels()

    override fun setContentView() {
        binding = ActivityRequestConnectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // The text watchers are attached before the phone field is prefilled, so the setText call
        // below also fires the phone watcher and clears the phone error.
        setViewModelData()
        initEmailEditText()
        initTextChangeListeners()

        binding.textUserAddress.text = intent.getStringExtra(ADDRESS)
        binding.editPhoneNumber.setMask(Mask.PHONE)
        binding.editPhoneNumber.setText(intent.getStringExtra(PHONE_NUMBER))
        binding.buttonBack.setOnClickListener { onBackPressed() }
        binding.buttonSendRequestConnection.setOnClickListener {
            // The values are passed exactly as they appear in the fields, with no trimming, and
            // checking them is left to the view model.
            val firstName = binding.editName.text.toString()
            val lastName = binding.editLastName.text.toString()
            val phone = binding.editPhoneNumber.text.toString()
            val email = binding.editEmail.text.toString()
            viewModel.sendRequestConnection(firstName, lastName, phone, email)
        }
    }

    override fun subscribeToViewModel() {
        viewModel.emptyLastName.observe(this) { showLastNameEmpty(it) }
        viewModel.emptyFirstName.observe(this) { showFirstNameEmpty(it) }
        viewModel.phoneNumberError.observe(this) { showPhoneNumberEmpty(it) }
        viewModel.emailError.observe(this) { showEmailError(it) }
        // The emitted value is ignored, and each emission shows the confirmation dialog again.
        viewModel.requestSent.observe(this) { requestSent() }
    }


    private fun setViewModelData(){
        // A missing extra becomes an empty string, so setAddress never receives null.
        val address = intent.getStringExtra(ADDRESS) ?: ""
        viewModel.setAddress(address)
    }


    private fun initTextChangeListeners(){
        binding.editName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearFirstNameError()
            }
        })

        binding.editLastName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearLastNameError()
            }
        })

        binding.editPhoneNumber.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearPhoneNumber()
            }
        })

        binding.editEmail.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearEmailError()
            }
        })
    }

    private fun initEmailEditText(){
        // The action is consumed (true) only when a KeyEvent is present and the action is DONE, a
        // key-down event or the back key. With a null event, for example a DONE action sent with
        // no KeyEvent, focus is cleared and false lets the default handling continue.
        binding.editEmail.setOnEditorActionListener { _, actionId, event ->
            if (event != null && (actionId == EditorInfo.IME_ACTION_DONE
                            || event.action == KeyEvent.ACTION_DOWN
                            || event.keyCode == KeyEvent.KEYCODE_BACK
                    )
            ) {
                hideKeyboard()
                true
            } else {
                binding.editEmail.clearFocus()
                false
            }
        }
    }

    private fun showFirstNameEmpty(empty: Boolean){
        // The error is only ever set here, and false leaves any existing error in place. Errors
        // are removed only by the text watchers.
        if (empty) binding.tilName.error = getString(R.string.text_enter_required_field_error)
    }

    private fun showLastNameEmpty(empty: Boolean){
        if (empty) binding.tilLastName.error = getString(R.string.text_enter_required_field_error)
    }

    private fun showPhoneNumberEmpty(message: String?){
        // A non-blank message is shown as given. Null, empty or blank values all fall back to the
        // generic required-field text.
        if (!message.isNullOrBlank()){
            binding.tilPhoneNumber.error = message
        } else {
            binding.tilPhoneNumber.error = getString(R.string.text_enter_required_field_error)
        }
    }

    private fun showEmailError(message: String?){
        // Unlike the phone field, three cases are kept apart here. A non-blank message is shown,
        // an empty string shows the required-field text, and null or a blank string such as "  "
        // clears the error.
        if (!message.isNullOrBlank()) {
            binding.tilEmail.error = message
        } else {
            if (message != null && message.isEmpty()) {
                binding.tilEmail.error = getString(R.string.text_enter_required_field_error)
            } else binding.tilEmail.error = null
        }
    }

    private fun clearFirstNameError() {
        binding.tilName.error = null
    }

    private fun clearLastNameError() {
        binding.tilLastName.error = null
    }

    private fun clearPhoneNumber() {
        binding.tilPhoneNumber.error = null
    }

    private fun clearEmailError() {
        binding.tilEmail.error = null
    }

    /**
     * The request code CODE_ADD_ADDRESS_REQUEST_OK_DIALOG must match the check in onButtonClicked,
     * otherwise confirming the dialog will not close the screen.
     */
    fun requestSent(){
        showIconMessage(
            icon = R.drawable.ic_application_accept,
            title = getString(R.string.text_application_accepted),
            msg = getString(R.string.text_we_review_your_application_and_call),
            buttonMessage = getString(R.string.text_ok_wait_answer),
            messageId = RequestCodes.CODE_ADD_ADDRESS_REQUEST_OK_DIALOG
        )
    }

    /**
     * Any other request code is ignored, so only the confirmation dialog from requestSent closes
     * the screen.
     */
    override fun onButtonClicked(requestCode: Int) {
        if (requestCode == RequestCodes.CODE_ADD_ADDRESS_REQUEST_OK_DIALOG){
            finish()
        }
    }

    companion object {

        /**
         * These keys are shared by open, which writes the extras, and initView, which reads them.
         */
        const val ADDRESS = "ADDRESS"
        const val PHONE_NUMBER = "PHONE_NUMBER"

        @JvmStatic
        fun open(context: Context, address: String, phone: String){
            val intent = Intent(context, RequestConnectionActivity::class.java).apply {
                putExtra(ADDRESS, address)
                putExtra(PHONE_NUMBER, phone)
            }
            context.startActivity(intent)
        }

    }

}
