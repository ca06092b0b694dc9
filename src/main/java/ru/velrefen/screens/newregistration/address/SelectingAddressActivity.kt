/*
 * Runs a registration step where the user picks an address from a radio list, enters an apartment
 * number and moves on to the personal data step. The companion open() puts registration data,
 * optional settings and progress into the intent, and lazy properties read them back. initView
 * passes the data and settings to the view model and wires the buttons. LiveData observed in
 * subscribeToViewModel then drives the screen: the address list, a flat-required warning and
 * navigation. The no-flat dialog reports back through the ActionListener callbacks, which are
 * matched by request code.
 */
package ru.velrefen.screens.newregistration.address

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.Editable
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityAddressSelectingBinding
import ru.velrefen.dialogs.YesNoExtendedDialog
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.RegistrationSettings
import ru.velrefen.repository.models.progress.RegistrationProgress
import ru.velrefen.screens.RequestCodes
import ru.velrefen.screens.newregistration.fullregistration.personalData.PersonalDataActivity
import ru.velrefen.utils.up
import ru.velrefen.widgets.SimpleTextWatcher
import kotlin.jvm.JvmStatic

class SelectingAddressActivity : BaseActivity(), YesNoExtendedDialog.ActionListener {
    override val viewModel: SelectingAddressViewModel by viewModels()

    private lateinit var binding: ActivityAddressSelectingBinding

    private val registrationData: RegistrationData? by lazy {
        intent.getParcelableExtra(REGISTRATION_DATA)
    }

    private val registrationSettings: RegistrationSettings? by lazy {
        intent.getParcelableExtra(REGISTRATION_SETTINGS_DATA)
    }

    /**
     * The extra is read as Parcelable and safe-cast, so a missing or foreign value gives null. The
     * !! in initView and onRegistrationDataScreen then throws, so this screen must be opened with
     * a progress.
     */
    private val progressRegistration: RegistrationProgress? by lazy {
        intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress
    }

    override fun setContentView() {
        binding = ActivityAddressSelectingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // Data or settings may be null here and are passed on unchanged.
        viewModel.setRegistrationData(registrationData, registrationSettings)

        binding.progressRegistration.progress = progressRegistration!!.current
        binding.progressRegistration.max = progressRegistration!!.max

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        // Continue and skip both send the apartment text as typed, which may be empty. The view
        // model decides whether to emit showFlatRequired.
        binding.buttonContinue.setOnClickListener {
            viewModel.onContinue(binding.apartmentInput.text.toString())
        }

        binding.buttonSkipStep.setOnClickListener {
            viewModel.onSkipStep(binding.apartmentInput.text.toString())
        }

        // Typing clears the inline error that showNoFlatWarning may have set.
        binding.apartmentInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                super.afterTextChanged(editable)
                binding.apartmentLayout.error = null
            }
        })
    }

    override fun subscribeToViewModel() {
        viewModel.showAddressList.observe(this) { addressList: List<ConfigurationItem> ->
            showAddressList(addressList)
        }
        viewModel.showFlatRequired.observe(this) {
            showNoFlatWarning()
        }
        viewModel.showRegistrationScreen.observe(this) { registrationData: RegistrationData ->
            onRegistrationDataScreen(registrationData)
        }
    }

    private fun showAddressList(addressList: List<ConfigurationItem>) {
        // Clearing first means a repeated emission replaces the rows instead of appending
        // duplicates.
        binding.radioGroupAddressList.removeAllViews()
        for (addressItem in addressList) {
            binding.radioGroupAddressList.addView(
                createRadioButton(addressItem)
            )
        }
    }

    private fun createRadioButton(configurationItem: ConfigurationItem): LinearLayout {
        val layoutInflater = LayoutInflater.from(this)
        // attachToRoot is false, so the row gets the group's layout params but is added only by
        // showAddressList.
        val layout = layoutInflater.inflate(
            R.layout.item_address_selecting_radio_button,
            binding.radioGroupAddressList,
            false
        ) as LinearLayout
        val radioButton = layout.findViewById<RadioButton>(R.id.radio_button_address)
        val lblDescription = layout.findViewById<AppCompatTextView>(R.id.text_description)

        radioButton.text = configurationItem.nameForClient
        lblDescription.text = configurationItem.description

        // Only a check is acted on. setUncheckedAddressList unchecks the other buttons, which
        // fires this listener with isChecked false. That call is ignored, so no recursion follows.
        radioButton.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                viewModel.selectAddress(configurationItem)
                setUncheckedAddressList(button)
            }
        }
        return layout
    }

    /**
     * Each button sits inside its own LinearLayout row, so the RadioGroup does not enforce single
     * choice. This walk does it instead. The chosen button is made non-clickable so a second tap
     * cannot uncheck it, and the other buttons stay clickable. The cast assumes the radio button
     * is child 0 of every row.
     */
    private fun setUncheckedAddressList(radioButton: CompoundButton) {
        val list = binding.radioGroupAddressList
        for (index in 0 until list.childCount) {
            val addressItem = list.getChildAt(index) as LinearLayout
            val button = addressItem.getChildAt(0) as RadioButton
            if (button != radioButton) {
                button.isClickable = true
                button.isChecked = false
            } else {
                button.isClickable = false
                button.isChecked = true
            }
        }
    }

    private fun showNoFlatWarning() {
        // The flavour string picks the feedback. "NVS" gets an inline field error, and every other
        // value gets the confirmation dialog.
        if (getString(R.string.flavour_rbi) == "NVS") {
            binding.apartmentLayout.error = getString(R.string.empty_field)
        } else {
            YesNoExtendedDialog.open(
                supportFragmentManager,
                R.drawable.ic_no_number,
                getString(R.string.registration_no_flat_error_title),
                getString(R.string.registration_no_flat_error_subtitle),
                getString(R.string.registration_no_flat_error_button),
                getString(R.string.button_continue),
                RequestCodes.CODE_NO_FLAT_DIALOG
            )
        }
    }

    private fun onRegistrationDataScreen(registrationData: RegistrationData) {
        // up() changes the same progress object that is then passed on, so the next screen
        // receives the advanced step.
        progressRegistration?.up()
        PersonalDataActivity.open(this, registrationData, progressRegistration!!)
    }

    override fun onYesClicked(requestCode: Int) {
        if (RequestCodes.CODE_NO_FLAT_DIALOG == requestCode) {
            // post defers the focus request until the current callback has returned.
            binding.apartmentInput.post { binding.apartmentInput.requestFocus() }
        }
    }

    override fun onNoClicked(requestCode: Int) {
        if (RequestCodes.CODE_NO_FLAT_DIALOG == requestCode) {
            // The dialog's negative button, labelled continue, goes ahead without a flat, just
            // like the skip button.
            viewModel.onSkipStep(binding.apartmentInput.text.toString())
        }
    }

    companion object {
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"
        private const val REGISTRATION_SETTINGS_DATA = "REGISTRATION_SETTINGS_DATA"
        private const val PROGRESS = "PROGRESS"

        /**
         * Also callable as a static method from Java. The settings argument may be null, and the
         * lazy getter then returns null.
         */
        @JvmStatic
        fun open(
            context: Context,
            data: RegistrationData,
            settings: RegistrationSettings?,
            progress: RegistrationProgress,
        ) {
            val intent = Intent(context, SelectingAddressActivity::class.java)
            intent.putExtra(REGISTRATION_DATA, data)
            intent.putExtra(REGISTRATION_SETTINGS_DATA, settings)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }
    }
}
