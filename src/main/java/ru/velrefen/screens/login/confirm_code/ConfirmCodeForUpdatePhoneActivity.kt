/*
 * Confirmation-code screen for changing a phone number: it uses its own controller, shows a cancel
 * button, and on success returns RESULT_OK to the caller instead of opening the main screen.
 */
package ru.velrefen.screens.login.confirm_code

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import com.andrognito.kerningview.KerningTextView

import ru.velrefen.R
import ru.velrefen.repository.models.RegistrationData

class ConfirmCodeForUpdatePhoneActivity : ConfirmCodeActivity() {

    override val toolbarTitle: String
        get() = getString(R.string.confirm_phone_for_update_phone_toolbar)

    override val screenController: ConfirmCodeControllerOperations<ConfirmCodeViewOperations>
        get() = ConfirmCodeForUpdatePhoneController(registrationData)

    override fun bindViews() {
        super.bindViews()

        val cancelButton = findViewById<KerningTextView>(R.id.cancel_button)
        cancelButton.setVisibility(View.VISIBLE)
        // Cancel hides the keyboard and closes without setting a result.
        findViewById<View>(R.id.cancel_button).setOnClickListener {
            hideKeyboard()
            finish()
        }
    }

    override fun closeWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override val headerText: Int
        get() = R.string.confirm_code_for_update_phone_description

    companion object {

        /**
         * Builds the intent without starting it, so the caller can launch it for the result set in
         * closeWithSuccess.
         */
        fun getIntent(context: Context, registrationData: RegistrationData): Intent {
            val intent = Intent(context, ConfirmCodeForUpdatePhoneActivity::class.java)
            intent.putExtra(ConfirmCodeActivity.EXTRA_REGISTRATION_DATA, registrationData)
            return intent
        }
    }
}
