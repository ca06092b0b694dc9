/*
 * Registration screen where the user enters an address: city and street are picked on
 * CityAddressChooserActivity, launched for a result, while house, building and apartment are typed
 * in. The activity only forwards field text and chooser results to AddressEnterViewModel and
 * renders the LiveData it exposes: selected values, enabled states, errors, the missing-apartment
 * dialog and navigation triggers. Launch data arrives as intent extras set by the companion open
 * methods, and the PROGRESS extra must be present because initView and navigation dereference it
 * with !!. When the view model signals the next screen, the progress is advanced and
 * PersonalDataActivity is opened with the view model's registration data.
 */
package ru.velrefen.screens.newregistration.fullregistration.addresses

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels

import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityAddressEnterBinding
import ru.velrefen.dialogs.YesNoExtendedDialog
import ru.velrefen.repository.models.FoundAccount
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.progress.RegistrationProgress
import ru.velrefen.screens.newregistration.fullregistration.personalData.PersonalDataActivity
import ru.velrefen.screens.newregistration.requestConnection.RequestConnectionActivity
import ru.velrefen.utils.up

class AddressEnterActivity : BaseActivity(), YesNoExtendedDialog.ActionListener {

    private lateinit var binding: ActivityAddressEnterBinding
    /**
     * Read lazily from the intent on first use and cached afterwards; as? yields null when the
     * extra is missing or of another type, and the !! uses in initView and onSetUserDataActivity
     * then throw.
     */
    private val progressRegistration: RegistrationProgress? by lazy {
        intent.getParcelableExtra<Parcelable?>(Companion.PROGRESS) as? RegistrationProgress
    }
    override val viewModel by viewModels<AddressEnterViewModel>()
    /**
     * Registered at construction because the Activity Result API requires registration before the
     * activity is started. City and street pickers share this launcher, so the view model
     * interprets the returned intent; cancelled results are ignored.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            viewModel.setCityAddressChooserData(activityResult.data)
        }
    }

    companion object {
        const val ACCOUNT = "ACCOUNT"
        const val REGISTRATION_DATA = "REGISTRATION_DATA"
        const val PROGRESS = "PROGRESS"
        /**
         * Request code handed to the missing-apartment dialog; both dialog callbacks ignore the
         * code they receive.
         */
        const val NO_NUMBER_APARTMENT = 6754

        @JvmStatic
        fun open(context: Context, foundAccount: FoundAccount, progress: RegistrationProgress) {
            val intent = Intent(context, AddressEnterActivity::class.java)
            intent.putExtra(ACCOUNT, foundAccount)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }

