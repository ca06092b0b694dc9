/*
 * Shows a registration step where the user chooses QR scanning or manual entry, with a back button
 * and a progress indicator. It is started through open, which packs the phone and a
 * RegistrationProgress into the intent. Both are read lazily from the extras on first use. Either
 * choice passes the progress to up and then opens the next screen with the same phone and progress
 * object.
 */
package ru.velrefen.screens.newregistration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.JvmStatic
import ru.velrefen.databinding.ActivityAisMainBinding
import ru.velrefen.repository.models.progress.RegistrationProgress
import ru.velrefen.screens.newregistration.fullregistration.registrationinfo.RegistrationInfoActivity
import ru.velrefen.screens.newregistration.scan.ScanQrActivity
import ru.velrefen.utils.up

class AisMainActivity : AppCompatActivity() {
    companion object {
        val TAG:String = AisMainActivity::class.java.name
        private const val PROGRESS = "PROGRESS"
        const val PHONE = "PHONE"

        /**
         * JvmStatic lets Java callers use AisMainActivity.open directly.
         */
        @JvmStatic
        fun open(context: Context, phone:String, progress: RegistrationProgress) {
            Intent(context, AisMainActivity::class.java).apply {
                putExtra(PHONE, phone)
                putExtra(PROGRESS, progress)
            }.run { context.startActivity(this) }
        }
    }

    private lateinit var binding: ActivityAisMainBinding
    private val progressRegistration: RegistrationProgress? by lazy {
        // The as? cast yields null when the extra is missing or holds another Parcelable type.
        intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress
    }
    /**
     * Falls back to an empty string when no phone extra was sent.
     */
    private val phone:String by lazy { intent.getStringExtra(PHONE) ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAisMainBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        binding.apply {
            // Inside binding.apply, progressRegistration names the binding's view, so
            // this@AisMainActivity is needed to reach the activity's property. The !! requires the
            // PROGRESS extra to be present; without it onCreate throws.
            progressRegistration.progress = this@AisMainActivity.progressRegistration!!.current
            progressRegistration.max = this@AisMainActivity.progressRegistration!!.max

            btnBack.setOnClickListener {
                onBackPressed()
            }

            scanButton.setOnClickListener {
                onScanQrScreen()
            }

            manualButton.setOnClickListener {
                onRegistrationInfoScreen()
            }
        }
    }

    private fun onScanQrScreen() {
        // The also block runs only when progress is non-null; the next line then hands the same
        // object on with !!.
        progressRegistration?.also { up(it) }

        ScanQrActivity.open(this, phone, progressRegistration!!)
    }

    private fun onRegistrationInfoScreen() {
        progressRegistration?.also { up(it) }

        RegistrationInfoActivity.open(this, phone, progressRegistration!!)
    }
}
