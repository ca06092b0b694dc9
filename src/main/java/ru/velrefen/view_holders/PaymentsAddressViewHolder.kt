/*
 * Shows the balance row for one address: the address text, the personal-account label, the service
 * type, the balance and an optional pay button. bind reads the configuration item from
 * AddressPaymentInfo and runs the address through up to three flavour-specific formatters. It then
 * uses the sign of the sum to choose the button text, the button tint and the balance colour. The
 * pay button appears only when a flag read from LocalRepository is set and a listener is supplied.
 */
package ru.velrefen.view_holders

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import ru.velrefen.R
import ru.velrefen.adapters.adapter_items.AddressPaymentInfo
import ru.velrefen.helpers.StringsHelper
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.PaymentInfo

class PaymentsAddressViewHolder constructor(inflater: LayoutInflater, parent: ViewGroup)
    : SelfInflatingViewHolder(R.layout.item_payment_address, inflater, parent) {

    /**
     * This id comes from the ru.velrefen.nvs.android R class, while every other view here uses
     * ru.velrefen.R.
     */
    private val address: TextView = itemView.findViewById(ru.velrefen.nvs.android.R.id.address)
    private val addressAccount: TextView = itemView.findViewById(R.id.address_account)
    private val balance: TextView = itemView.findViewById(R.id.balance)
    private val paymentType: TextView = itemView.findViewById(R.id.payment_type)
    /**
     * Nullable because findViewById returns null when the inflated layout has no pay_button, and
     * bind then skips all button setup.
     */
    private val payButton: Button? = itemView.findViewById(R.id.pay_button)

    fun bind(paymentInfo: AddressPaymentInfo, isDebtor: Boolean, onPayClickListener: OnPayClickListener?) {
        val configurationItem = paymentInfo.configurationItem
        // Flavour-specific address formatting
        val formattedAddress = StringsHelper.getAddressWithoutCity(configurationItem.address.location).let {
            // Each block compares the literal "NVS" with a flavour string resource and applies its
            // formatter only on a match. The blocks run in the order las, meta, sajva, and each
            // one receives the previous result.
            if ("NVS" == address.context.getString(R.string.flavour_las)) {
                StringsHelper.getLasAddress(it)
            } else {
                it
            }
        }.let {
            if ("NVS" == address.context.getString(R.string.flavour_meta)) {
                StringsHelper.getMetaAddress(it)
            } else {
                it
            }
        }.let {
            if ("NVS" == address.context.getString(R.string.flavour_sajva)) {
                StringsHelper.getSajvaAddress(it)
            } else {
                it
            }
        }
        address.text = formattedAddress
        if (configurationItem.personalAccount == null) {
            addressAccount.setText(R.string.summary_screen_account)
        } else {
            // Joins the account-number prefix string and the account number with no separator
            // between them.
            addressAccount.text = java.lang.String.format("%s%s",
                    paymentType.context.getString(R.string.summary_screen_account_number),
                    configurationItem.personalAccount!!.number)
        }

        paymentType.visibility = View.VISIBLE
        val serviceType: PaymentInfo.Type = paymentInfo.serviceType
        paymentType.setText(serviceType.descriptionResId)

        if (payButton != null) {
            // The button is shown only when this repository flag is true and a listener was
            // passed; otherwise it is GONE.
            val hcsRepairPaymentsAvailable = LocalRepository.getInstance().isHcsRepairPaymentsAvailable
            payButton.visibility = if (hcsRepairPaymentsAvailable && onPayClickListener != null) View.VISIBLE else View.GONE
            payButton.setOnClickListener { onPayClickListener?.onPayClickListener() }
            // A negative sum such as -150.00 is a debt and shows "pay", while zero or a positive
            // sum shows "fillup".
            payButton.setText(if (paymentInfo.sum < 0) R.string.pay else R.string.fillup)
        }
        val context = balance.context
        // The debtor tint is applied only when the user is a debtor and the sum is negative.
        if (isDebtor && paymentInfo.sum < 0) {
            payButton!!.backgroundTintList = ColorStateList.valueOf(payButton.context.resources.getColor(R.color.message_for_debtor))
        }
        balance.visibility = View.VISIBLE
        balance.text = StringsHelper.getFormattedPrice(paymentInfo.sum, "0.00", true)
        // Uses the same sign rule: alert colour for a negative sum, success colour for zero or
        // more.
        balance.setTextColor(ContextCompat.getColor(context, if (paymentInfo.sum < 0) R.color.statuses_alert else R.color.statuses_success))
    }

    interface OnPayClickListener {
        fun onPayClickListener()
    }

}
