/*
 * Holds the invoice given at construction and shows it each time a view attaches, logging a screen
 * event each time. On pay it builds a PaymentInfo for the payment widget.
 */
package ru.velrefen.screens.invoice.payment;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.PaymentInfo;

public class InvoicePaymentController<V extends InvoicePaymentViewOperations> extends MainController<V> implements InvoicePaymentControllerOperations<V> {
    private final Invoice mCachedInvoice;

    public InvoicePaymentController(Invoice invoice) {
        mCachedInvoice = invoice;
    }

    @Override
    public void onTakeView(V view, boolean restored) {
        super.onTakeView(view, restored);

        getView().showInvoice(mCachedInvoice);

        AnalyticsHelper.sendScreenEvent("Платеж (основание, сумма, доп.услуги)");
    }

    @Override
    public void onPayClicked() {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setServiceType(PaymentInfo.Type.INVOICE);
        // The balance is the full invoice sum, matching the read-only amount field the view shows.
        paymentInfo.setBalance(mCachedInvoice.getSum());
        if (isViewAttached()) {
            getView().showPayScreen(paymentInfo, mCachedInvoice);
        }
    }
}
