/*
 * Controller contract for the QR button screen, adding a reload call to the base MVC controller.
 */
package ru.velrefen.screens.qr.button;

import ru.velrefen.mvc.MVC;

interface QrButtonControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void refreshData();
}
