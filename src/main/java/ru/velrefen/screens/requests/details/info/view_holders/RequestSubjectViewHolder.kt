/*
 * Displays the subject of a request in one text view, assigned as-is with no formatting and
 * refreshed on each bind.
 */
package ru.velrefen.screens.requests.details.info.view_holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import ru.velrefen.R
import ru.velrefen.repository.models.Request
import ru.velrefen.view_holders.SelfInflatingViewHolder

class RequestSubjectViewHolder(inflater: LayoutInflater?,
                               parent: ViewGroup?) :
    SelfInflatingViewHolder(R.layout.item_request_subject, inflater, parent) {

    private val subject = itemView.findViewById<TextView>(R.id.subject)

    fun bind(request: Request) {
        subject.text = request.subject
    }
}
