/*
 * Callbacks the new-receipt controller drives; showQrReceipt may run several times as data
 * arrives, and showPayScreen gets a null URL when an auth token is stored.
 */
package ru.velrefen.screens.qr.new_receipt;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.QrData;

interface QrNewReceiptViewOperations extends MVC.ViewOperations {

    void showQrReceipt(final QrData qrData);

    void showPayScreen(final QrData qrData, final String paymoUrl, final PaymentInfo paymentInfo);

    void showConfigurationItem(final List<ConfigurationItem> items);
}
