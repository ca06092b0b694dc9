/*
 * Shows a single header text taken from HeadDataInfo.headDate.
 */
package ru.velrefen.view_holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import ru.velrefen.R
import ru.velrefen.adapters.adapter_items.HeadDataInfo

class HeadViewHolder(
    inflater: LayoutInflater, parent: ViewGroup
) :
    SelfInflatingViewHolder(R.layout.item_detail_head_date, inflater, parent) {

    private val head : TextView = itemView.findViewById(R.id.headDate)

    fun bind(dataInfo: HeadDataInfo) {
        head.text = dataInfo.headDate
    }
}
