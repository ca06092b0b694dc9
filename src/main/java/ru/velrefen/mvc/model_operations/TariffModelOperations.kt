/*
 * Declares model operations for tariffs: the tariff list, a tariff description for a header item,
 * and payment details. Each call takes a single-method result listener plus an MVC OnErrorListener
 * for failures.
 */
package ru.velrefen.mvc.model_operations

import ru.velrefen.adapters.adapter_items.HeadServiceInfo
import ru.velrefen.mvc.MVC
import ru.velrefen.repository.models.DetailPayment
import ru.velrefen.repository.models.Tariff

interface TariffModelOperations : MVC.ModelOperations {

    interface TariffsListener {
        fun onTariffsLoaded(tariffs: List<Tariff>)
    }

    interface TariffDescriptionListener {
        fun onTariffDescriptionLoaded(tariffList: List<Any>)
    }

    interface DetailsPaymentListener {
        fun onDetailsPaymentLoaded(detailPayment: DetailPayment)
    }

    fun loadTariffs(tariffsListener: TariffsListener, onErrorListener: MVC.ModelOperations.OnErrorListener)

    /**
     * Because items is a MutableList, an implementation may modify the caller's list.
     */
    fun loadTariffDescription(dataInfo: HeadServiceInfo?, items: MutableList<Any>, tariffsDescriptionListener: TariffDescriptionListener, onErrorListener: MVC.ModelOperations.OnErrorListener)

    fun loadDetailsPayment(number: Long, date: String, dataDetailsPaymentList: List<Any>, detailsPaymentListener: DetailsPaymentListener, onErrorListener: MVC.ModelOperations.OnErrorListener)
}
