/*
 * Shows one plain service row: the service name, a price line that appears only for prices above
 * zero, and a row click that hands the bound service to a listener. ServicesAdapter builds it for
 * SERVICE rows and calls bind for each position it lands on.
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

public class ServiceViewHolder extends SelfInflatingViewHolder {

    private final TextView nameView;
    private final TextView priceView;

    @SuppressLint("ClickableViewAccessibility")
    ServiceViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_service, inflater, parent);

        nameView = itemView.findViewById(R.id.service_name);
        priceView = itemView.findViewById(R.id.service_price);
    }

    @SuppressLint("SetTextI18n")
    public void bind(Service item, OnServiceClickListener mOnServiceClickListener) {
        nameView.setText(item.getName());

        // Visibility is set on every bind because holders are recycled, so a row priced 0 or below
        // must hide a price view that an earlier row may have shown.
        priceView.setVisibility(item.getPrice() > 0 ? View.VISIBLE : View.GONE);

        // The text is only replaced for positive prices; a hidden view may keep an earlier row's
        // text, but it is not displayed.
        if (item.getPrice() > 0) {
            String price = StringsHelper.getFormattedPrice(item.getPrice(), "0.##",
                    true);
            // When there is a product name it is added as a unit, so formatted text P with product
            // "kg" becomes "P / kg"; a null or empty name leaves P as it is.
            if (!TextUtils.isEmpty(item.getProductName()))
                price += " / " + item.getProductName();
            priceView.setText(price);
        }

        // The listener is set again on each bind so the lambda captures the current item, and with
        // a null listener a click does nothing.
        itemView.setOnClickListener(
                v -> {
                    if (mOnServiceClickListener != null)
                        mOnServiceClickListener.onServiceClicked(item);
                });
    }

    public interface OnServiceClickListener {
        void onServiceClicked(Service service);
    }
}
