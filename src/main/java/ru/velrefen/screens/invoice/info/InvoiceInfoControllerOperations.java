/*
 * Controller actions the invoice screen calls: loading the invoice, starting payment and logging
 * the receipt view.
 */
package ru.velrefen.screens.invoice.info;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Invoice;

public interface InvoiceInfoControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
    void loadInvoice();

    void onPayClicked(Invoice invoice);

    void sendReceiptViewEventToGa();
}
