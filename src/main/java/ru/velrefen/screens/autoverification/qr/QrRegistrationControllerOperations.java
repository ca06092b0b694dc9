/*
 * Controller contract for the QR registration screen, adding nothing to the base contract.
 */
package ru.velrefen.screens.autoverification.qr;

import ru.velrefen.mvc.MVC;

interface QrRegistrationControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

}
