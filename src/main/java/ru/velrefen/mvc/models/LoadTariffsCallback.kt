/*
 * Delivers the tariff list from an untyped response to the tariffs listener, and sends errors to
 * the error listener.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.TariffModelOperations
import ru.velrefen.repository.models.Tariff
import ru.velrefen.repository.retrofit.RetrofitCallback

class LoadTariffsCallback(private val tariffsListener: TariffModelOperations.TariffsListener,
                          private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<Any>() {

    override fun onSuccess(call: Call<Any>?, response: Response<Any>?) {
        if (response != null) {
            // A body that is not a List throws ClassCastException; element types are erased, so
            // they are only checked when read as Tariff. A null response or body notifies no one.
            @Suppress("UNCHECKED_CAST")
            response.body()?.let { tariffsListener.onTariffsLoaded(it as List<Tariff>) }
        }
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }

}
