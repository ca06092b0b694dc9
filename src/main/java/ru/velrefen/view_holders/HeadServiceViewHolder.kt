/*
 * Binds a service header row: the upper-cased service name, its sum, and an expand/collapse arrow
 * pair. When the item allows an arrow, setArrow shows the up or down image from isExpanded, and a
 * tap on btnArrow hands the bound HeadServiceInfo to the optional listener. Otherwise both arrows
 * are INVISIBLE, which keeps their layout space.
 */
package ru.velrefen.view_holders

import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ru.velrefen.R
import ru.velrefen.adapters.adapter_items.HeadServiceInfo

class HeadServiceViewHolder(
    inflater: LayoutInflater, parent: ViewGroup
) :
    SelfInflatingViewHolder(R.layout.item_detail_head_service, inflater, parent) {

    private val arrowUp: ImageView = itemView.findViewById(R.id.arrowUp)
    private val arrowDown: ImageView = itemView.findViewById(R.id.arrowDown)
    private val tvNameService: TextView = itemView.findViewById(R.id.tvNameService)
    private val tvChargetVolume: TextView = itemView.findViewById(R.id.tvChargetVolume)
    private val btnArrow: View = itemView.findViewById(R.id.btnArrow)

    fun bind(dataInfo: HeadServiceInfo, onArrowClickListener: OnArrowClickListener?) {
        // Without an arrow, the click listener set by an earlier bind is cleared from btnArrow.
        if (!dataInfo.isVisibilityArrow) {
            arrowUp.visibility = INVISIBLE
            arrowDown.visibility = INVISIBLE
            btnArrow.setOnClickListener(null)
        } else {
            setArrow(dataInfo.isExpanded)
            // The lambda captures this bind's dataInfo, so a tap reports the item currently shown.
            btnArrow.setOnClickListener { onArrowClickListener?.onArrowClickListener(dataInfo) }
        }

        // toUpperCase() with no argument uses the device's default locale.
        tvNameService.text = dataInfo.headService.toUpperCase()
        tvChargetVolume.text = dataInfo.summ
    }

    /**
     * Exactly one of the two arrow images is visible: up when expanded, down when collapsed.
     */
    private fun setArrow(isExpanded: Boolean) {
        if (isExpanded) {
            arrowUp.visibility = VISIBLE
            arrowDown.visibility = INVISIBLE
        } else {
            arrowUp.visibility = INVISIBLE
            arrowDown.visibility = VISIBLE
        }
    }

    interface OnArrowClickListener {
        fun onArrowClickListener(dataInfo: HeadServiceInfo)
    }
}
