/*
 * Runs the camera QR scanning step of registration. It is started through open, which puts a phone
 * string and a RegistrationProgress into the intent. initView wires the back and manual-entry
 * buttons and checks the camera permission: if it is granted the camera starts, otherwise a system
 * request or a help message follows, and onRequestPermissionsResult handles the reply. While the
 * permission holds, the camera is started in onResume and stopped in onPause. The text of a
 * decoded code, or a tap on manual entry, opens RegistrationInfoActivity with the phone and
 * progress.
 */
package ru.velrefen.screens.newregistration.scan

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcelable
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityScanQrBinding
import ru.velrefen.permissions.PermissionsActivity
import ru.velrefen.repository.models.progress.RegistrationProgress
import ru.velrefen.screens.RequestCodes
import ru.velrefen.screens.newregistration.fullregistration.registrationinfo.RegistrationInfoActivity
import ru.velrefen.screens.qr.new_receipt.QrNewReceiptActivity

class ScanQrActivity : BaseActivity(), ZXingScannerView.ResultHandler  {

    override val viewModel: ScanQrViewModel by viewModels()
    private lateinit var binding: ActivityScanQrBinding
    /**
     * Read once on first use; a missing extra becomes an empty string instead of null.
     */
    private val phone by lazy { intent.getStringExtra(PHONE).orEmpty() }
    /**
     * The safe cast gives null when the extra is missing or of another type, and requireNotNull
     * then throws IllegalArgumentException wherever the value is used.
     */
    private val progressRegistration by lazy {
        intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress
    }

    /**
     * Branches on the result code of the finished activity; the paid and OK branches pass that
     * same code on to this activity's caller and close this screen.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        when (it.resultCode) {
            RequestCodes.CODE_PERMISSIONS -> when (it.resultCode) {
                PermissionsActivity.RESULT_PERMISSIONS_GRANTED -> onCameraPermissionGranted()
                else -> onPermissionDeny()
            }

            RequestCodes.CODE_QR_PAY -> {
                if (it?.resultCode == QrNewReceiptActivity.RESULT_PAID) {
                    setResult(QrNewReceiptActivity.RESULT_PAID)
                    finish()
                }
            }

            RequestCodes.CODE_USER_VERIFIED -> {
                if (it?.resultCode == RESULT_OK) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun setContentView() {
        binding = ActivityScanQrBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        with(binding) {
            btnBack.setOnClickListener { onBackPressed() }
            scannerView.setAutoFocus(true)
            // Hidden at start; only the help-message and denial paths make it visible again.
            cameraErrorView.visibility = View.GONE
            // Manual entry opens the same next screen without scanned text, using the
            // three-argument open.
            handInputButton.setOnClickListener {
                RegistrationInfoActivity.open(
                    this@ScanQrActivity, phone, requireNotNull(progressRegistration)
                )
            }
        }
        checkCameraPermission()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the camera each time the screen returns to the foreground, but only if the
        // permission is already granted; no request is made here.
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera whenever the screen leaves the foreground, and onResume starts it
        // again.
        binding.scannerView.stopCamera()
    }

    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestCameraPermission()
        } else {
            onCameraPermissionGranted()
        }
    }

    private fun requestCameraPermission() {
        // The system dialog is shown only when no rationale is needed; otherwise only the help
        // message is shown and no request is made.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.CAMERA
            )
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_REQUEST_CODE
            )
        } else {
            showMessageCameraPermission()
        }
    }

    private fun onCameraPermissionGranted() {
        startCamera()
        binding.cameraErrorView.visibility = View.GONE
        // Restores the normal hint text and color, undoing the alert styling set by
        // onPermissionDeny.
        binding.hint.setText(R.string.qr_hint)
        binding.hint.setTextColor(ContextCompat.getColor(App.getContext(), R.color.on_bkg_main_on_photo))
    }

    private fun onPermissionDeny() {
        binding.cameraErrorView.visibility = View.VISIBLE
        binding.hint.setText(R.string.qr_error_hint)
        binding.hint.setTextColor(ContextCompat.getColor(App.getContext(), R.color.alert_main))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the reply to CAMERA_REQUEST_CODE (101) is handled. An empty grantResults array, as
        // when the request is interrupted, counts as a denial and shows the help message.
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                startCamera()
            } else {
                showMessageCameraPermission()
            }
        }
    }

    private fun startCamera() {
        with(binding) {
            cameraErrorView.visibility = View.GONE
            // The handler is registered before the camera starts, so each decoded frame reaches
            // handleResult.
            scannerView.setResultHandler(this@ScanQrActivity)
            scannerView.startCamera()
        }
    }

    private fun showMessageCameraPermission() {
        // CODE_PERMISSIONS is the same code the result launcher checks for the permission branch.
        showIconMessage(
            getString(R.string.error_camera_unavailable_title),
            getString(R.string.permissions_string_camera_help_text),
            RequestCodes.CODE_PERMISSIONS
        )
        binding.cameraErrorView.visibility = View.VISIBLE
    }

    override fun handleResult(rawResult: Result?) {
        // A null result or null text does nothing; otherwise the scanned text goes, with the phone
        // and progress, to the four-argument open.
        rawResult?.let { result ->
            result.text?.let {
                RegistrationInfoActivity.open(
                    this@ScanQrActivity,
                    it,
                    phone,
                    requireNotNull(progressRegistration)
                )
            }
        }
    }

    override fun subscribeToViewModel() {}

    companion object {

        const val PHONE = "PHONE"
        private const val PROGRESS = "PROGRESS"
        /**
         * Request code matched in onRequestPermissionsResult for the system camera dialog.
         */
        private const val CAMERA_REQUEST_CODE = 101

        @JvmStatic
        fun open(context: Context, phone: String, progress: RegistrationProgress) {
            context.startActivity(
                Intent(context, ScanQrActivity::class.java).apply {
                    putExtra(PHONE, phone)
                    putExtra(PROGRESS, progress)
                }
            )
        }
    }
}
