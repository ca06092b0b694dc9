/*
 * Inflates the same date-selection layout as NewRequestDateViewHolder, but its bind sets no data
 * or listeners.
 */
package ru.velrefen.screens.requests.new_request.view_holders

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.velrefen.R
import ru.velrefen.view_holders.SelfInflatingViewHolder

class TimeRequestViewHolder(
    inflater: LayoutInflater?,
    parent: ViewGroup?
) : SelfInflatingViewHolder(R.layout.item_select_date_request, inflater, parent) {

    fun bind() {

    }
}
