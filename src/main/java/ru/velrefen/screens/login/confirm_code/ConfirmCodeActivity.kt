/*
 * Shows a PIN entry screen for a confirmation code and hands the entered code to a controller,
 * which calls back through the view methods to show a password, report a wrong code, offer a
 * resend or finish. The controller survives activity recreation: onDestroy stores it in a
 * StateSaver under TAG, and onCreate takes it back before building a new one. Subclasses change
 * the title, header text, controller and success behaviour through the open members. The activity
 * must be started with the registration data extra.
 */
package ru.velrefen.screens.login.confirm_code

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.widget.TextView

import com.andrognito.kerningview.KerningTextView

import java.util.Locale

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.dialogs.YesNoDialog
import ru.velrefen.mvc.StateSaver
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.screens.base.AppActivity
import ru.velrefen.screens.main.MainActivity
import ru.velrefen.widgets.PinView

open class ConfirmCodeActivity : AppActivity(), ConfirmCodeViewOperations,
    YesNoDialog.DialogOkListener {

    private var controller: ConfirmCodeControllerOperations<ConfirmCodeViewOperations>? = null

    private lateinit var stateSaver: StateSaver<ConfirmCodeControllerOperations<ConfirmCodeViewOperations>>

    /**
     * Read from the intent on each access; throws IllegalArgumentException when the extra is
     * missing.
     */
    protected val registrationData: RegistrationData
        get() = intent.getParcelableExtra(EXTRA_REGISTRATION_DATA) ?: throw IllegalArgumentException("ConfirmCodeActivity.EXTRA_REGISTRATION_DATA not found")

    protected open val toolbarTitle: String
        get() = getString(R.string.login)

    override fun getLayoutId(): Int =
        R.layout.activity_confirm_code

    override fun showBackButton(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Views are bound before the controller is set; the listeners only read controller when
        // the user acts.
        bindViews()
        setToolbarTitle(toolbarTitle)

        stateSaver = StateSaver(supportFragmentManager)

        if (controller == null) {
            // A controller stored by a previous instance takes priority; screenController builds a
            // new one only when none was stored.
            controller = stateSaver[TAG] ?: screenController
        }

        // The flag tells the controller whether this is a recreation rather than a first start.
        controller!!.onTakeView(this, savedInstanceState != null)
    }

    protected open val screenController: ConfirmCodeControllerOperations<ConfirmCodeViewOperations>
        get() = ConfirmCodeController(registrationData)

    protected open fun bindViews() {
        findViewById<TextView>(R.id.header).setText(headerText)

        findViewById<PinView>(R.id.pin_password).setOnPinCompleteListener { s -> controller?.setPassword(s) }

        findViewById<KerningTextView>(R.id.repeat_button).setOnClickListener { controller!!.getConfirmationCodeAgain() }

        focusToPassword()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Storing the controller before clearing the field lets the next instance resume it
        // instead of starting over.
        stateSaver.put(TAG, controller)
        controller = null
    }

    override fun showPassword(password: String) {
        findViewById<PinView>(R.id.pin_password).setText(password)
        focusToPassword()
    }

    override fun closeWithSuccess() {
        MainActivity.open(this)
    }

    override fun showResentCodeQuestion(errorCode: Int) {
        // The error code is placed into the try_again string using US locale formatting.
        val msg = String.format(Locale.US, App.context.getString(R.string.try_again), errorCode)
        showYesNoDialog(msg, App.context.getString(R.string.yes), App.context.getString(R.string.no), REQUEST_RESET_CODE)
    }

    override fun showCodeIncorrect() {
        App.showToast(App.context.getString(R.string.wrong_code))
        findViewById<PinView>(R.id.pin_password).showError()

        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(500)
    }

    override fun onOkClicked(requestCode: Int) {
        // Only the resend question's OK starts a new code request; other request codes are
        // ignored.
        if (requestCode == REQUEST_RESET_CODE) {
            controller?.getConfirmationCodeAgain()
        }
    }

    private fun focusToPassword() {
        findViewById<PinView>(R.id.pin_password).requestFocus()
    }

    protected open val headerText: Int
        get() = R.string.password_auth_text

    companion object {
        private val TAG = ConfirmCodeActivity::class.java.name

        const val EXTRA_REGISTRATION_DATA = "ConfirmCodeActivity.EXTRA_REGISTRATION_DATA"

        private const val REQUEST_RESET_CODE = 1210

        @JvmStatic
        fun open(context: Context, registrationData: RegistrationData) {
            val intent = Intent(context, ConfirmCodeActivity::class.java)
            intent.putExtra(EXTRA_REGISTRATION_DATA, registrationData)
            context.startActivity(intent)
        }
    }
}
