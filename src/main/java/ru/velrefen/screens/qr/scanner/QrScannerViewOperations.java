/*
 * View contract for the QR scanner, adding only the callback that opens the account info screen
 * with the registration data.
 */
package ru.velrefen.screens.qr.scanner;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.RegistrationData;

interface QrScannerViewOperations extends MVC.ViewOperations {
    void showAccountInfoScreen(final RegistrationData registrationData);
}
