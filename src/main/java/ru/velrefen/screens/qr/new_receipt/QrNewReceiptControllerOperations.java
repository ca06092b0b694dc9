/*
 * Contract the new-receipt view uses to query recognition status, start payment, and read the
 * current receipt.
 */
package ru.velrefen.screens.qr.new_receipt;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.QrData;

interface QrNewReceiptControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    boolean showRecognitionStatus();
    void loadPaymoKey(QrData qrData);

    QrData getQrData();
}
