/*
 * Shows a service name and count, and when the item's visibility flag is false it collapses the
 * whole row so that it takes no space in the RecyclerView.
 */
package ru.velrefen.view_holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.velrefen.R
import ru.velrefen.adapters.adapter_items.DetailsServiceInfo

class DetailsServiceViewHolder(
    inflater: LayoutInflater, parent: ViewGroup
) :
    SelfInflatingViewHolder(R.layout.item_detail_service, inflater, parent) {

    private val tvName: TextView = itemView.findViewById(R.id.tvName)
    private val tvCount: TextView = itemView.findViewById(R.id.tvCount)
    private val mainItem: ConstraintLayout = itemView.findViewById(R.id.mainItem)

    fun bind(dataInfo: DetailsServiceInfo) {
        tvName.text = dataInfo.name
        tvCount.text = dataInfo.count

        if (dataInfo.visibility) {
            mainItem.visibility = View.VISIBLE
            tvName.visibility = View.VISIBLE
            tvCount.visibility = View.VISIBLE
            // Visible rows get back full width and content height, because a recycled holder may
            // still carry the zero size set below.
            itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }else{
            mainItem.visibility = View.GONE
            tvName.visibility = View.GONE
            tvCount.visibility = View.GONE
            // Setting the size to 0×0 along with GONE children makes the row take no space at all
            // in the list, not just show as blank.
            itemView.layoutParams = RecyclerView.LayoutParams(
                0,
                0
            )

        }

    }
}
