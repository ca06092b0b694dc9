/*
 * Controller contract for the agreement screen, adding nothing to the base MVC controller
 * operations.
 */
package ru.velrefen.screens.login.agreement;

import ru.velrefen.mvc.MVC;

interface AgreementControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
}
