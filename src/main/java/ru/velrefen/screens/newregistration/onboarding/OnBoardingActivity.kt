/*
 * Shows the onboarding slider and routes the user onward. Pages are built from three parallel
 * resource arrays and handed to OnBoardingAdapter, which also drives the indicator row. The login
 * button asks the view model which flow to take, and the answer comes back through LiveData
 * observed in subscribeToViewModel, which opens the phone or login screen and finishes this one.
 * The QR button checks the camera permission, goes through PermissionsActivity if it is denied,
 * and handles the result in onActivityResult: a grant opens the scanner and a refusal shows a
 * dialog whose Yes opens the app's permission settings.
 */
package ru.velrefen.screens.newregistration.onboarding

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import kotlin.jvm.JvmStatic
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityDemonstrationBinding
import ru.velrefen.dialogs.YesNoExtendedDialog
import ru.velrefen.helpers.DeviceHelper
import ru.velrefen.permissions.PermissionsActivity
import ru.velrefen.permissions.PermissionsChecker
import ru.velrefen.screens.RequestCodes
import ru.velrefen.screens.login.login.LoginActivity
import ru.velrefen.screens.newregistration.phone.PhoneActivity
import ru.velrefen.screens.qr.scanner.QrScannerActivity

class OnBoardingActivity : BaseActivity(), YesNoExtendedDialog.ActionListener {

    companion object {

        @JvmStatic
        fun open(context: Context) {
            Intent(context, OnBoardingActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                // Outside an activity (an expired session) the app starts afresh in a new task.
                .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) }
                .run { context.startActivity(this) }
        }

    }

    private val viewModelInstance: OnBoardingViewModel by viewModels()
    private lateinit var binding: ActivityDemonstrationBinding

    private var checker: PermissionsChecker? = null
    /**
     * Camera is the only permission requested, and only for the QR scanner.
     */
    private val permissions: Array<String> = arrayOf(
        Manifest.permission.CAMERA
    )

    override fun setContentView() {
        binding = ActivityDemonstrationBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        binding.indicators.setResources(
            R.layout.demo_slider_indicator,
            R.drawable.slider_indicator_demonstration_checked,
            R.drawable.slider_indicator_demonstration
        )

        // The arrays are read by the same index, so entry i of images, titles and descriptions
        // make up page i; the page count comes from images, and an entry with no resource id
        // yields -1.
        val images = resources.obtainTypedArray(R.array.demonstration_images)
        val titles = resources.obtainTypedArray(R.array.demonstration_titles)
        val descs = resources.obtainTypedArray(R.array.demonstration_descriptions)
        val items = ArrayList<OnBoardingItem>()

        for (i in 0 until images.length()) {
            val imageResId = images.getResourceId(i, -1)
            val titleResId = titles.getResourceId(i, -1)
            val descResId = descs.getResourceId(i, -1)

            items.add(
                OnBoardingItem(
                    imageResId,
                    titleResId,
                    descResId
                )
            )
        }

        images.recycle()
        titles.recycle()
        // The adapter gets the indicator view so it can mark the current page, and setupListener
        // ties it to the pager's page changes.
        val adapter = OnBoardingAdapter(supportFragmentManager, items, binding.indicators)
        binding.container.adapter = adapter
        adapter.setupListener(binding.container)

        binding.loginButton.setOnClickListener {
            // The choice between phone and login screens is made in the view model and returned
            // through onPhoneActivity or onLoginActivity.
            viewModel.onNextScreen()
        }

        binding.qrButton.setOnClickListener {
            // A new checker is built on each tap, so checkCameraPermission always sees a non-null
            // checker from here.
            checker = PermissionsChecker(this)
            checkCameraPermission()
        }

    }

    override fun subscribeToViewModel() {
        viewModel.showQrButton.observe(this) {
            showQrButton(it)
        }

        viewModel.onPhoneActivity.observe(this) {
            onPhoneActivity()
        }

        viewModel.onLoginActivity.observe(this) {
            onLoginScreen()
        }
    }

    /**
     * Gives the base class the instance created by the viewModels() delegate, so both refer to the
     * same view model.
     */
    override val viewModel: OnBoardingViewModel get() {
        return viewModelInstance
    }

    private fun showQrButton(show: Boolean) {
        binding.qrButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onYesClicked(requestCode: Int) {
        // request code of the "camera unavailable" dialog
        if (requestCode == RequestCodes.CODE_CAMERA_PERMISSIONS_DENIED_DIALOG) {
            DeviceHelper.openPermissionsScreen(this)
        }
    }

    /**
     * Choosing No in the camera dialog only closes it.
     */
    override fun onNoClicked(requestCode: Int) {

    }

    private fun checkCameraPermission() {
        // A denied permission starts PermissionsActivity under CODE_PERMISSIONS, and its answer
        // arrives in onActivityResult; a null checker counts as granted.
        if (checker?.permissionsDenied(permissions) == true) {
            PermissionsActivity.startActivityForResult(
                this, RequestCodes.CODE_PERMISSIONS,
                R.string.permissions_string_camera_help_text, permissions)
        } else {
            onCameraPermissionGranted()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // camera permission request; RESULT_PERMISSIONS_GRANTED means granted
            RequestCodes.CODE_PERMISSIONS -> if (resultCode == PermissionsActivity.RESULT_PERMISSIONS_GRANTED) {
                onCameraPermissionGranted()
            } else {
                onPermissionDeny()
            }
            else -> {
                // super.onActivityResult runs a second time for codes other than CODE_PERMISSIONS,
                // since it was already called above the when.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun onCameraPermissionGranted() {
        // The scanner is started in payment mode; the extra key is passed as a literal string.
        startActivity(
            Intent(this, QrScannerActivity::class.java)
                .putExtra(
                    "QrScannerActivity.EXTRA_SOURCE",
                    QrScannerActivity.SOURCE_PAYMENT
                )
        )
    }

    private fun onPermissionDeny() {
        // The dialog carries CODE_CAMERA_PERMISSIONS_DENIED_DIALOG, which onYesClicked matches
        // before opening the settings screen.
        YesNoExtendedDialog.open(
            supportFragmentManager,
            R.drawable.ic_no_camera,
            getString(R.string.error_camera_unavailable_title),
            getString(R.string.error_camera_unavailable_subtitle),
            getString(R.string.error_camera_unavailable_yes),
            getString(R.string.cancel),
            RequestCodes.CODE_CAMERA_PERMISSIONS_DENIED_DIALOG
        )
    }

    private fun onLoginScreen() {
        LoginActivity.open(this)
        // Finishing removes onboarding from the back stack once the user moves on.
        finish()
    }

    private fun onPhoneActivity() {
        PhoneActivity.open(this, false)
        finish()
    }

}
