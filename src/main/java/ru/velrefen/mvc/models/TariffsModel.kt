/*
 * Implements the tariff model operations by building calls on the shared API service and queuing
 * them with callback classes that report to the given listeners. Each method first fetches the
 * service. If the service is null, the method returns without queuing anything or calling any
 * listener. Results arrive asynchronously, so callers learn of them only through the listeners
 * they pass in.
 */
package ru.velrefen.mvc.models

import java.util.Date

import retrofit2.Call

import ru.velrefen.adapters.adapter_items.HeadServiceInfo
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.model_operations.TariffModelOperations
import ru.velrefen.repository.models.DetailPayment
import ru.velrefen.repository.models.Tariff
import ru.velrefen.repository.retrofit.APIMethods
import ru.velrefen.repository.retrofit.RetrofitManager

class TariffsModel : TariffModelOperations {
    override fun loadTariffs(tariffsListener: TariffModelOperations.TariffsListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        val apiService: APIMethods? = RetrofitManager.getAPIService()
        if (apiService != null) {
            // The tariffs callback works on untyped responses
            @Suppress("UNCHECKED_CAST")
            val call: Call<Any> = apiService.getTariffs() as Call<Any>
            // The callback casts the untyped body back to List<Tariff> before handing it on.
            call.enqueue(LoadTariffsCallback(tariffsListener, onErrorListener))
        }
    }

    override fun loadTariffDescription(dataInfo: HeadServiceInfo?, items: MutableList<Any>,
                                               tariffsDescriptionListener: TariffModelOperations.TariffDescriptionListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        val apiService: APIMethods? = RetrofitManager.getAPIService()
        if (apiService != null) {
            // dataInfo is declared nullable, but !! requires it, so a null throws
            // NullPointerException before any call is queued. The same object goes to the
            // callback, which finds it in items with indexOf to place the description row.
            val call: Call<Tariff> = apiService.getTariffDescription(dataInfo!!.idHead)
            call.enqueue(LoadTariffDescriptionCallback(items, dataInfo, tariffsDescriptionListener, onErrorListener))
        }
    }

    override fun loadDetailsPayment(number: Long, date: String, dataDetailsPaymentList: List<Any>,
                                            detailsPaymentListener: TariffModelOperations.DetailsPaymentListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        val apiService: APIMethods? = RetrofitManager.getAPIService()
        if (apiService != null) {
            // The request date comes from Date() at call time, formatted by
            // DatesHelper.getDateForRequestDetail.
            val call: Call<DetailPayment> = apiService.getDetailPayment(number, DatesHelper.getDateForRequestDetail(Date()))
            call.enqueue(LoadDetailsPaymentCallback(detailsPaymentListener, onErrorListener))
        }
    }
}
