/*
 * Declares the controller contract for a payments list screen, joining MVC.ControllerOperations
 * and PaginationControllerOperations over the same view type V. It exposes visibility queries for
 * tabs, tariffs and details, builds adapter items from payments, and handles auto-payment, tariff
 * and repeat-payment actions.
 */
package ru.velrefen.mvc.controller_operations

import ru.velrefen.adapters.adapter_items.CalculateTariffService
import ru.velrefen.adapters.adapter_items.HeadServiceInfo
import ru.velrefen.mvc.MVC
import ru.velrefen.repository.models.AutoPayment
import ru.velrefen.repository.models.Payment

interface PaymentsControllerOperations<V : MVC.ViewOperations> : MVC.ControllerOperations<V>, PaginationControllerOperations<V> {

    val isMoePayment: Boolean

    fun getVisibilityAllTabs(): Boolean

    fun getVisibilityTariff(): Boolean

    fun getVisibilityDetails(): Boolean

    fun getPaymentsItems(): List<Any>

    fun getItems(payments: List<Payment>): List<Any>

    fun onPayClicked()

    fun onAutoPaymentCancelConfirmClicked()

    fun onAutoPaymentSwitched(isOn: Boolean)

    fun setAutoPayment(autoPayment: AutoPayment?)

    fun loadTariffs(info: CalculateTariffService)

    /**
     * Accepts a nullable HeadServiceInfo, while clickArrowDetails requires a non-null one.
     */
    fun oClickTariff(dataInfo: HeadServiceInfo?, items: List<Any>)

    fun clickArrowDetails(dataInfo: HeadServiceInfo, items: List<Any>)

    fun loadDetailsPayment()

    /**
     * Overload of loadTariffs that takes no CalculateTariffService.
     */
    fun loadTariffs()

    fun loadAvailableFastRequestServiceList()

    fun onPaymentResult()

    fun refreshData()

    fun repeatPayment(payment: Payment)
}
