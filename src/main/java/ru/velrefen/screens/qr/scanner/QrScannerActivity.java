/*
 * Runs a camera QR scanner whose reaction to a scan or to manual input depends on the EXTRA_SOURCE
 * value in the starting intent. For payments it opens the receipt screen, for auto-verification it
 * opens the verification screen, and in both cases it closes itself with a success result when
 * that screen reports success. For registration it hands the scanned text to QrScannerController,
 * which writes it into the RegistrationData from the intent and calls back showAccountInfoScreen.
 * Camera permission is checked on create, the answer comes back through onActivityResult, and the
 * camera runs only between onResume and onPause while permission is not denied.
 */
package ru.velrefen.screens.qr.scanner;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.databinding.ActivityQrScannerBinding;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.permissions.PermissionsActivity;
import ru.velrefen.permissions.PermissionsChecker;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.autoverification.account_info.AccountInfoActivity;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.qr.new_receipt.QrNewReceiptActivity;
import ru.velrefen.screens.verification.AuthUserVerificationActivity;

public class QrScannerActivity extends AppActivity implements QrScannerViewOperations, ZXingScannerView.ResultHandler {

    /**
     * Key for the RegistrationData parcelable. The controller receives it as is, and it may be
     * absent.
     */
    public static final String EXTRA_REGISTRATION_DATA = "QrScannerActivity.EXTRA_REGISTRATION_DATA";

    /**
     * Key for an int that selects the flow in handleResult and onManualInput. If the extra is
     * missing, both default to SOURCE_PAYMENT.
     */
    public static final String EXTRA_SOURCE = "QrScannerActivity.EXTRA_SOURCE";
    /**
     * The three source values only need to be distinct, because they are compared in switch
     * statements.
     */
    public static final int SOURCE_PAYMENT = 1293;
    public static final int SOURCE_REGISTRATION = 1294;
    public static final int SOURCE_AUTO_VERIFICATION = 1295;

    /**
     * Boolean flag that is read once in onCreate and passed through to AccountInfoActivity.open.
     */
    public static final String EXTRA_IS_LS_DEFINE_API_URI = "QrScannerActivity.EXTRA_IS_LS_DEFINE_API_URI";

    private ActivityQrScannerBinding binding;

    private PermissionsChecker checker;
    /**
     * Only the camera permission is requested. The same array is used both for the check and for
     * the permission screen request.
     */
    private final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    /**
     * Defaults to false when the intent lacks the extra.
     */
    private Boolean isLsDefineApiUri = false;

    /**
     * Declared against the operations interface and created in onCreate with this activity as its
     * view.
     */
    @SuppressWarnings("unchecked")
    private QrScannerControllerOperations<QrScannerViewOperations> controller;

