/*
 * Shows one registration time slot as a single line of text. The line is the request date run
 * through DatesHelper, then the slot's start and end joined by a hyphen.
 */
package ru.velrefen.screens.requests.details.info.view_holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import ru.velrefen.R
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.view_holders.SelfInflatingViewHolder

class RequestDateTimeViewHolder(inflater: LayoutInflater?,
                                           parent: ViewGroup?) :
    SelfInflatingViewHolder(R.layout.item_request_date_time, inflater, parent) {

    private val requestDate = itemView.findViewById<TextView>(R.id.date)

    fun bind(item : SlotRegistrationDateTimeItem) {
        // For example, a slot with from "10:00" and to "12:00" ends in "10:00-12:00". The date
        // part depends entirely on DatesHelper.getDateRequest.
        requestDate.text = DatesHelper.getDateRequest(item.date) + " " + item.from + "-" + item.to
    }
}
