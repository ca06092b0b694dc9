/*
 * Binds one popular-service tile: the name, a tinted icon, a background colored with the service's
 * color, and an optional price. The tint call depends on the Android version. Prices are hidden
 * for categories and for non-positive values, and a tap hands the service to an optional listener.
 */
package ru.velrefen.screens.dashboard.view_holders

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import ru.velrefen.R
import ru.velrefen.helpers.ImagesHelper
import ru.velrefen.helpers.StringsHelper
import ru.velrefen.repository.models.Service
import ru.velrefen.view_holders.SelfInflatingViewHolder

class PopularServiceViewHolder(inflater: LayoutInflater, parent: ViewGroup?) :
    SelfInflatingViewHolder(R.layout.item_popular_service, inflater, parent) {

    private val name: AppCompatTextView = itemView.findViewById(R.id.service_name)
    private val servicePrice: AppCompatTextView = itemView.findViewById(R.id.service_price)
    private val icon: AppCompatImageView = itemView.findViewById(R.id.field_icon)
    private val servicesPlate: View = itemView.findViewById(R.id.service_plate_parent)

    fun bind(service: Service, onServiceClickListener: OnServiceClickListener?){

        name.text = service.name

        ImagesHelper.showAndTintServiceIcon(icon, service.iconUrlBase)

        //Установка фона
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // BlendModeColorFilter exists only from API 29, so older versions use the PorterDuff
            // overload with the same SRC_ATOP mode, which keeps the drawable's shape and paints
            // the service color over it.
            val background = servicesPlate.background
            background.colorFilter = BlendModeColorFilter(
                service.getColor(),
                BlendMode.SRC_ATOP
            )
        } else {
            servicesPlate.background.setColorFilter(
                service.getColor(),
                PorterDuff.Mode.SRC_ATOP
            )
        }

        // Categories never show a price. For services, a price of 0 hides the view and empties the
        // text, while 150.5 goes through the 0.## pattern, so at most two decimals appear.
        if (service.isCategory) {
            servicePrice.visibility = View.GONE
        } else {
            servicePrice.visibility =
                if (service.price > 0.0F) View.VISIBLE else View.GONE
            val formattedPrice = StringsHelper.getFormattedPrice(service.price.toDouble(),"0.##", true)

            servicePrice.text =
                if (service.price > 0.0F) formattedPrice else ""
        }

        // With a null listener the tap does nothing.
        itemView.setOnClickListener { view ->
            onServiceClickListener?.onServiceClicked(service)
        }
    }

    interface OnServiceClickListener {
        fun onServiceClicked(service: Service)
    }
}
