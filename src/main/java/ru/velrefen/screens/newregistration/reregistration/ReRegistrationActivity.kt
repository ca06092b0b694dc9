/*
 * Shows the re-registration step with a progress bar and, on button press, passes the temporary
 * token and progress on to SetEmailActivity. The token arrives as an intent extra set by open(),
 * and each new instance starts its progress from RegistrationProgress(1, RE_REGISTRATION).
 */
package ru.velrefen.screens.newregistration.reregistration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.progressindicator.LinearProgressIndicator
import ru.velrefen.R
import ru.velrefen.repository.models.progress.RegistrationProgress
import ru.velrefen.repository.models.progress.RegistrationType
import ru.velrefen.utils.up

class ReRegistrationActivity: AppCompatActivity() {

    /**
     * Lazy because the intent is not available until the Activity is attached; a missing extra
     * becomes an empty string.
     */
    private val tmpToken: String by lazy { intent.getStringExtra(TMP_TOKEN) ?: "" }

    private val progress = RegistrationProgress(1, RegistrationType.RE_REGISTRATION.value)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_message)
        findViewById<LinearProgressIndicator>(R.id.progressRegistration).progress = progress.current
        findViewById<LinearProgressIndicator>(R.id.progressRegistration).max = progress.max

        findViewById<Button>(R.id.send_button).setOnClickListener {
            onSetEmailActivity()
        }
    }

    private fun onSetEmailActivity() {
        // up() is called on the same progress object before it is passed on, so each further
        // button press calls it again.
        progress.up()
        SetEmailActivity.open(this, tmpToken, progress)
    }

    companion object {
        private const val TMP_TOKEN = "TMP_TOKEN"

        @JvmStatic
        fun open(context: Context, tmpToken: String) {
            // open() is what supplies TMP_TOKEN; an Activity started by any other intent gets an
            // empty token.
            val intent = Intent(context, ReRegistrationActivity::class.java)
            intent.putExtra(TMP_TOKEN, tmpToken)
            context.startActivity(intent)
        }
    }
}