    @Override
    public View getLayoutView() {
        // Inflates the binding here, so binding must not be used before the base class has asked
        // for the layout view.
        binding = ActivityQrScannerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.qr_scanner_title));
        setToolbarTextColor(R.color.on_bkg_main_on_photo);
        ((TextView) findViewById(R.id.toolbar_title)).setTextColor(getResources().getColor(R.color.on_bkg_main_on_photo));

        // The error view is hidden at start and shown only if permission is refused.
        binding.scannerView.setAutoFocus(true);
        binding.cameraErrorView.setVisibility(View.GONE);
        binding.handInputButton.setOnClickListener(view -> onManualInput());

        // Read before the controller can call showAccountInfoScreen, which uses this flag.
        isLsDefineApiUri = getIntent().getBooleanExtra(EXTRA_IS_LS_DEFINE_API_URI, false);

        checker = new PermissionsChecker(this);
        // If permission is missing, this opens the permission screen; otherwise it resets the hint
        // at once. The camera itself is started in onResume, which runs after this and again after
        // returning from the permission screen.
        checkCameraPermission();

        // The controller gets whatever RegistrationData the intent carries, including null when
        // the extra is absent.
        if (controller == null) {
            RegistrationData registrationData = getIntent().getParcelableExtra(EXTRA_REGISTRATION_DATA);
            controller = new QrScannerController<>(registrationData);
        }
        // Passes whether the activity is being recreated from a saved state.
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipping setup while permission is denied keeps the scanner from opening the camera
        // without access.
        if (!checker.permissionsDenied(PERMISSIONS)) {
            binding.scannerView.setResultHandler(this);
            binding.scannerView.startCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the camera on every pause, so it is released while other screens such as the
        // receipt or permission screen are on top.
        binding.scannerView.stopCamera();
    }

    @Override
    public void handleResult(final Result rawResult) {
        final String qrData = rawResult.getText();
        // With no EXTRA_SOURCE this takes the payment branch. A source value outside the three
        // constants makes a scan do nothing.
        switch (getIntent().getIntExtra(EXTRA_SOURCE, SOURCE_PAYMENT)) {
            case SOURCE_PAYMENT:
                // The analytics label is chosen from whether the scanned text is empty, but the
                // receipt screen is opened in either case.
                AnalyticsHelper.sendEvent("Меню 'Финансы'-'QR'", "fin_qr: Использован сканер",
                        App.getContext().getString(TextUtils.isEmpty(qrData) ? R.string.qr_scanned_failure : R.string.qr_scanned_successfully));
                // Request code CODE_QR_PAY must match the branch in onActivityResult that closes
                // this screen when the receipt screen returns RESULT_PAID.
                startActivityForResult(new Intent(this, QrNewReceiptActivity.class)
                        .putExtra("QrNewReceiptActivity.EXTRA_RESULT", qrData), RequestCodes.CODE_QR_PAY);
                break;
            case SOURCE_REGISTRATION:
                AnalyticsHelper.sendEvent("Регистрация", TextUtils.isEmpty(qrData)
                        ? "registration: Ошибка сканирования QR"
                        : "registration: Успешно просканирован QR");
                // In registration mode the scan does not start an activity here; the controller
                // updates the registration data and asks for the account info screen.
                controller.setQrResult(qrData);
                break;
            case SOURCE_AUTO_VERIFICATION:
                // The verification screen gets the raw scanned text, and its RESULT_OK is handled
                // in onActivityResult.
                startActivityForResult(new Intent(this, AuthUserVerificationActivity.class)
                        .putExtra("AuthUserVerificationActivity.EXTRA_QR_DATA", qrData), RequestCodes.CODE_USER_VERIFIED);
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A denied or cancelled permission request, that is any result code other than
        // RESULT_PERMISSIONS_GRANTED, shows the camera error view.
        super.onActivityResult(requestCode, resultCode, data);
        // CODE_PERMISSIONS is the permission screen's request code; RESULT_PERMISSIONS_GRANTED
        // means the camera was granted.
        if (requestCode == RequestCodes.CODE_PERMISSIONS) {
            if (resultCode == PermissionsActivity.RESULT_PERMISSIONS_GRANTED) {
                onCameraPermissionGranted();
            } else {
                onPermissionDeny();
            }
        } else if (requestCode == RequestCodes.CODE_QR_PAY
                && resultCode == QrNewReceiptActivity.RESULT_PAID) {
            // The result code is passed upward so the caller also sees RESULT_PAID.
            setResult(QrNewReceiptActivity.RESULT_PAID);
            finish();
        } else if (requestCode == RequestCodes.CODE_USER_VERIFIED
                && resultCode == RESULT_OK) {
            // Only RESULT_OK from verification closes this screen; other results leave the scanner
            // open.
            setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Follows the same three sources as handleResult but starts each flow without scan data. The
     * default is again SOURCE_PAYMENT.
     */
    private void onManualInput() {
        switch (getIntent().getIntExtra(EXTRA_SOURCE, SOURCE_PAYMENT)) {
            case SOURCE_PAYMENT:
                AnalyticsHelper.sendEvent("Меню 'Финансы'-'QR'", "fin_qr: Переход на ручной ввод реквизитов");
                startActivityForResult(new Intent(this, QrNewReceiptActivity.class), RequestCodes.CODE_QR_PAY);
                break;
            case SOURCE_REGISTRATION:
                AnalyticsHelper.sendEvent("Регистрация", "registration: Переход к ручному вводу адреса");
                // Passing null means no QR text, so the registration data's QR result is set to
                // null before the account info screen opens.
                controller.setQrResult(null);
                break;
            case SOURCE_AUTO_VERIFICATION:
                startActivityForResult(new Intent(this, AuthUserVerificationActivity.class), RequestCodes.CODE_USER_VERIFIED);
                break;
        }
    }

    /**
     * If permission is missing, the permission screen is opened and its answer arrives in
     * onActivityResult under code CODE_PERMISSIONS.
     */
    private void checkCameraPermission() {
        if (checker.permissionsDenied(PERMISSIONS)) {
            PermissionsActivity.startActivityForResult(this, RequestCodes.CODE_PERMISSIONS,
                    R.string.permissions_string_camera_help_text, PERMISSIONS);
        } else {
            onCameraPermissionGranted();
        }
    }

    /**
     * Updates only the hint and the error view; the camera is started separately in onResume.
     */
    private void onCameraPermissionGranted() {
        binding.cameraErrorView.setVisibility(View.GONE);
        binding.hint.setText(R.string.qr_hint);

        binding.hint.setTextColor(ContextCompat.getColor(App.getContext(), R.color.on_bkg_main_on_photo));
    }

    /**
     * Shows the error state but does not close the screen, so manual input stays available.
     */
    private void onPermissionDeny() {
        binding.cameraErrorView.setVisibility(View.VISIBLE);
        binding.hint.setText(R.string.qr_error_hint);

        binding.hint.setTextColor(ContextCompat.getColor(App.getContext(), R.color.alert_main));
    }

    @Override
    public void showAccountInfoScreen(final RegistrationData registrationData) {
        // Called by the controller after a registration scan or a manual-input choice.
        AccountInfoActivity.open(this, registrationData, isLsDefineApiUri);
    }

    @Override
    public boolean showBackButton() {
        return true;
    }
}
