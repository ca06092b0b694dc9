/*
 * Fills the compact header of a request with its number, date, status and service name. Taps on
 * the number are forwarded to the callback given at construction.
 */
package ru.velrefen.screens.requests.details.info.view_holders

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.repository.models.Request
import ru.velrefen.view_holders.SelfInflatingViewHolder

class RequestMinInfoViewHolder(inflater: LayoutInflater?, parent: ViewGroup?, private val onRequestNumberClick : RequestNumberClick) :
        SelfInflatingViewHolder(R.layout.item_request_min_info, inflater, parent) {

    /** date */
    private val actualDate = itemView.findViewById<AppCompatTextView>(R.id.actual_date)
    private val status = itemView.findViewById<AppCompatTextView>(R.id.status)
    private val serviceName = itemView.findViewById<AppCompatTextView>(R.id.service_name)
    private val requestNumber = itemView.findViewById<AppCompatTextView>(R.id.text_request_number)

    fun bind(request: Request) {
        // The id is turned into a string and inserted into the request_number resource; the
        // callback gets that same string, not a number.
        requestNumber.text = App.getContext().getString(R.string.request_number, request.id.toString())
        // The listener is replaced on every bind, so a recycled holder reports the id of the
        // request bound last.
        requestNumber.setOnClickListener{ onRequestNumberClick.onRequestNumberClick(request.id.toString()) }
        actualDate.text = DatesHelper.getFormattedDate(request.date)
        status.text = request.statusStr
        // Status text and colour are both taken from the request and set together on each bind.
        status.setTextColor(request.getStatusColor())
        serviceName.text = request.getFormattedServiceName()
    }

    /**
     * Implemented by the list's owner to receive the tapped request number as text.
     */
    interface RequestNumberClick{
        fun onRequestNumberClick(numberStr: String)
    }

}
