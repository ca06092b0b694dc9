/*
 * Shows advert cards in a list on top of BaseListAdapter, which creates rows through createBinding
 * and fills them through bind. Each card gets an outline that depends on whether it is pinned, an
 * image loaded by Glide and an HTML title in a WebView. Clicks on the card and on the title both
 * go to the constructor's itemClicked callback.
 */
package ru.velrefen.adapters.lists

import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.card.MaterialCardView

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.databinding.ItemDashboardAdvertBinding
import ru.velrefen.repository.models.Advert

class AdvertDashboardAdapter(itemClicked: (Advert) -> Unit) :
    BaseListAdapter<Advert, ItemDashboardAdvertBinding>(DiffCallback()) {
    internal val itemClicked: (Advert) -> Unit
    private val multiTransformation: MultiTransformation<Bitmap>

    /**
     * One Glide transformation is built here and shared by all rows, with the radius taken from
     * the app context. Glide's RoundedCorners rejects a radius that is not positive, so a zero
     * radius leaves only the fit and crop steps.
     */
    init {
        this.itemClicked = itemClicked
        val radiusPx = App.getContext().resources.getDimensionPixelSize(R.dimen.radius_6)
        multiTransformation = if (radiusPx == 0) {
            MultiTransformation(FitCenter(), CenterCrop())
        } else {
            MultiTransformation(FitCenter(), CenterCrop(), RoundedCorners(radiusPx))
        }
    }

    override fun createBinding(parent: ViewGroup): ItemDashboardAdvertBinding {
        val binding =
            ItemDashboardAdvertBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The listener reads binding.item when the click happens rather than capturing an advert,
        // so a recycled row reports the advert it shows now. It depends on BaseListAdapter.bind
        // having set that variable and does nothing before the first bind.
        binding.root.setOnClickListener(View.OnClickListener {
            val item: Advert? = binding.item
            if (item != null) {
                itemClicked.invoke(item)
            }
        })
        return binding
    }

    override fun bind(binding: ItemDashboardAdvertBinding, item: Advert) {
        super.bind(binding, item)
        val rootCard: MaterialCardView = binding.rootCard
        // Pinned adverts get a 2 px outline in the header colour, and other adverts get width 0,
        // which hides the stroke. Both branches set the colour, so a recycled card keeps no stale
        // outline.
        if (item.pinned) {
            rootCard.setStrokeColor(
                ContextCompat.getColor(
                    rootCard.getContext(),
                    R.color.bkg_main_header
                )
            )
            rootCard.setStrokeWidth(2)
        } else {
            rootCard.setStrokeColor(
                ContextCompat.getColor(
                    rootCard.getContext(),
                    R.color.bkg_main_placeholder_forced
                )
            )
            rootCard.setStrokeWidth(0)
        }
        val advertImageUrl: String? = item.firstImageHref
        if (advertImageUrl != null) {
            Glide.with(binding.getRoot().getContext()).load(advertImageUrl)
                .transform(multiTransformation).into(binding.advertImage)
        }
        val advertTitle: WebView = binding.advertTitle
        advertTitle.setWebChromeClient(WebChromeClient())
        binding.advertTitle.loadDataWithBaseURL(
            null,
            item.titleWithImageBackground,
            "text/html",
            "utf-8",
            null
        )
        // A fully transparent background, so the card shows through the HTML title.
        binding.advertTitle.setBackgroundColor(Color.TRANSPARENT)
        binding.advertTitle.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        advertTitle.isVerticalScrollBarEnabled = false
        advertTitle.setHorizontalScrollBarEnabled(false)
        // Touches inside the title go to the WebView, so this forwards each finger release as a
        // click on the advert bound here. Returning false leaves the WebView's own handling of the
        // event in place. Each bind replaces the listener, so it follows the current item.
        binding.advertTitle.setOnTouchListener(object : View.OnTouchListener {
            public override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    itemClicked.invoke(item)
                }
                return false
            }
        })
    }

    /**
     * Rows are matched by advert id, and a matched row is redrawn only when Advert's equals
     * reports a change.
     */
    class DiffCallback : DiffUtil.ItemCallback<Advert>() {
        public override fun areItemsTheSame(oldItem: Advert, newItem: Advert): Boolean {
            return oldItem.id == newItem.id
        }

        public override fun areContentsTheSame(oldItem: Advert, newItem: Advert): Boolean {
            return oldItem == newItem
        }
    }
}
