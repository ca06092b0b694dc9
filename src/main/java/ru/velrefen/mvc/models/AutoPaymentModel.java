/*
 * Starts automatic payments, stops them, and sets an email for them through the remote API. Each
 * method enqueues one Retrofit call. It passes the AutoPayment from the response body to its
 * success listener, or a ModelError to the error listener. Nothing is stored between calls.
 */
package ru.velrefen.mvc.models;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.AutoPaymentModelOperations;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.AutoPaymentStartStopRequest;
import ru.velrefen.repository.models.request.SetAutoPaymentEmail;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class AutoPaymentModel implements AutoPaymentModelOperations {

    /**
     * Sends the start request object exactly as given and reports the server's resulting
     * AutoPayment to onStartSuccess.
     */
    @Override
    public void start(AutoPaymentStartStopRequest autoPayment, OnAutoPaymentStartSuccess onAutoPaymentStartSuccess, OnErrorListener onErrorListener) {

        RetrofitManager.getAPIService().startAutoPayment(autoPayment).enqueue(new RetrofitCallback<AutoPayment>() {
            @Override
            public void onSuccess(Call<AutoPayment> call, Response<AutoPayment> response) {
                onAutoPaymentStartSuccess.onStartSuccess(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Sends the stop request and passes the AutoPayment returned after stopping to the stop
     * listener's onStartSuccess method.
     */
    @Override
    public void stop(AutoPaymentStartStopRequest autoPayment, OnAutoPaymentStopSuccess onAutoPaymentStopSuccess, OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().stopAutoPayment(autoPayment).enqueue(new RetrofitCallback<AutoPayment>() {
            @Override
            public void onSuccess(Call<AutoPayment> call, Response<AutoPayment> response) {
                onAutoPaymentStopSuccess.onStartSuccess(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * id and email are wrapped together in a SetAutoPaymentEmail request body. id is an Integer
     * and is passed on without any null check.
     */
    @Override
    public void setEmailAutoPayment(Integer id, String email, OnSetEmailAutoPaymentSuccess setEmailAutoPaymentSuccess, OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().setAutoPaymentEmail(new SetAutoPaymentEmail(id, email)).enqueue(new RetrofitCallback<AutoPayment>() {
            @Override
            public void onSuccess(Call<AutoPayment> call, Response<AutoPayment> response) {
                setEmailAutoPaymentSuccess.onSetEmailSuccess(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }
}
