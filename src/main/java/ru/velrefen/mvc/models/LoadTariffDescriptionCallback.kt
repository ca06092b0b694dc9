/*
 * Handles the reply to a tariff description request. It inserts a description row into the
 * caller's list right after the tariff's header item, marks that header expanded, and hands the
 * same list to the description listener. Errors go to the error listener.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.adapters.adapter_items.HeadServiceInfo
import ru.velrefen.adapters.adapter_items.TariffDescription
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.TariffModelOperations
import ru.velrefen.repository.models.Tariff
import ru.velrefen.repository.retrofit.RetrofitCallback

class LoadTariffDescriptionCallback(private val items: MutableList<Any>,
                                    private val dataInfo: HeadServiceInfo,
                                    private val tariffsDescriptionListener: TariffModelOperations.TariffDescriptionListener,
                                    private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<Tariff>() {

    override fun onSuccess(call: Call<Tariff>?, response: Response<Tariff>?) {
        if (response != null) {
            response.body()?.let {
                // A null description becomes an empty string, so the row is still added.
                val description = TariffDescription(it.description?:"")
                // The description row goes right below its tariff header
                val position = items.indexOf(dataInfo) + 1
                // If dataInfo is not in items, indexOf gives -1 and the position becomes 0, so the
                // row lands at the top; the caller's list itself is changed.
                items.add(position, description)
                dataInfo.isExpanded = true
                // The listener gets the same list object that was passed in.
                tariffsDescriptionListener.onTariffDescriptionLoaded(items)
            }
        }
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }

}
