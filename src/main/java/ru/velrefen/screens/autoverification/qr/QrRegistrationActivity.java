/*
 * Shows a registration screen that offers two routes: scanning a QR code, or entering the address
 * by hand. The registration data and the isLsDefineApiUri flag arrive as extras from open and are
 * passed on to whichever screen comes next. Scanning first checks the camera permission. When it
 * is missing, PermissionsActivity is started for a result, and onActivityResult either launches
 * the scanner or shows a dialog. The dialog's yes button opens the system permission settings. The
 * controller's only added work is sending analytics when it takes the view.
 */
package ru.velrefen.screens.autoverification.qr;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ru.velrefen.R;
import ru.velrefen.databinding.ActivityQrRegistrationBinding;
import ru.velrefen.dialogs.YesNoExtendedDialog;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.DeviceHelper;
import ru.velrefen.permissions.PermissionsActivity;
import ru.velrefen.permissions.PermissionsChecker;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.autoverification.account_info.AccountInfoActivity;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.qr.scanner.QrScannerActivity;

public class QrRegistrationActivity extends AppActivity implements QrRegistrationViewOperations, YesNoExtendedDialog.ActionListener {

    /**
     * Both keys are read back from this activity's own intent. The registration data is fetched
     * from the intent each time it is needed rather than kept in a field.
     */
    public static final String EXTRA_REGISTRATION_DATA = "QrRegistrationActivity.EXTRA_REGISTRATION_DATA";
    public static final String EXTRA_IS_LS_DEFINE_API_URI = "QrRegistrationActivity.EXTRA_IS_LS_DEFINE_API_URI";

    private ActivityQrRegistrationBinding binding;

    private PermissionsChecker checker;

    private QrRegistrationControllerOperations<QrRegistrationViewOperations> controller;

    /**
     * The same one-element array goes to the checker and to PermissionsActivity, so both test
     * exactly the camera permission.
     */
    private String[] PERMISSIONS = {Manifest.permission.CAMERA};

    /**
     * onCreate overwrites this from the intent, and a missing extra there also yields false.
     */
    private Boolean isLsDefineApiUri = false;

    public static void open(final Context context, final RegistrationData data, final Boolean isLsDefineApiUriExtra) {
        Intent intent = new Intent(context, QrRegistrationActivity.class);
        intent.putExtra(EXTRA_REGISTRATION_DATA, data);
        intent.putExtra(EXTRA_IS_LS_DEFINE_API_URI, isLsDefineApiUriExtra);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isLsDefineApiUri = intent.getBooleanExtra(EXTRA_IS_LS_DEFINE_API_URI, false);

        checker = new PermissionsChecker(this);

        setToolbarTitle(getString(R.string.registration));

        // The handlers read checker, controller state and isLsDefineApiUri only when clicked, so
        // wiring them before the controller exists is fine.
        binding.qrButton.setOnClickListener(v -> checkCameraPermission());
        binding.qrHandInputLink.setOnClickListener(v -> {
            AnalyticsHelper.sendEvent("Регистрация", "registration: Переход к ручному вводу адреса");
            // Manual entry skips the permission check and forwards the same two extras to
            // AccountInfoActivity.
            AccountInfoActivity.open(this, getIntent().getParcelableExtra(EXTRA_REGISTRATION_DATA), isLsDefineApiUri);
        });

        // A new activity instance starts with a null field, and onDestroy clears it again, so
        // every onCreate builds a fresh controller here.
        if (controller == null) {
            controller = new QrRegistrationController<>();
        }

        // The second argument tells the controller whether the activity is being recreated from
        // saved state.
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    public View getLayoutView() {
        // onCreate dereferences binding right after super.onCreate returns, so this method must
        // have run by then.
        binding = ActivityQrRegistrationBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller = null;
    }

    @Override
    public void onYesClicked(final int id) {
        // CODE_CAMERA_PERMISSIONS_DENIED_DIALOG is the dialog id passed in onPermissionDeny. Other
        // dialog ids are ignored.
        if (id == RequestCodes.CODE_CAMERA_PERMISSIONS_DENIED_DIALOG) {
            DeviceHelper.openPermissionsScreen(this);
        }
    }

    /**
     * Choosing cancel in the dialog triggers nothing here.
     */
    @Override
    public void onNoClicked(final int id) {

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // For request codes other than CODE_PERMISSIONS the super call runs a second time.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RequestCodes.CODE_PERMISSIONS) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == PermissionsActivity.RESULT_PERMISSIONS_GRANTED) {
            onCameraPermissionGranted();
        } else {
            onPermissionDeny();
        }
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    private void checkCameraPermission() {
        // When the permission is missing, the request is delegated and its outcome comes back
        // through onActivityResult. Otherwise the scanner opens at once.
        if(checker.permissionsDenied(PERMISSIONS)) {
            PermissionsActivity.startActivityForResult(this, RequestCodes.CODE_PERMISSIONS, R.string.permissions_string_camera_help_text, PERMISSIONS);
        } else {
            onCameraPermissionGranted();
        }
    }

    /**
     * Starts the scanner with extras keyed by literal strings. These keys must match what
     * QrScannerActivity reads, and SOURCE_REGISTRATION is the source value it receives.
     */
    private void onCameraPermissionGranted() {
        AnalyticsHelper.sendEvent("Регистрация", "registration: Переход к сканированию QR");
        // If the activity was opened without this extra, null is forwarded to the scanner.
        RegistrationData data = getIntent().getParcelableExtra(EXTRA_REGISTRATION_DATA);
        startActivity(new Intent(this, QrScannerActivity.class)
                .putExtra("QrScannerActivity.EXTRA_REGISTRATION_DATA", data)
                .putExtra("QrScannerActivity.EXTRA_SOURCE", QrScannerActivity.SOURCE_REGISTRATION)
                .putExtra("QrScannerActivity.EXTRA_IS_LS_DEFINE_API_URI", isLsDefineApiUri)
        );
    }

    private void onPermissionDeny() {
        AnalyticsHelper.sendEvent("Регистрация", "registration: Ошибка сканирования QR");
        // The dialog uses id CODE_CAMERA_PERMISSIONS_DENIED_DIALOG, so its "yes" action in
        // onYesClicked opens the system permission settings.
        YesNoExtendedDialog.open(getSupportFragmentManager(),
                R.drawable.ic_no_camera,
                getString(R.string.error_camera_unavailable_title),
                getString(R.string.error_camera_unavailable_subtitle),
                getString(R.string.error_camera_unavailable_yes),
                getString(R.string.cancel),
                RequestCodes.CODE_CAMERA_PERMISSIONS_DENIED_DIALOG);
    }
}
