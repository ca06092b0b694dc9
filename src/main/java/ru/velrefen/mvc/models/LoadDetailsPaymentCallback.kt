/*
 * Passes the result of a payment-details request on to its listeners. A non-null response body
 * goes to the details-payment listener, and a ModelError goes unchanged to the error listener.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.TariffModelOperations
import ru.velrefen.repository.models.DetailPayment
import ru.velrefen.repository.retrofit.RetrofitCallback

class LoadDetailsPaymentCallback(private val detailsPaymentListener: TariffModelOperations.DetailsPaymentListener,
                                 private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<DetailPayment>() {

    override fun onSuccess(call: Call<DetailPayment>?, response: Response<DetailPayment>?) {
        if (response != null) {
            // A null response or a null body is dropped here, so neither listener is called in
            // that case.
            response.body()?.let { detailsPaymentListener.onDetailsPaymentLoaded(it) }
        }
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }

}
