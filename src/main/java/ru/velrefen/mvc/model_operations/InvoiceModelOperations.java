/*
 * Model contract for invoices. It returns the number of invoices awaiting payment, pages billings
 * with a hasMore flag, loads one invoice by id, and rejects an invoice. Every call reports success
 * through a listener typed to its result and failure through OnErrorListener.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Invoice;

public interface InvoiceModelOperations extends MVC.ModelOperations {
    void getPaymentWaitingCount(InvoicesCountListener invoicesCountListener, OnErrorListener onErrorListener);

    /**
     * Paged by page and pageSize; BillingsListener gets only the new items plus hasMore, so the
     * caller appends them to what it already holds.
     */
    void getBillings(int page, int pageSize, BillingsListener billingsListener, OnErrorListener onErrorListener);

    void getBillingInfo(long invoiceId, BillingListener billingListener, OnErrorListener onErrorListener);

    /**
     * On success the listener gets the resulting Invoice, so the caller can replace its copy
     * instead of reloading the list.
     */
    void reject(long invoiceId, RejectInvoiceListener rejectInvoiceListener, OnErrorListener onErrorListener);

    interface InvoicesCountListener {
        void onInvoicesCountLoaded(int paymentWaitingCount);
    }

    interface BillingsListener {
        void onBillingsLoaded(List<Invoice> newItems, boolean hasMore);
    }

    interface BillingListener {
        void onBillingLoaded(Invoice invoice);
    }

    interface RejectInvoiceListener {
        void onInvoiceRejected(Invoice invoice);
    }
}
