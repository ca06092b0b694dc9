/*
 * Binds one service row in the item_service_level_3 layout: the name, a price line shown only for
 * prices above zero with an optional product suffix, and a row click passed on through this
 * class's own listener interface.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.Service;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class ThirdLevelServiceViewHolder extends SelfInflatingViewHolder {

    private final TextView nameView;
    private final TextView priceView;

    @SuppressLint("ClickableViewAccessibility")
    ThirdLevelServiceViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The layout must hold service_name and service_price views; both are looked up once here
        // and reused on every bind.
        super(R.layout.item_service_level_3, inflater, parent);

        nameView = itemView.findViewById(R.id.service_name);
        priceView = itemView.findViewById(R.id.service_price);
    }

    @SuppressLint("SetTextI18n")
    public void bind(Service item, OnServiceClickListener mOnServiceClickListener) {
        nameView.setText(item.getName());

        // Recycled holders keep their old visibility, so it is set on each bind; a price of 0
        // hides the line.
        priceView.setVisibility(item.getPrice() > 0 ? View.VISIBLE : View.GONE);

        // The text is only replaced for positive prices, and a hidden line may keep an earlier
        // row's text.
        if (item.getPrice() > 0) {
            String price = StringsHelper.getFormattedPrice(item.getPrice(), "0.##",
                    true);
            // A product name such as "pc" turns formatted text P into "P / pc"; a null or empty
            // name adds nothing.
            if (!TextUtils.isEmpty(item.getProductName()))
                price += " / " + item.getProductName();
            priceView.setText(price);
        }

        // Replaced on each bind so the lambda captures the current item, and a null listener makes
        // clicks do nothing.
        itemView.setOnClickListener(
                v -> {
                    if (mOnServiceClickListener != null)
                        mOnServiceClickListener.onServiceClicked(item);
                });
    }

    /**
     * This is a separate type from ServiceViewHolder's interface, so a handler must implement this
     * one to receive these clicks.
     */
    public interface OnServiceClickListener {
        void onServiceClicked(Service service);
    }
}
