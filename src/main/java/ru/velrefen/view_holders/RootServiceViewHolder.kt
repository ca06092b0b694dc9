/*
 * Renders one root-service tile with its icon and name and reports taps through an optional
 * listener. It switches the icon tint, text colour and plate background between the selected and
 * unselected states.
 */
package ru.velrefen.view_holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.helpers.ImagesHelper
import ru.velrefen.repository.models.Service

class RootServiceViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : SelfInflatingViewHolder(R.layout.item_root_service, inflater, parent) {

    private val name = itemView.findViewById<AppCompatTextView>(R.id.service_name)
    private val icon = itemView.findViewById<AppCompatImageView>(R.id.field_icon)
    private val servicesPlate = itemView.findViewById<View>(R.id.service_plate_parent)

    fun bind(service: Service, isSelected: Boolean, onServiceClickListener: OnServiceClickListener?) {
        ImagesHelper.showServiceIcon(icon, service.iconUrlBase)
        // Selection comes from the caller on each bind. Every styled property is therefore set for
        // both states, which undoes the previous row's look after recycling.
        ImagesHelper.tintImageView(icon, if (isSelected) R.color.on_bkg_main_on_photo else R.color.on_bkg_additional_basic)
        name.text = service.name
        name.setTextColor(ContextCompat.getColor(App.context, if (isSelected) R.color.on_bkg_main_basic else R.color.on_bkg_additional_basic))
        // With a null listener the tile still takes taps, but they do nothing.
        itemView.setOnClickListener { onServiceClickListener?.onServiceClicked(service) }
        servicesPlate.setBackgroundResource(if (isSelected) R.drawable.root_service_selected_background else R.drawable.root_service_background)
    }

    interface OnServiceClickListener {
        fun onServiceClicked(category: Service)
    }

}
