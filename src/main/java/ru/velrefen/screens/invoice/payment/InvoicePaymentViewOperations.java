/*
 * Payment screen callbacks: showing the invoice and opening the payment widget with prepared
 * payment info.
 */
package ru.velrefen.screens.invoice.payment;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.PaymentInfo;

public interface InvoicePaymentViewOperations extends MVC.ViewOperations{
    void showInvoice(Invoice invoice);
    void showPayScreen(PaymentInfo paymentInfo, Invoice invoice);
}
