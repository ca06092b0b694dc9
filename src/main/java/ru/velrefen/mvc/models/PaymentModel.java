/*
 * Each method fetches the API service, enqueues one call and routes its RetrofitCallback outcome:
 * on success the body is unpacked into the matching listener, on failure the ModelError goes to
 * errorListener unchanged. When getAPIService returns null nothing is sent and errorListener gets
 * a generic error at once, before the method returns. Paged loads pass the page's results together
 * with its hasMore flag, which tells the caller whether to ask for the next step. The model keeps
 * no state between calls.
 */
package ru.velrefen.mvc.models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.PaymentModelOperations;
import ru.velrefen.repository.models.PageInfo;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.repository.models.PaymentStatistics;
import ru.velrefen.repository.models.PersonalAccountReceipt;
import ru.velrefen.repository.models.QrPayment;
import ru.velrefen.repository.retrofit.APIMethods;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

/**
 * Payment, QR payment and receipt history, one page per call (step is the page number, count its
 * size), and the payment statistics of an address.
 */
public class PaymentModel implements PaymentModelOperations {

    @Override
    public void loadPayments(final long accountId, final String type, final int step, final int count,
                             final PaymentsListener listener, final OnErrorListener errorListener) {
        // May be null; that case is handled in the else branch.
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService != null) {
            // enqueue returns at once; the listener is called later, from the callback.
            apiService.getPayments(accountId, type, step, count).enqueue(new RetrofitCallback<PageInfo<Payment>>() {
                @Override
                public void onSuccess(Call<PageInfo<Payment>> call, Response<PageInfo<Payment>> response) {
                    // A page of 15 results with hasMore false tells the caller this was the last
                    // page.
                    listener.onPaymentsLoaded(response.body().getResults(), response.body().isHasMore());
                }

                @Override
                public void onError(ModelError responseError) {
                    // The error is passed on exactly as the callback built it.
                    errorListener.onError(responseError);
                }
            });
        } else {
            // Reported synchronously, before loadPayments returns.
            reportNoService(errorListener);
        }
    }

    @Override
    public void loadUtilitiesAndTicketsPayments(final long accountId, final int step, final int count, final List<String> serviceTypes,
                                                final PaymentsListener listener, final OnErrorListener errorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService != null) {
            // serviceTypes goes with the request to pick which payment kinds are listed.
            apiService.getUtilitiesAndTicketsPayments(accountId, step, count, serviceTypes).enqueue(new RetrofitCallback<PageInfo<Payment>>() {
                @Override
                public void onSuccess(Call<PageInfo<Payment>> call, Response<PageInfo<Payment>> response) {
                    listener.onPaymentsLoaded(response.body().getResults(), response.body().isHasMore());
                }

                @Override
                public void onError(ModelError responseError) {
                    errorListener.onError(responseError);
                }
            });
        } else {
            reportNoService(errorListener);
        }
    }

    @Override
    public void loadQrPayments(final int step, final int count, final QrPaymentsListener listener, final OnErrorListener errorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService != null) {
            // Not tied to an account: only the page is sent.
            apiService.getQrPayments(step, count).enqueue(new RetrofitCallback<PageInfo<QrPayment>>() {
                @Override
                public void onSuccess(Call<PageInfo<QrPayment>> call, Response<PageInfo<QrPayment>> response) {
                    listener.onPaymentsLoaded(response.body().getResults(), response.body().isHasMore());
                }

                @Override
                public void onError(ModelError responseError) {
                    errorListener.onError(responseError);
                }
            });
        } else {
            reportNoService(errorListener);
        }
    }

    @Override
    public void loadReceipts(final long accountId, final String type, final int step, final int count,
                             final ReceiptsListener listener, final OnErrorListener errorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService != null) {
            // type selects which receipts are listed, as in loadPayments.
            apiService.getReceipts(accountId, type, step, count).enqueue(new RetrofitCallback<PageInfo<PersonalAccountReceipt>>() {
                @Override
                public void onSuccess(Call<PageInfo<PersonalAccountReceipt>> call, Response<PageInfo<PersonalAccountReceipt>> response) {
                    listener.onReceiptsLoaded(response.body().getResults(), response.body().isHasMore());
                }

                @Override
                public void onError(ModelError responseError) {
                    errorListener.onError(responseError);
                }
            });
        } else {
            reportNoService(errorListener);
        }
    }

    @Override
    public void loadPaymentStatistics(final long accountId, final PaymentStatisticsListener listener, final OnErrorListener errorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService != null) {
            // Not paged: the whole statistics object is delivered, and a null body is passed to
            // the listener as it is.
            apiService.getPaymentStatistics(accountId).enqueue(new RetrofitCallback<PaymentStatistics>() {
                @Override
                public void onSuccess(Call<PaymentStatistics> call, Response<PaymentStatistics> response) {
                    listener.onPaymentStatisticsLoaded(response.body());
                }

                @Override
                public void onError(ModelError responseError) {
                    errorListener.onError(responseError);
                }
            });
        } else {
            reportNoService(errorListener);
        }
    }

    /**
     * A null errorListener is allowed here and then hears nothing; the message text comes from the
     * string resources through the application context.
     */
    private static void reportNoService(final OnErrorListener errorListener) {
        if (errorListener != null)
            errorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
    }
}
