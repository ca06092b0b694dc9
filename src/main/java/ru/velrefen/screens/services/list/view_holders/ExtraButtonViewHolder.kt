/*
 * Binds a single extra-action row: its label comes from the ExtraButton's string resource and a
 * tap notifies an optional listener.
 */
package ru.velrefen.screens.services.list.view_holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import ru.velrefen.R
import ru.velrefen.adapters.adapter_items.ExtraButton
import ru.velrefen.view_holders.SelfInflatingViewHolder

class ExtraButtonViewHolder(inflater: LayoutInflater, parent: ViewGroup) : SelfInflatingViewHolder(R.layout.item_extra_button, inflater, parent) {

    fun bind(extraButton: ExtraButton, onServiceClickListener: OnExtraClickListener?) {
        // The label is applied only when the inflated root itself is a TextView; with a null
        // listener the tap does nothing.
        if (itemView is TextView) {
            (itemView as TextView).setText(extraButton.labelRes)
        }
        itemView.setOnClickListener { onServiceClickListener?.onExtraServiceClicked() }
    }

    interface OnExtraClickListener {
        fun onExtraServiceClicked()
    }
}
