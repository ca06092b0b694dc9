/*
 * Shows the address found for an account being registered. From here the user goes on to the
 * personal-data step, or to a connection request if the address is wrong. The account, phone and
 * registration progress come as intent extras set by open and are read lazily on first use.
 * initView needs the progress extra, because it dereferences it with !!.
 */
package ru.velrefen.screens.newregistration.fullregistration.youraddress

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.viewModels
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityYourAddressBinding
import ru.velrefen.repository.models.FoundAccount
import ru.velrefen.repository.models.progress.RegistrationProgress
import ru.velrefen.screens.newregistration.fullregistration.ConnectionRequestActivity
import ru.velrefen.screens.newregistration.fullregistration.personalData.full.PersonalDataFullActivity
import ru.velrefen.utils.up

class YourAddressActivity : BaseActivity() {

    companion object {
        private const val ACCOUNT = "ACCOUNT"
        private const val PHONE = "PHONE"
        private const val PROGRESS = "PROGRESS"

        @JvmStatic
        fun open(context: Context, foundAccount: FoundAccount, phone: String, progress: RegistrationProgress) {
            val intent = Intent(context, YourAddressActivity::class.java)
            intent.putExtra(ACCOUNT, foundAccount)
            intent.putExtra(PHONE, phone)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityYourAddressBinding
    private val addressViewModel: YourAddressViewModel by viewModels()
    private val foundAccount by lazy {
        intent.getParcelableExtra<FoundAccount>(ACCOUNT)
    }
    private val registrationProgress by lazy {
        // The extra is read as a plain Parcelable and safe-cast, so a missing or differently typed
        // extra gives null instead of a cast exception.
        intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress
    }

    override fun setContentView() {
        binding = ActivityYourAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override val viewModel: YourAddressViewModel get() {
        return addressViewModel
    }

    /**
     * Nothing is observed, since the view model declares no LiveData of its own.
     */
    override fun subscribeToViewModel() {}
    override fun initView() {
        binding.progressRegistration.progress = getProgressRegistration()!!.current
        binding.progressRegistration.max = getProgressRegistration()!!.max
        binding.foundAddress.text = getAccount()?.account?.fullAddress
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.nextButton.setOnClickListener { onPersonalDataActivity() }
        binding.btnWrongAddress.setOnClickListener { onConnectionRequestActivity() }
    }

    private fun onPersonalDataActivity() {
        // up() is called on the same progress instance that is then passed to the next screen.
        getProgressRegistration()?.up()
        PersonalDataFullActivity.open(this, getAccount()!!, getProgressRegistration()!!)
    }

    private fun onConnectionRequestActivity() {
        // A missing phone extra becomes an empty string.
        val phone = intent.getStringExtra(PHONE) ?: ""
        ConnectionRequestActivity.open(this, phone)
    }

    private fun getAccount(): FoundAccount? {
        return foundAccount
    }

    private fun getProgressRegistration(): RegistrationProgress? {
        return registrationProgress
    }

}
