/*
 * Controller contract for the agreement screen: besides the base attach and detach calls, it
 * handles the agree button.
 */
package ru.velrefen.screens.bills.finance_summary.email_agreement;

import ru.velrefen.mvc.MVC;

interface EmailAgreementControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void agreePressed();
}
