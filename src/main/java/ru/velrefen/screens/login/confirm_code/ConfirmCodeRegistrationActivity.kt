/*
 * Confirmation-code screen for registration that swaps in its own controller, toolbar title and
 * header, and keeps the base success path to the main screen.
 */
package ru.velrefen.screens.login.confirm_code

import android.content.Context
import android.content.Intent

import ru.velrefen.R
import ru.velrefen.repository.models.RegistrationData

class ConfirmCodeRegistrationActivity : ConfirmCodeActivity() {

    override val toolbarTitle: String
        get() = getString(R.string.registration)

    override val screenController: ConfirmCodeControllerOperations<ConfirmCodeViewOperations>
        get() = ConfirmCodeRegistrationController(registrationData)

    override val headerText: Int
        get() = R.string.password_reg_text

    companion object {
        @JvmStatic
        fun openScreen(context: Context, registrationData: RegistrationData) {
            val intent = Intent(context, ConfirmCodeRegistrationActivity::class.java)
            intent.putExtra(ConfirmCodeActivity.EXTRA_REGISTRATION_DATA, registrationData)
            context.startActivity(intent)
        }
    }
}
