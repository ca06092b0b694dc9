/*
 * Fills one payment row of a RecyclerView list from a Payment: a month-and-year header, the
 * creation date, the formatted sum, a coloured status and an optional service-type label. Taps on
 * the repeat button go to a listener the caller supplies. Each bind call looks the views up by id
 * again instead of caching them, so the holder can be rebound any number of times as it is
 * recycled.
 */
package ru.velrefen.view_holders

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import ru.velrefen.R
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.helpers.StringsHelper
import ru.velrefen.repository.models.Payment
import ru.velrefen.repository.models.PaymentInfo
import ru.velrefen.utils.PaymentTypeHelper

class PaymentViewHolder : RecyclerView.ViewHolder, LayoutContainer {

    override val containerView: View
    /**
     * Taken from the container view at construction so bind can resolve string resources for the
     * service-type label.
     */
    private val context: Context

    constructor(containerView: View) : super(containerView) {
        this.containerView = containerView
        context = containerView.context
    }

    fun bind(payment: Payment, onRepeatPaymentClickListener: OnRepeatPaymentClickListener?) {
        // The account container is hidden on every bind, and nothing in this holder shows it
        // again.
        containerView.findViewById<LinearLayout>(R.id.payment_account_container).setVisibility(View.GONE)
        containerView.findViewById<TextView>(R.id.payment_data_header)
                .setText(DatesHelper.getFormattedMonthWithYear(payment.getCreationDateObject()))
        containerView.findViewById<TextView>(R.id.payment_period).setText(payment.formattedCreationDate)
        containerView.findViewById<TextView>(R.id.payment_price)
                .setText(StringsHelper.getFormattedPrice(payment.paymentSum, "0.00", true))
        containerView.findViewById<TextView>(R.id.payment_status).setText(payment.statusStr)
        containerView.findViewById<TextView>(R.id.payment_status).setTextColor(payment.statusColor)
        val type: PaymentInfo.Type? = PaymentTypeHelper.defineType(payment.serviceType)
        // When defineType returns null, the label is hidden and its text cleared, so a recycled
        // row does not keep the previous payment's type.
        containerView.findViewById<TextView>(R.id.payment_service_type).setVisibility(if (type != null) View.VISIBLE else View.GONE)
        containerView.findViewById<TextView>(R.id.payment_service_type).text = if (type != null) context.getString(type.descriptionResId) else ""
        // With a null listener the button still takes taps, but they do nothing.
        containerView.findViewById<LinearLayout>(R.id.repeat_button).setOnClickListener { if (onRepeatPaymentClickListener != null) onRepeatPaymentClickListener.onRepeatPaymentClickListener(payment) }
    }

    /**
     * The caller implements this to receive the exact Payment bound to the row whose repeat button
     * was tapped.
     */
    interface OnRepeatPaymentClickListener {
        fun onRepeatPaymentClickListener(payment: Payment)
    }

}
