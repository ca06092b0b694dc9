/*
 * Controller action for the payment screen: starting payment for the held invoice.
 */
package ru.velrefen.screens.invoice.payment;

import ru.velrefen.mvc.MVC;

public interface InvoicePaymentControllerOperations<V extends InvoicePaymentViewOperations> extends MVC.ControllerOperations<V>{
    void onPayClicked();
}
