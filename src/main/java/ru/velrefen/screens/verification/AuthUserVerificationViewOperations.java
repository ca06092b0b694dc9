/*
 * Callbacks through which the controller drives the verification screen: prefilled QR values, the
 * receipt month and its validity, field errors, the status row, the Next button and closing with
 * success.
 */
package ru.velrefen.screens.verification;

import java.util.Date;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.VerificationData;

interface AuthUserVerificationViewOperations extends MVC.ViewOperations {

    void showVerificationData(VerificationData verificationData);

    void showReceiptPeriod(Date date, boolean isReceiptPeriodValid);

    void updateErrorFields();

    void showFormFillingStatus(boolean isFull, int messageResId);

    void setNextButtonEnabled(boolean isEnabled);

    void closeWithSuccess();

}
