/*
 * Screen for choosing a new PIN during registration, which is entered twice. PinCodeViewModel
 * keeps the first entry and asks for a repeat, then compares the two. The RegistrationProgress
 * passed by open drives the progress bar, and it is moved on when the repeat prompt appears. A
 * mismatch shows an error on the PinView, and a match opens the main screen.
 */
package ru.velrefen.screens.newregistration.pincode.setpincode

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityPinCodeBinding
import ru.velrefen.repository.models.progress.RegistrationProgress
import ru.velrefen.screens.main.MainActivity
import ru.velrefen.utils.up

class PinCodeActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra key under which open stores the RegistrationProgress that
         * progressRegistration reads back.
         */
        private const val PROGRESS = "PROGRESS"

        @JvmStatic
        fun open(context: Context, progress: RegistrationProgress) {
            val intent = Intent(context, PinCodeActivity::class.java)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }
    }

    override val viewModel: PinCodeViewModel by viewModels()
    private lateinit var binding: ActivityPinCodeBinding
    /**
     * This is read once, on first access. The as? cast yields null if the extra is missing or of
     * another type, and initView then needs it to be non-null.
     */
    private val progressRegistration by lazy {
        intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress
    }

    override fun setContentView() {
        binding = ActivityPinCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        binding.progressRegistration.progress = progressRegistration!!.current
        binding.progressRegistration.max = progressRegistration!!.max
        binding.btnBack.setOnClickListener { onBackPressed() }

        binding.keyboard.setInputConnection(binding.pinView.inputConnection)
        binding.pinView.setOnPinCompleteListener { pin -> viewModel.setCode(pin) }
    }

    override fun subscribeToViewModel() {
        viewModel.repeatInputCode.observe(this, Observer { repeatInputCode() })
        viewModel.errorRepeatCode.observe(this, Observer { showRepeatCodeError() })
        viewModel.showMain.observe(this, Observer { onMainActivity() })
    }

    private fun repeatInputCode() {
        // The result of up is not used. The next line reads current from the same object held by
        // the lazy property.
        progressRegistration?.let { it.up() }
        binding.progressRegistration.progress = progressRegistration!!.current
        binding.title.text = getString(R.string.repeat_pin_code)
        // Clearing the hidden field empties the PinView for the second entry.
        binding.pinView.hiddenEditText.setText("")
        binding.hint.visibility = View.GONE
    }

    private fun showRepeatCodeError() {
        binding.pinView.showPinError()
        // The keyboard is attached again to the PinView's input connection after the error is
        // shown.
        binding.keyboard.setInputConnection(binding.pinView.inputConnection)
    }

    private fun onMainActivity() {
        MainActivity.open(this)
    }
}
