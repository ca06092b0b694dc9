/*
 * Displays a tariff's description as HTML inside a WebView for one list row, reloading the content
 * on every bind.
 */
package ru.velrefen.view_holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView

import ru.velrefen.R
import ru.velrefen.adapters.adapter_items.TariffDescription

class TariffDescriptionHolder(inflater: LayoutInflater, parent: ViewGroup)
    : SelfInflatingViewHolder(R.layout.item_tariff_detail, inflater, parent) {

    private val description = itemView.findViewById<WebView>(R.id.description)

    fun bind(dataInfo: TariffDescription) {
        // No base URL or history URL is given, and the content is loaded as text/html with en_US
        // passed as the encoding argument.
        description.loadDataWithBaseURL(null, dataInfo.description, "text/html", "en_US", null)
    }

}
