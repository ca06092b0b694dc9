/*
 * Draws a category card for a Service: either a remote image loaded with Glide or, when there is
 * no image, a tinted icon on a tinted background, plus the name, an optional minimum price and the
 * parent category name. Whether the price and the category line appear also depends on two
 * switches read from LocalRepository on each bind. The Glide transformation is built once per
 * holder in the constructor and reused for every image it loads.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Service;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class CategoryViewHolder extends SelfInflatingViewHolder {

    private final AppCompatTextView nameView;
    private final AppCompatTextView categoryView;
    private final AppCompatImageView iconView;
    private final AppCompatTextView priceView;
    private final View backgroundView;
    private final View serviceImageContainer;
    private final AppCompatImageView serviceImage;
    /**
     * Built once per holder: fit, then center-crop, then optional corner rounding.
     */
    private final MultiTransformation multiTransformation;


    CategoryViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_category, inflater, parent);
        nameView = itemView.findViewById(R.id.service_name);
        categoryView = itemView.findViewById(R.id.service_category);
        iconView = itemView.findViewById(R.id.service_icon);
        priceView = itemView.findViewById(R.id.service_price);
        backgroundView = itemView.findViewById(R.id.service_plate_background);
        serviceImageContainer = itemView.findViewById(R.id.service_image_container);
        serviceImage = itemView.findViewById(R.id.service_image);
        // The corner radius comes from a dimension resource; when it resolves to 0 pixels the
        // RoundedCorners step is left out and images keep square corners.
        int radius = App.getContext().getResources().getDimensionPixelSize(R.dimen.radius_6);
        if (radius == 0) {
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop());
        } else {
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop(), new RoundedCorners(radius));
        }
    }

    public void bind(Service service, OnServiceClickListener onServiceClickListener) {
        Context context = App.getContext();
        String imageUrl = service.getFileUrl();
        // TextUtils.isEmpty treats both null and an empty URL as no image, which hides the image
        // container and takes the icon branch below.
        serviceImageContainer.setVisibility(TextUtils.isEmpty(imageUrl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(context)
                    .load(imageUrl)
                    .transform(multiTransformation)
                    .into(serviceImage);
            // The two branches set the background filter and the category text colour in opposite
            // ways, so a recycled holder switching between image and icon mode gets both reset.
            backgroundView.getBackground().clearColorFilter();
            categoryView.setTextColor(ContextCompat.getColor(context, R.color.on_bkg_additional_basic));
        } else {
            // The icon comes from the service's base icon URL and is tinted with the main
            // on-background colour.
            ImagesHelper.showServiceIcon(iconView, service.getIconUrlBase());
            ImagesHelper.tintImageView(iconView, R.color.on_bkg_main_basic);
            // SRC_ATOP paints the card colour over the non-transparent pixels of the background
            // drawable, keeping its shape.
            backgroundView.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.bkg_emphasis_card_basic), PorterDuff.Mode.SRC_ATOP);
            categoryView.setTextColor(ContextCompat.getColor(context, R.color.on_bkg_main_basic));
        }
        nameView.setText(service.getName());
        // With prices switched off the price view is INVISIBLE and keeps its space in the layout,
        // while a zero minimum price below uses GONE and removes that space.
        if (!LocalRepository.getInstance().isShowPriceService()) {
            priceView.setVisibility(View.INVISIBLE);
        } else {
            // The text is set even when the view is GONE; for example a minimum price of 0 hides
            // the price line while still formatting it with the "0.##" pattern.
            priceView.setVisibility(service.getMinPriceInCategory() > 0 ? View.VISIBLE : View.GONE);
            priceView.setText(context.getString(
                    R.string.service_min_price_label, StringsHelper.getFormattedPrice(service.getMinPriceInCategory(), "0.##", true)));
        }
        // The category line needs both the repository switch on and a parent service; if either is
        // missing it is hidden.
        if (!LocalRepository.getInstance().isShowServiceSmallCategory()) {
            categoryView.setVisibility(View.GONE);
        } else {
            categoryView.setVisibility(service.getParent() != null ? View.VISIBLE : View.GONE);
        }
        // The parent name is written whenever a parent exists, even when the switch keeps the view
        // hidden.
        if (service.getParent() != null) {
            categoryView.setText(service.getParent().getName());
        }
        // A tap anywhere on the card reports the service; the null check runs at tap time.
        itemView.setOnClickListener(view -> {
            if (onServiceClickListener != null) {
                onServiceClickListener.onServiceClicked(service);
            }
        });
    }

    public interface OnServiceClickListener {
        void onServiceClicked(Service service);
    }
}
