/*
 * Shows the personal-data step of registration: first name, last name and email fields, plus a
 * progress bar fed from the RegistrationProgress passed in the launch intent. The entered text
 * goes to PersonalDataViewModel, which validates it and answers through LiveData. The observers
 * here turn those answers into field errors or into opening SetPasswordActivity. A field's error
 * is cleared as soon as its text changes, so a shown error lasts only until the user edits that
 * field. The RegistrationData from the intent is handed to the view model first and read back from
 * it when moving on.
 */
package ru.velrefen.screens.newregistration.fullregistration.personalData

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityPersonalDataBinding
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.progress.RegistrationProgress
import ru.velrefen.screens.newregistration.fullregistration.setpassword.SetPasswordActivity
import ru.velrefen.utils.up
import ru.velrefen.widgets.SimpleTextWatcher

class PersonalDataActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra keys: open writes both extras and the activity reads them back by the same
         * names, so they must stay in sync.
         */
        const val REGISTRATION_DATA = "REGISTRATION_DATA"
        const val PROGRESS = "PROGRESS"

        @JvmStatic
        fun open(context: Context, registrationData: RegistrationData, progress: RegistrationProgress) {
            val intent = Intent(context, PersonalDataActivity::class.java)
            intent.putExtra(REGISTRATION_DATA, registrationData)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityPersonalDataBinding
    private val viewModelInstance: PersonalDataViewModel by viewModels()
    /**
     * Read once, on first access. The safe cast gives null when the extra is absent or of another
     * type, and initView and onSetPasswordScreen dereference it with !!, so callers must always
     * supply it through open.
     */
    private val progressRegistration: RegistrationProgress? by lazy {
        intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress
    }

    override val viewModel: PersonalDataViewModel get() = viewModelInstance

    override fun setContentView() {
        binding = ActivityPersonalDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // The view model must get its RegistrationData before any submit, because sendPersonalData
        // writes into that object and getRegistrationData returns it.
        setViewModelData()
        binding.progressRegistration.progress = progressRegistration!!.current
        binding.progressRegistration.max = progressRegistration!!.max
        initTextChangeListeners()

        binding.btnBack.setOnClickListener { onBackPressed() }

        binding.nextButton.setOnClickListener {
            sendPersonalData()
        }
    }

    override fun subscribeToViewModel() {
        viewModelInstance.emptyFirstName.observe(this, Observer { emptyFirstName ->
            showFirstNameEmpty(emptyFirstName)
        })

        viewModelInstance.emptyLastName.observe(this, Observer { emptyLastName ->
            showLastNameEmpty(emptyLastName)
        })

        viewModelInstance.emailError.observe(this, Observer { email ->
            showEmailError(email)
        })

        // The posted value is ignored. Any emission means the view model has accepted and stored
        // the data, so the next step can read it.
        viewModelInstance.nextScreen.observe(this, Observer {
            onSetPasswordScreen()
        })
    }

    private fun setViewModelData() {
        // A missing extra gives null, which init replaces with a fresh RegistrationData.
        viewModelInstance.init(intent.getParcelableExtra(REGISTRATION_DATA))
    }

    private fun initTextChangeListeners() {
        binding.firstName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearFirstNameError()
            }
        })

        binding.lastName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearLastNameError()
            }
        })

        binding.email.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearEmailError()
            }
        })
    }

    private fun clearFirstNameError() {
        binding.firstNameLayout.error = null
    }

    private fun clearLastNameError() {
        binding.lastNameLayout.error = null
    }

    private fun clearEmailError() {
        binding.emailLayout.error = null
    }

    /**
     * Only sets the error. A false value leaves the field unchanged, and the error goes away
     * through the text watcher once the user types.
     */
    private fun showFirstNameEmpty(empty: Boolean) {
        if (empty) {
            binding.firstNameLayout.error = getString(R.string.required_field)
        }
    }

    private fun showLastNameEmpty(empty: Boolean) {
        if (empty) {
            binding.lastNameLayout.error = getString(R.string.required_field)
        }
    }

    /**
     * A non-blank message is shown as is. An empty string shows the required-field text. Null, or
     * a non-empty string of only spaces, removes the error.
     */
    private fun showEmailError(message: String?) {
        if (!message.isNullOrBlank()) {
            binding.emailLayout.error = message
        } else if (message != null && message.isEmpty()) {
            binding.emailLayout.error = getString(R.string.text_enter_required_field_error)
        } else {
            binding.emailLayout.error = null
        }
    }

    private fun sendPersonalData() {
        // Text is sent untrimmed. The view model tests blankness with isBlank, so a name made only
        // of spaces counts as empty.
        val name = binding.firstName.text.toString()
        val lastName = binding.lastName.text.toString()
        val email = binding.email.text.toString()

        viewModelInstance.sendPersonalData(name, lastName, email)
    }

    private fun onSetPasswordScreen() {
        // The progress object is advanced in place before it is passed on, so the next screen's
        // bar starts one step further. The safe call and the later !! both refer to the same
        // lazily read instance.
        progressRegistration?.up()
        val registrationData = viewModelInstance.getRegistrationData()
        SetPasswordActivity.open(this, registrationData, progressRegistration!!)
    }
}
