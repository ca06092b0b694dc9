/*
 * Fills one tariff row from a CalculateTariffService item. bind copies ten preformatted strings
 * into their TextViews, shows or hides a constraint Group from the item's visibility flag, and
 * sends taps on the description label to an optional listener. All the view lookups happen once,
 * when the holder is built, so bind only assigns values.
 */
package ru.velrefen.view_holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import ru.velrefen.R
import ru.velrefen.adapters.adapter_items.CalculateTariffService

class CalculateTariffViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    SelfInflatingViewHolder(R.layout.item_detail_calculate_tariff, inflater, parent) {

    private val volume: TextView = itemView.findViewById(R.id.volume)
    private val tariff: TextView = itemView.findViewById(R.id.tariff)
    private val accured: TextView = itemView.findViewById(R.id.accured)
    private val accured2: TextView = itemView.findViewById(R.id.accure2)
    private val debt: TextView = itemView.findViewById(R.id.debt)
    private val peny: TextView = itemView.findViewById(R.id.peny)
    private val recalculate: TextView = itemView.findViewById(R.id.recalculate)
    private val privilege: TextView = itemView.findViewById(R.id.privilege)
    private val paid: TextView = itemView.findViewById(R.id.paid)
    private val total: TextView = itemView.findViewById(R.id.total)
    private val labelDescription: TextView = itemView.findViewById(R.id.labelDescriptionTariff)
    private val group: Group = itemView.findViewById(R.id.group)


    fun bind(data: CalculateTariffService, listener: OnDescriptionClickListener?) {
        volume.text = data.volumeValue
        tariff.text = data.tariffValue
        accured.text = data.accuredValue
        accured2.text = data.accured2Value
        debt.text = data.debtValue
        peny.text = data.penyValue
        recalculate.text = data.recalculateValue
        privilege.text = data.privilegeValue
        paid.text = data.paidValue
        total.text = data.totalValue
        // The Group sets the visibility of every view it references, and GONE also removes their
        // space from the layout. Both branches set it so that a recycled holder does not keep the
        // previous item's state.
        if (data.visibility) {
            group.visibility = View.VISIBLE
        } else {
            group.visibility = View.GONE
        }

        // The click listener is replaced on each bind so that a recycled holder reports its
        // current item; with a null listener the tap does nothing.
        labelDescription.setOnClickListener {
            listener?.onDescriptionClicked(data)
        }
    }

    /**
     * Callback that receives the whole bound item when its description label is tapped.
     */
    interface OnDescriptionClickListener{
        fun onDescriptionClicked(item: CalculateTariffService)
    }
}
