/*
 * Holds the smart-payment button row; binding attaches a click that forwards to the given
 * listener.
 */
package ru.velrefen.screens.services.list.view_holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import ru.velrefen.R
import ru.velrefen.view_holders.SelfInflatingViewHolder

class SmartPaymentViewHolder(inflater: LayoutInflater, parent: ViewGroup) : SelfInflatingViewHolder(R.layout.item_smart_payment, inflater, parent) {
    private val button: Button

    init {
        button = itemView.findViewById(R.id.btnSmartPayment)
    }

    /**
     * The listener may be null, in which case the button still takes taps but nothing is called.
     */
    fun bind(listener: OnSmartPaymentClickListener?) {
        button.setOnClickListener {
            listener?.onSmartPaymentClicked()
        }
    }

    interface OnSmartPaymentClickListener {
        fun onSmartPaymentClicked()
    }
}
