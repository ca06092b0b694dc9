/*
 * Screen that asks for the PIN already saved. The custom keyboard types into the PinView, and a
 * completed PIN goes to InputCodeViewModel.checkCode. The screen observes the view model's three
 * flags to open the main screen, show a PIN error, or return to StartActivity after a
 * forgotten-code reset.
 */
package ru.velrefen.screens.newregistration.pincode.inputpincode

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityInputPinCodeBinding
import ru.velrefen.screens.main.MainActivity
import ru.velrefen.screens.newregistration.start.StartActivity
import ru.velrefen.widgets.PinView

class InputPinCodeActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun open(context: Context) {
            val intent = Intent(context, InputPinCodeActivity::class.java)
            context.startActivity(intent)
        }
    }

    override val viewModel: InputCodeViewModel by viewModels()
    private lateinit var binding: ActivityInputPinCodeBinding

    override fun setContentView() {
        binding = ActivityInputPinCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // The forgotten-code link wipes local data through reset, which then fires the restart
        // observer.
        binding.forgotCode.setOnClickListener { viewModel.reset() }

        // The keyboard writes into the PinView's input connection, so its key presses reach the
        // PIN field.
        binding.keyboard.setInputConnection(
            findViewById<PinView>(R.id.pinView).inputConnection)
        binding.pinView.setOnPinCompleteListener { pin -> viewModel.checkCode(pin) }
    }

    override fun subscribeToViewModel() {
        viewModel.restart.observe(this, Observer { onRestartActivity() })
        viewModel.startMain.observe(this, Observer { onMainActivity() })
        viewModel.errorPin.observe(this, Observer { showPinError() })
    }

    private fun onRestartActivity() {
        StartActivity.open(this)
        // Finishing removes this screen from the back stack after the data has been cleared.
        finish()
    }

    private fun onMainActivity() {
        MainActivity.open(this)
    }

    private fun showPinError() {
        binding.pinView.showPinError()
    }
}
