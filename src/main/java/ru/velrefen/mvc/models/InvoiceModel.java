/*
 * Wraps the invoice (billing) endpoints: a paged invoice list, a single invoice, the count of
 * invoices waiting for payment, and rejecting an invoice. Each method enqueues one call and
 * unpacks the reply for a listener, while errors reported as ModelError go to the OnErrorListener
 * unchanged.
 */
package ru.velrefen.mvc.models;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.InvoiceModelOperations;
import ru.velrefen.repository.CountInfo;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.PageInfo;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class InvoiceModel implements InvoiceModelOperations {

    /**
     * Loads one page of invoices; it unwraps PageInfo and hands over only the results list and the
     * hasMore flag.
     */
    @Override
    public void getBillings(final int page,
                            final int size,
                            final BillingsListener billingsListener,
                            final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getBillings(page, size).enqueue(new RetrofitCallback<PageInfo<Invoice>>() {
            @Override
            public void onSuccess(final Call<PageInfo<Invoice>> call, final Response<PageInfo<Invoice>> response) {
                // Both values come from the same body; hasMore tells the caller whether asking for
                // page + 1 can return more rows.
                billingsListener.onBillingsLoaded(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Fetches one invoice by id and passes the parsed Invoice through unchanged.
     */
    @Override
    public void getBillingInfo(final long id,
                               final BillingListener billingListener,
                               final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getBilling(id).enqueue(new RetrofitCallback<Invoice>() {
            @Override
            public void onSuccess(final Call<Invoice> call, final Response<Invoice> response) {
                billingListener.onBillingLoaded(response.body());
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Reads only the count field from CountInfo, so the listener receives a number instead of the
     * wrapper.
     */
    @Override
    public void getPaymentWaitingCount(final InvoicesCountListener invoicesCountListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getPaymentWaitingCount().enqueue(new RetrofitCallback<CountInfo>() {
            @Override
            public void onSuccess(final Call<CountInfo> call, final Response<CountInfo> response) {
                invoicesCountListener.onInvoicesCountLoaded(response.body().getCount());
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Rejects an invoice by id; the Invoice in the reply is passed on, so the caller gets the
     * invoice as returned after rejection.
     */
    @Override
    public void reject(final long invoiceId,
                       final RejectInvoiceListener rejectInvoiceListener,
                       final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().rejectInvoice(invoiceId).enqueue(new RetrofitCallback<Invoice>() {
            @Override
            public void onSuccess(final Call<Invoice> call, final Response<Invoice> response) {
                rejectInvoiceListener.onInvoiceRejected(response.body());
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }
}
