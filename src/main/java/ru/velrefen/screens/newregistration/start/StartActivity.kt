/*
 * Splash entry screen that, after a short delay on each resume, asks StartViewModel to pick the
 * first screen and then forwards the user there. initView sets up the branding footer from
 * resource-string flavour checks. onResume posts a delayed message that calls openFirstScreen.
 * subscribeToViewModel maps each LiveData event to a helper that opens one destination activity
 * and finishes this one.
 */
package ru.velrefen.screens.newregistration.start

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.screens.main.MainActivity
import ru.velrefen.screens.newregistration.onboarding.OnBoardingActivity
import ru.velrefen.screens.newregistration.pincode.inputpincode.InputPinCodeActivity
import ru.velrefen.screens.newregistration.reregistration.ReRegistrationActivity

class StartActivity : BaseActivity() {

    companion object {
        const val PAUSE_MSG = 19191
        /**
         * Starts this screen as the root of a fresh task: NEW_TASK lets a non-Activity context
         * launch it, and CLEAR_TASK removes every activity already in that task.
         */
        fun open(context: Context) {
            val intent = Intent(context, StartActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            context.startActivity(intent)
        }
    }

    override val viewModel: StartViewModel by viewModels()

    override fun setContentView() {
        setContentView(R.layout.activity_start)
    }

    override fun initView() {
        // Branding text and logo are set only when the flavour_matreshka string is not "NVS"; the
        // click listener below is attached either way whenever the layout contains powered_layout.
        if ("NVS" != App.getContext().getString(R.string.flavour_matreshka)) {
            initPoweredView()
        }
        val poweredView: View? = findViewById(R.id.powered_layout)
        poweredView?.setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://powered-by.example"))
            startActivity(browserIntent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Short splash pause before routing to the first screen
        val handler: Handler =
            object : Handler(mainLooper) {
                override fun handleMessage(msg: Message) {
                    if (msg.what == PAUSE_MSG) {
                        viewModel.openFirstScreen()
                    }
                }
            }
        // Because the handler is created inside onResume, routing is requested again each time the
        // screen resumes before it has navigated away.
        handler.sendEmptyMessageDelayed(PAUSE_MSG, 1200)
    }

    override fun subscribeToViewModel() {
        // Several events share a destination: input-phone, demonstration and a failed user lookup
        // all open onboarding, while the reregistration event passes its token on.
        viewModel.navigateToPinCode.observe(this, { onInputPinCodeActivity() })
        viewModel.navigateToInputPhone.observe(this, { onOnBoardingScreen() })
        viewModel.navigateToMainScreen.observe(this, { onMainActivity() })
        viewModel.navigateToDemonstration.observe(this, { onOnBoardingScreen() })
        viewModel.errorFindUser.observe(this, { onOnBoardingScreen() })
        viewModel.navigateToReregistration.observe(this, { onReRegistrationActivity(it) })
    }

    private fun initPoweredView() {
        val textView: TextView? = findViewById(R.id.text_powered)
        val imageView: ImageView? = findViewById(R.id.image_powered)
        if (textView != null && imageView != null) {
            // If flavour_dbt equals "NVS", the English logo is shown with mixed-case text; any
            // other value keeps the base logo with all-caps text.
            if ("NVS" == App.getContext().getString(R.string.flavour_dbt)
            ) {
                textView.text = App.getContext().getString(R.string.powered_by_on_eng)
                imageView.setImageResource(R.drawable.ic_velrefen_eng_logo)
                textView.isAllCaps = false
            } else {
                textView.text = App.getContext().getString(R.string.powered)
                imageView.setImageResource(R.drawable.ic_velrefen_base_logo)
                textView.isAllCaps = true
            }
        }
    }

    /**
     * Each navigation helper calls finish after launching, so back does not return to this splash
     * screen.
     */
    private fun onInputPinCodeActivity() {
        InputPinCodeActivity.open(this)
        finish()
    }

    private fun onOnBoardingScreen() {
        OnBoardingActivity.open(this)
        finish()
    }

    private fun onReRegistrationActivity(token: String) {
        ReRegistrationActivity.open(this, token)
        finish()
    }

    private fun onMainActivity() {
        MainActivity.openWithoutAnimation(this)
        finish()
    }
}
