/*
 * Controller contract for the QR scanner, adding only the call that delivers scanned or null QR
 * text.
 */
package ru.velrefen.screens.qr.scanner;

import ru.velrefen.mvc.MVC;

interface QrScannerControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
    void setQrResult(final String text);
}
