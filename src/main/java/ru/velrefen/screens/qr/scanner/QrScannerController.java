/*
 * Carries registration data for the QR scanner screen. It sends a screen analytics event when a
 * view is attached, and on setQrResult it stores the QR text in the registration data and asks the
 * attached view to show the account info screen.
 */
package ru.velrefen.screens.qr.scanner;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.repository.models.RegistrationData;

class QrScannerController<V extends QrScannerViewOperations> extends MainController<V> implements QrScannerControllerOperations<V> {

    private RegistrationData registrationData;

    QrScannerController(final RegistrationData registrationData) {
        super();
        this.registrationData = registrationData;
    }

    @Override
    public void onTakeView(final V view, final boolean saveInstanceState) {
        super.onTakeView(view, saveInstanceState);
        AnalyticsHelper.sendScreenEvent("Сканер QR-кода");
    }

    /**
     * Null text is stored as well, which is how manual input is recorded. When registrationData is
     * null the text is dropped, but the account info screen is still requested with null. Nothing
     * happens if no view is attached.
     */
    @Override
    public void setQrResult(final String qrResult) {
        if (registrationData != null) {
            registrationData.setQrResult(qrResult);
        }
        if (isViewAttached()) {
            getView().showAccountInfoScreen(registrationData);
        }
    }
}
