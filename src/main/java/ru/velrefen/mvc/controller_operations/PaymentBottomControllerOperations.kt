/*
 * Declares the controller contract for a payment bottom sheet whose view type is bound to
 * PaymentBottomViewOperations through MVC.ControllerOperations. Cached payment info,
 * configuration, terminal commission and auto payment are passed in through nullable setters.
 * Payment actions come in several forms: without arguments, with an email, and a Google Pay path
 * that takes a PaymentToken.
 */
package ru.velrefen.mvc.controller_operations

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.view_operations.PaymentBottomViewOperations
import ru.velrefen.repository.models.AutoPayment
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.PaymentInfo
import ru.velrefen.repository.models.PaymentTerminalCommission
import ru.velrefen.repository.models.request.PaymentToken

interface PaymentBottomControllerOperations<V : PaymentBottomViewOperations> : MVC.ControllerOperations<V> {

    fun getCashedPaymentInfo(): PaymentInfo?

    fun getNewValue(): Long

    fun isMoePayment(): Boolean

    fun setPaymentBaseInfo(cachedPaymentInfo: PaymentInfo?)

    fun setConfigurationItem(cachedConfigurationItem: ConfigurationItem?)

    fun setTerminalCommission(cachedTerminalCommission: PaymentTerminalCommission?)

    fun setAutoPayment(cachedAutoPayment: AutoPayment?)

    fun onPayClicked()

    fun initEmail()

    /**
     * Overload of onPayClicked that also receives an email, which may be null.
     */
    fun onPayClicked(email: String?)

    fun openAdditionInfo()

    fun callbakGPayNonTokenized(md: String)

    fun insuranceCheckChanged(isChecked: Boolean)

    fun setFlagCommon(flagCommon: Boolean)

    /**
     * Unlike onPayClicked(email), this email parameter cannot be null.
     */
    fun paymentGooglePay(token: PaymentToken, email: String)

    fun setNewSum(newValue: String)

    fun init()
}
