/*
 * View contract for the QR registration screen, adding nothing to the base view operations.
 */
package ru.velrefen.screens.autoverification.qr;

import ru.velrefen.mvc.MVC;

interface QrRegistrationViewOperations extends MVC.ViewOperations {

}
