/*
 * Lists one locality as tappable text, and a tap sends that locality string back through the
 * listener.
 */
package ru.velrefen.view_holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import ru.velrefen.R

/**
 * inflater and parent are also kept as public properties.
 */
class LocalitySelectorViewHolder(val inflater: LayoutInflater, val parent: ViewGroup) :
    SelfInflatingViewHolder(R.layout.item_select_city_addresses, inflater, parent) {

    private val labelTextView: TextView = itemView.findViewById(R.id.select_text_view)

    fun bind(locality: String, onLocalityClickListener: OnLocalityClickedListener) {
        labelTextView.text = locality
        // The lambda captures this bind's locality, so a recycled holder reports the text it
        // currently shows.
        labelTextView.setOnClickListener { onLocalityClickListener.onLocalityClicked(locality) }
    }

    interface OnLocalityClickedListener {
        fun onLocalityClicked(selectedLocality: String)
    }
}
