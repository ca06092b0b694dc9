/*
 * Specialises PaymentsController for utilities: balance and auto payment come from a
 * PersonalAccount's utilities fields, and the service type is UTILITIES. Payment pages mix
 * utilities, utilities-with-insurance and ticket records. Both the success and error paths hide
 * the view's loading indicator.
 */
package ru.velrefen.mvc.controllers

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.PaymentModelOperations
import ru.velrefen.mvc.view_operations.PaymentsViewOperations
import ru.velrefen.repository.models.AutoPayment
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.Payment
import ru.velrefen.repository.models.PaymentInfo
import ru.velrefen.repository.models.PersonalAccount

class UtilitiesPaymentsController<V : PaymentsViewOperations>(configurationItem: ConfigurationItem) : PaymentsController<V>(configurationItem) {

    companion object {
        /**
         * The ticket type is sent as a plain string rather than as a PaymentInfo.Type name.
         */
        private const val SERVICE_TYPE_TICKET = "TICKET"
    }

    /**
     * Throws NullPointerException when personalAccount is null, unlike the nullable getAutoPayment
     * override.
     */
    override fun getBalance(personalAccount: PersonalAccount?): Double = personalAccount!!.utilitiesBalance

    /**
     * Non-null overload for callers that already hold a PersonalAccount; being internal, it is
     * visible only inside the module.
     */
    internal fun getAutoPayment(personalAccount: PersonalAccount): AutoPayment {
        return personalAccount.autoPaymentUtilities
    }

    override fun getAutoPayment(personalAccount: PersonalAccount?): AutoPayment? {
        return personalAccount?.autoPaymentUtilities
    }

    override fun getServiceType(): PaymentInfo.Type = PaymentInfo.Type.UTILITIES

    override fun loadPage(page: Int, itemsLoader: PaginationController.ItemsLoader<Payment>?) {
        // Throws if the configuration item has no personal account.
        val personalAccountId = mConfigurationItem.personalAccount!!.id
        val types = listOf(PaymentInfo.Type.UTILITIES.name, PaymentInfo.Type.UTILITIES_WITH_INSURANCE.name, SERVICE_TYPE_TICKET)
        paymentModel.loadUtilitiesAndTicketsPayments(personalAccountId, page, DEFAULT_PAGE_SIZE, types,
                object : PaymentModelOperations.PaymentsListener {
                    override fun onPaymentsLoaded(list: List<Payment>, hasMore: Boolean) {
                        itemsLoader?.onItemsLoaded(list, hasMore)
                        // With a null itemsLoader the page is dropped, and with a null view hiding
                        // is skipped.
                        view?.hideLoading()
                    }
                },
                object : MVC.ModelOperations.OnErrorListener {
                    override fun onError(e: ModelError) {
                        // Base-class error handling runs before the view shows the error message.
                        onLoadingError(e)
                        view?.hideLoading()
                        view?.showIconMessage(e.message)
                    }
                })
    }

}
