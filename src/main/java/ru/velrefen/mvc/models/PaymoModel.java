/*
 * Fetches payment terminal settings, commissions, the payment widget page and card-payment
 * results, sharing four static callback factories, one per response type. Endpoints with the same
 * response type therefore deliver alike: the two terminal-settings calls, commission with and
 * without insurance, the widget for signed-in and signed-out payers, and the two card-payment
 * calls. Signed-in calls go through getAPIService and report a generic error when it returns null.
 * The two signed-out calls go instead to the router API or to a service built for the given client
 * key, enqueued directly without that check.
 */
package ru.velrefen.mvc.models;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.PaymoModelOperations;
import ru.velrefen.repository.models.PaymentGooglePay;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.PaymoSettingsData;
import ru.velrefen.repository.models.UnauthorizedPaymoWidgetUrl;
import ru.velrefen.repository.retrofit.APIMethods;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

/**
 * Payment terminal settings, commissions, the payment widget page and Google Pay calls. The
 * unauthorized calls go to the router (widget URL) or straight to the given instance URL (widget).
 */
public class PaymoModel implements PaymoModelOperations {

    @Override
    public void loadTerminalSettings(final long accountId, final PaymoKeysListener listener, final OnErrorListener errorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService != null) {
            // Shares terminalCallback with the repair variant, so both deliver a
            // PaymentTerminalCommission.
            apiService.getHCSPaymoInfo(accountId).enqueue(terminalCallback(listener, errorListener));
        } else {
            reportNoService(errorListener);
        }
    }

    @Override
    public void loadRepairTerminalSettings(final long accountId, final PaymoKeysListener listener, final OnErrorListener errorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService != null) {
            // Repair endpoint; apart from the request, delivery is the same as
            // loadTerminalSettings.
            apiService.getRepairPaymoInfo(accountId).enqueue(terminalCallback(listener, errorListener));
        } else {
            reportNoService(errorListener);
        }
    }

    @Override
    public void getUnauthorizedPaymoWidgetUrl(final String clientKey, final UnauthorizedPaymoKeysListener listener, final OnErrorListener errorListener) {
        // The router API needs no session, so this call does not depend on getAPIService.
        RetrofitManager.getRouterAPIMethods().getUnauthorizedPaymoWidgetUrl(clientKey).enqueue(new RetrofitCallback<UnauthorizedPaymoWidgetUrl>() {
            @Override
            public void onSuccess(Call<UnauthorizedPaymoWidgetUrl> call, Response<UnauthorizedPaymoWidgetUrl> response) {
                // The body is passed on as it is, including null.
                listener.onPaymoWidgetUrlLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                errorListener.onError(responseError);
            }
        });
    }

    @Override
    public void getCommission(final long terminalId, final long paymentSum, final CommissionListener listener, final OnErrorListener errorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService != null) {
            // The commission arrives as a Long body and is handed over unchanged.
            apiService.getCommission(terminalId, paymentSum).enqueue(commissionCallback(listener, errorListener));
        } else {
            reportNoService(errorListener);
        }
    }

    @Override
    public void getCommissionWithInsurance(final long terminalId, final long paymentSum, final String insurance, final CommissionListener listener, final OnErrorListener errorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService != null) {
            // The insurance string is the only difference from getCommission; the same listener
            // receives the result.
            apiService.getCommissionWithInsurance(terminalId, paymentSum, insurance).enqueue(commissionCallback(listener, errorListener));
        } else {
            reportNoService(errorListener);
        }
    }

    @Override
    public void getPaymoWidget(final PaymoSettingsData settingsData, final PaymoWidgetListener listener, final OnErrorListener errorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService != null) {
            // The page comes back as raw HTML and is read to text in widgetCallback.
            apiService.getPaymoWidget(settingsData).enqueue(widgetCallback(listener, errorListener));
        } else {
            reportNoService(errorListener);
        }
    }

    /**
     * clientKey is the instance URL the widget is asked from, for a payer who is not signed in.
     */
    @Override
    public void getUnauthPaymoWidget(final String clientKey, final PaymoSettingsData settingsData, final PaymoWidgetListener listener, final OnErrorListener errorListener) {
        // RetrofitManager is asked for a service built for clientKey on each call.
        RetrofitManager.getUnAuthAPIService(clientKey).getPaymoWidget(settingsData).enqueue(widgetCallback(listener, errorListener));
    }

    @Override
    public void paymentGooglePay(final PaymoSettingsData settingsData, final GooglePayListener listener, final OnErrorListener errorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService != null) {
            // Both card-payment calls share googlePayCallback, so the listener gets a
            // PaymentGooglePay either way.
            apiService.googlePay(settingsData).enqueue(googlePayCallback(listener, errorListener));
        } else {
            reportNoService(errorListener);
        }
    }

    @Override
    public void nonTokenizedGooglePayCallback(final PaymoSettingsData settingsData, final GooglePayListener listener, final OnErrorListener errorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService != null) {
            // Sends the same settings object to a different endpoint; the result reaches the same
            // listener type.
            apiService.googlePayNonTokenizedCardCallback(settingsData).enqueue(googlePayCallback(listener, errorListener));
        } else {
            reportNoService(errorListener);
        }
    }

    /**
     * A new callback is made for each request, capturing that request's listeners.
     */
    private static RetrofitCallback<PaymentTerminalCommission> terminalCallback(final PaymoKeysListener listener, final OnErrorListener errorListener) {
        return new RetrofitCallback<PaymentTerminalCommission>() {
            @Override
            public void onSuccess(Call<PaymentTerminalCommission> call, Response<PaymentTerminalCommission> response) {
                listener.onPaymoKeysLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                errorListener.onError(responseError);
            }
        };
    }

    /**
     * The body is a boxed Long and may be null; it is passed on unchanged.
     */
    private static RetrofitCallback<Long> commissionCallback(final CommissionListener listener, final OnErrorListener errorListener) {
        return new RetrofitCallback<Long>() {
            @Override
            public void onSuccess(Call<Long> call, Response<Long> response) {
                listener.onCommissionLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                errorListener.onError(responseError);
            }
        };
    }

    /**
     * The widget is an HTML page; its text goes to the listener.
     */
    private static RetrofitCallback<ResponseBody> widgetCallback(final PaymoWidgetListener listener, final OnErrorListener errorListener) {
        return new RetrofitCallback<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An empty body leaves widget null, and null is still delivered as a success.
                String widget = null;
                try {
                    if (response.body() != null) {
                        // string reads the whole body into memory and closes it, so it can be
                        // called only once.
                        widget = response.body().string();
                    }
                } catch (IOException e) {
                    // A failed read becomes the generic error, and the return keeps the listener
                    // from also being called.
                    errorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
                    return;
                }
                listener.onPaymoWidgetLoaded(widget);
            }

            @Override
            public void onError(ModelError responseError) {
                errorListener.onError(responseError);
            }
        };
    }

    private static RetrofitCallback<PaymentGooglePay> googlePayCallback(final GooglePayListener listener, final OnErrorListener errorListener) {
        return new RetrofitCallback<PaymentGooglePay>() {
            @Override
            public void onSuccess(Call<PaymentGooglePay> call, Response<PaymentGooglePay> response) {
                listener.onPaymentGooglePay(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                errorListener.onError(responseError);
            }
        };
    }

    /**
     * A null errorListener is allowed and then hears nothing.
     */
    private static void reportNoService(final OnErrorListener errorListener) {
        if (errorListener != null)
            errorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
    }
}
