/*
 * Fills one compact list row from a Service: its name, either a remotely loaded picture or a
 * fallback icon on an accent background, an optional minimum price and an optional parent category
 * name. The two constructor flags are fixed for each holder, so every row it binds follows the
 * same show/hide choices. A click anywhere on the row hands the bound service to the caller's
 * listener. Views are looked up once in init and reused on each bind.
 */
package ru.velrefen.screens.services.list.view_holders

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.helpers.StringsHelper
import ru.velrefen.repository.models.Service
import ru.velrefen.view_holders.SelfInflatingViewHolder

class CategorySmallViewHolder(
    private val showServicePrice: Boolean,
    private val showServiceCategory: Boolean,
    inflater: LayoutInflater,
    parent: ViewGroup
) : SelfInflatingViewHolder(R.layout.item_category_small, inflater, parent) {
    private val textServiceName: AppCompatTextView
    private val textServicePrice: AppCompatTextView
    private val textCategoryName: AppCompatTextView
    private val imageCategorySmallImage: AppCompatImageView
    private val serviceIcon: AppCompatImageView
    private val serviceImageContainer: FrameLayout

    init {
        textServiceName = itemView.findViewById(R.id.text_service_name)
        textServicePrice = itemView.findViewById(R.id.text_service_price)
        textCategoryName = itemView.findViewById(R.id.text_category_name)
        imageCategorySmallImage = itemView.findViewById(R.id.image_category_small_image)
        serviceIcon = itemView.findViewById(R.id.service_icon)
        serviceImageContainer = itemView.findViewById(R.id.service_image_container)
    }

    /**
     * Rebinds every field and replaces the click listener, so a recycled holder carries nothing
     * over from its previous service.
     */
    fun bind(service: Service, onServiceClickListener: CategoryViewHolder.OnServiceClickListener) {
        textServiceName.text = service.name
        initServiceImage(service)
        initServicePrice(service, showServicePrice)
        initCategoryName(service, showServiceCategory)
        itemView.setOnClickListener { onServiceClickListener.onServiceClicked(service) }
    }

    private fun initServiceImage(service: Service) {
        // A null or empty fileUrl takes the icon branch; the picture and the icon swap visibility
        // so only one of them shows.
        if (!TextUtils.isEmpty(service.fileUrl)) {
            Glide.with(App.context)
                    .load(service.fileUrl)
                    .into(imageCategorySmallImage)
            serviceIcon.visibility = View.GONE
            imageCategorySmallImage.visibility = View.VISIBLE
            serviceImageContainer.background.clearColorFilter()
        } else {
            serviceIcon.visibility = View.VISIBLE
            imageCategorySmallImage.visibility = View.GONE
            serviceImageContainer.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.on_bkg_accent))
        }
    }

    /**
     * When the flag hides the price, INVISIBLE keeps the price slot's space, while a zero or
     * negative minimum uses GONE; e.g. 0 hides the label and 150 shows it formatted with the
     * "0.##" pattern.
     */
    private fun initServicePrice(service: Service, showServicePrice: Boolean) {
        if (!showServicePrice) {
            textServicePrice.visibility = View.INVISIBLE
        } else {
            textServicePrice.visibility = if (service.minPriceInCategory > 0) View.VISIBLE else View.GONE
            textServicePrice.text = App.context.getString(R.string.service_min_price_label, StringsHelper.getFormattedPrice(service.minPriceInCategory, "0.##", true))
        }
    }

    private fun initCategoryName(service: Service, showServiceCategory: Boolean) {
        if (!showServiceCategory) {
            textCategoryName.visibility = View.GONE
        } else {
            textCategoryName.visibility = if (service.parent != null) View.VISIBLE else View.GONE
        }
        // The name text is written whenever a parent exists, even when the flag keeps the label
        // hidden.
        if (service.parent != null) {
            textCategoryName.text = service.parent!!.name
        }
    }
}
