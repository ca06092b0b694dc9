/*
 * Holds the verification data for the screen, prefilled from a QR string when one is given, and
 * guarantees a receipt month by defaulting it. Each setter updates the data and then calls
 * updateErrorFields, which, while a view is attached, recomputes validity and pushes the Next
 * button state, the status message and the field errors. nextClicked first loads configuration
 * items, requires a basic item, and only then sends the data for automatic verification, closing
 * the screen on success. Because the activity keeps this object across recreation, the entered
 * data survives it.
 */
package ru.velrefen.screens.verification;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.QrReceiptParser;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.UserModelOperations;
import ru.velrefen.mvc.models.ConfigurationItemInfoModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.models.QrData;
import ru.velrefen.repository.models.VerificationData;

class AuthUserVerificationController<V extends AuthUserVerificationViewOperations>
        extends MainController<V>
        implements AuthUserVerificationControllerOperations<V> {

    private UserModelOperations userModel = new UserModel();
    private ConfigurationItemInfoModel configurationItemInfoModel = new ConfigurationItemInfoModel();

    private VerificationData verificationData;
    /**
     * Decides whether onTakeView writes prefilled values into the view fields.
     */
    private boolean hasQrData;

    AuthUserVerificationController(String rawQr) {
        super();
        // A null or empty string gives blank verification data.
        if (!TextUtils.isEmpty(rawQr)) {
            QrData qrData = QrReceiptParser.parse(rawQr);
            verificationData = new VerificationData(qrData);
            hasQrData = true;
        } else {
            verificationData = new VerificationData();
            hasQrData = false;
        }

        // Before the 25th of the month, default to the previous month's receipt
        if (verificationData.getReceiptPeriod() == null) {
            Calendar cal = Calendar.getInstance();
            // E.g. on the 10th of March the period becomes February, while on the 25th it stays
            // March.
            if (cal.get(Calendar.DATE) < 25) {
                cal.add(Calendar.MONTH, -1);
            }
            verificationData.setReceiptPeriod(cal.getTime());
        }
    }

    @Override
    public void onTakeView(V view, boolean isScreenRotating) {
        super.onTakeView(view, isScreenRotating);
        // Only QR data prefills the fields; the period is always shown because the constructor
        // ensures it is set.
        if (hasQrData) {
            getView().showVerificationData(verificationData);
        }
        getView().showReceiptPeriod(verificationData.getReceiptPeriod(), verificationData.isReceiptPeriodValid());
        updateErrorFields();
    }

    @Override
    public void setAccount(String account) {
        verificationData.setAccountNumber(account);
        updateErrorFields();
    }

    @Override
    public void setReceiptPeriod(Date date) {
        verificationData.setReceiptPeriod(date);
        // The view check matters here because this setter may run while no view is attached.
        if (isViewAttached()) {
            getView().showReceiptPeriod(verificationData.getReceiptPeriod(), verificationData.isReceiptPeriodValid());
        }
        updateErrorFields();
    }

    @Override
    public void setSum(String sum) {
        double dSum;
        try {
            dSum = Double.parseDouble(sum);
        } catch (NumberFormatException ignored) {
            // Empty or malformed text counts as zero rather than failing.
            dSum = 0;
        }
        // Stored in hundredths with the sign dropped, e.g. "12.34" becomes 1234.
        verificationData.setUtilitiesBalance(Math.abs(Math.round(dSum * 100d)));
        updateErrorFields();
    }

    @Override
    public void updateErrorFields() {
        if (isViewAttached()) {
            boolean isDataValid = verificationData.isVerificationValid();
            getView().setNextButtonEnabled(isDataValid);
            boolean isPeriodValid = verificationData.isReceiptPeriodValid();
            int statusMessageResId;
            // A bad period takes priority over other invalid data, so the period message wins when
            // both fail.
            if (!isPeriodValid) {
                statusMessageResId = R.string.qr_period_error;
            } else if (!isDataValid) {
                statusMessageResId = R.string.qr_recognition_error;
            } else {
                statusMessageResId = R.string.qr_receipt_recognised_full;
            }
            // The status shows as complete only when both the whole data and the period are valid.
            getView().showFormFillingStatus(isDataValid && isPeriodValid, statusMessageResId);
            getView().updateErrorFields();
        }
    }

    @Override
    public void nextClicked() {
        if (isViewAttached()) {
            // The dialog is hidden on success or when the basic item is missing; load failures go
            // to the inherited onLoadingError.
            getView().showLoadingDialog();
        }
        configurationItemInfoModel.loadConfigurationItems(
                configurationItems -> {
                    // A basic configuration item must exist before automatic verification is
                    // attempted.
                    if (configurationItems.getBasicConfigurationItem() != null) {
                        autoVerification();
                    } else {
                        if (isViewAttached()) {
                            getView().hideLoadingDialog();
                            getView().showIconMessage(App.getContext().getString(R.string.basic_address_error));
                        }
                    }
                },
                this::onLoadingError);
    }

    private void autoVerification() {
        // Sends the current data; on success the dialog is hidden and the screen closes with an OK
        // result.
        userModel.autoVerification(verificationData,
                () -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().closeWithSuccess();
                    }
                },
                this::onLoadingError);
    }
}