        @JvmStatic
        fun open(context: Context, data: RegistrationData, progress: RegistrationProgress) {
            val intent = Intent(context, AddressEnterActivity::class.java)
            intent.putExtra(REGISTRATION_DATA, data)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }
    }

    override fun setContentView() {
        binding = ActivityAddressEnterBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        binding.progressRegistration.progress = progressRegistration!!.current
        binding.progressRegistration.max = progressRegistration!!.max

        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.buttonRequestConnection.setOnClickListener { onRequestConnectionActivity() }
        // The city picker gets null, while the street picker gets the currently selected city,
        // which is null until a city has been chosen.
        binding.cityInput.setOnClickListener { resultLauncher.launch(CityAddressChooserActivity.getIntent(this, null)) }
        binding.addressInput.setOnClickListener { resultLauncher.launch(CityAddressChooserActivity.getIntent(this, viewModel.selectedCity.value)) }
        binding.checkAddressButton.setOnClickListener {
            // Hides the previous not-found message before a new check; the request-connection
            // button stays visible until showRequestConnection emits false.
            binding.textAddressNotFound.visibility = View.GONE

            // Raw field text is passed unvalidated; the view model decides which errors, dialog or
            // navigation to emit.
            viewModel.checkAddress(
                    binding.cityInput.text.toString(),
                    binding.addressInput.text.toString(),
                    binding.homeInput.text.toString(),
                    binding.housingInput.text.toString(),
                    binding.apartmentInput.text.toString()
            )
        }

        binding.homeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit of the house number clears its error; postValue delivers the change
                // asynchronously on the main thread.
                viewModel.houseError.postValue(false)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Phone comes from the REGISTRATION_DATA extra, or "" when it is absent, and is later
        // passed to the request-connection screen.
        viewModel.registrationData.phone = intent.getParcelableExtra<RegistrationData?>(REGISTRATION_DATA)?.phone ?: ""

    }

    override fun subscribeToViewModel() {
        viewModel.selectedCity.observe(this) { binding.cityInput.setText(it) }
        viewModel.selectedStreet.observe(this) { binding.addressInput.setText(it) }
        viewModel.isStreetEnabled.observe(this) { showStreetEnabled(it) }
        viewModel.isAddressEnabled.observe(this) { showAddressEnabled(it) }
        viewModel.cityError.observe(this) { showCityError(it) }
        viewModel.streetError.observe(this) { showStreetError(it) }
        viewModel.houseError.observe(this) { showHouseError(it) }
        // The emitted value is ignored; each emission opens the dialog again.
        viewModel.apartmentEmpty.observe(this) { showApartmentEmpty() }
        // Every emission navigates, so each value posted by the view model opens
        // PersonalDataActivity once more.
        viewModel.showNextScreen.observe(this) { onSetUserDataActivity() }
        viewModel.showRequestConnection.observe(this) { showRequestConnectionView(it) }
    }

    private fun showStreetEnabled(isEnabled: Boolean) {
        binding.addressLayout.isEnabled = isEnabled
        // An empty helper text replaces the hint shown while the street field is locked.
        if (isEnabled) binding.addressLayout.helperText = ""
        else binding.addressLayout.helperText = getString(R.string.will_appear_after_input_text_above)
    }

    private fun showAddressEnabled(isEnabled: Boolean) {
        if (isEnabled) enableAddressInputs()
        else disableAddressInputs()
    }

    private fun showCityError(error: Boolean) {
        if (error) binding.cityLayout.error = getString(R.string.text_enter_required_field_error)
        else binding.cityLayout.error = null
    }

    private fun showStreetError(error: Boolean) {
        if (error) binding.addressLayout.error = getString(R.string.text_enter_required_field_error)
        else binding.addressLayout.error = null
    }

    private fun showHouseError(error: Boolean) {
        if (error) binding.homeLayout.error = getString(R.string.fill_required_field)
        else binding.homeLayout.error = null
    }

    private fun enableAddressInputs() {
        binding.apartmentLayout.helperText = ""
        binding.apartmentLayout.isEnabled = true
        binding.homeLayout.helperText = ""
        binding.homeLayout.isEnabled = true
        binding.housingLayout.helperText = ""
        binding.housingLayout.isEnabled = true
    }

    /**
     * Disabling also clears house, building and apartment, so text typed for an earlier selection
     * does not stay in the locked fields.
     */
    private fun disableAddressInputs() {
        binding.apartmentLayout.helperText = getString(R.string.enter_input_text_above)
        binding.apartmentLayout.isEnabled = false
        binding.apartmentInput.text?.clear()

        binding.homeLayout.helperText = getString(R.string.enter_input_text_above)
        binding.homeLayout.isEnabled = false
        binding.homeInput.text?.clear()

        binding.housingLayout.helperText = getString(R.string.enter_input_text_above)
        binding.housingLayout.isEnabled = false
        binding.housingInput.text?.clear()
    }

    private fun showRequestConnectionView(visible: Boolean) {
        if (visible) {
            binding.buttonRequestConnection.visibility = View.VISIBLE
            binding.textAddressNotFound.visibility = View.VISIBLE
        } else {
            binding.buttonRequestConnection.visibility = View.GONE
            binding.textAddressNotFound.visibility = View.GONE
        }
    }

    private fun showApartmentEmpty() {
        YesNoExtendedDialog.open(
                supportFragmentManager,
                R.drawable.ic_no_number,
                getString(R.string.registration_no_flat_error_title),
                getString(R.string.registration_no_flat_error_subtitle),
                getString(R.string.registration_no_flat_error_button),
                getString(R.string.button_skip),
                NO_NUMBER_APARTMENT)
    }

    /**
     * Yes returns the user to the apartment field to type a number; No proceeds without it.
     */
    override fun onYesClicked(requestCode: Int) {
        binding.apartmentLayout.requestFocus()
    }

    override fun onNoClicked(requestCode: Int) {
        // Переходим на следующий экран без номера квартиры
        onSetUserDataActivity()
    }

    private fun onSetUserDataActivity() {
        // up() changes the cached progress instance itself, so every call advances the same object
        // before it is handed to the next screen.
        progressRegistration?.up()
        PersonalDataActivity.open(this, viewModel.registrationData, progressRegistration!!)
    }

    private fun onRequestConnectionActivity() {
        // The address string is built by the registration data with its own separator and sent
        // together with the phone.
        val address = viewModel.registrationData.getFullAddressWithSeparator()
        RequestConnectionActivity.open(this, address, viewModel.registrationData.phone)
    }

}
