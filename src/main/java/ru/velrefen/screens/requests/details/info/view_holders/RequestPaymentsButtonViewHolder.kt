/*
 * Shows a request's unpaid total beside a button that opens its payments. On bind it adds up the
 * sums of invoices not marked paid. Only when that total is above zero does it set the waiting
 * label and the amount, formatted by StringsHelper with the "0.00" pattern and coloured with the
 * alert status colour. The button hands the whole request to an optional listener.
 */
package ru.velrefen.screens.requests.details.info.view_holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.helpers.StringsHelper
import ru.velrefen.repository.models.Request
import ru.velrefen.view_holders.SelfInflatingViewHolder

class RequestPaymentsButtonViewHolder(inflater: LayoutInflater, parent: ViewGroup?) :
    SelfInflatingViewHolder(R.layout.item_request_payments_button, inflater, parent) {

    private val mPayButton: Button = itemView.findViewById(R.id.request_payment)
    private val mPaymentsLabel: AppCompatTextView = itemView.findViewById(R.id.payments_label)
    private val mPaymentsValue: AppCompatTextView = itemView.findViewById(R.id.payments_total)

    fun bind(request: Request, onRequestPayClickListener: OnRequestPayClickListener?) {
        mPayButton.setText(R.string.request_payments_button_label)

        // The total is kept as a Float, so each invoice sum is converted with toFloat. For
        // example, unpaid sums of 150 and 49.5 give 199.5, and paid invoices are skipped.
        var sumForPay = 0f

        for (invoice in request.invoices) {
            if (!invoice.isPaid) {
                sumForPay += invoice.sum.toFloat()
            }
        }

        // When nothing is owed, the label, amount and colour are not touched here.
        if (sumForPay > 0) {
            mPaymentsLabel.setText(mPaymentsLabel.context.getString(R.string.payments_waiting_paid))
            mPaymentsValue.text = StringsHelper.getFormattedPrice(sumForPay.toDouble(), "0.00", true)
            mPaymentsValue.setTextColor(
                ContextCompat.getColor(
                    App.getContext(),
                    R.color.statuses_alert
                )
            )
        }

        mPayButton.setOnClickListener {
            // With a null listener the tap does nothing.
            onRequestPayClickListener?.onRequestShowPaymentsClicked(request)
        }
    }

    interface OnRequestPayClickListener {
        fun onRequestShowPaymentsClicked(request: Request)
    }

}
