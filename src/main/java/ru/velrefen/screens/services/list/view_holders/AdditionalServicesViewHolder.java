/*
 * Shows one Service as a name and an optional price, and reports taps on the name to an
 * OnServiceClickListener; the adapter creates the holder and calls bind for each position.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.Service;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class AdditionalServicesViewHolder extends SelfInflatingViewHolder {

    private final TextView nameView;
    private final TextView priceView;

    AdditionalServicesViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_additional_service, inflater, parent);
        nameView = itemView.findViewById(R.id.service_name);
        priceView = itemView.findViewById(R.id.service_price);
    }

    /**
     * Called on every bind of a recycled holder, so the visibility and the click handler are set
     * again each time and a reused row never keeps the previous row's state.
     */
    public void bind(Service service, OnServiceClickListener onServiceClickListener) {
        nameView.setText(service.getName());
        // A price of 0 or less hides the price view; its old text stays but is not visible, which
        // is why setText is skipped in that case.
        priceView.setVisibility(service.getPrice() > 0 ? View.VISIBLE : View.GONE);
        if (service.getPrice() > 0) {
            priceView.setText(StringsHelper.getFormattedPrice(service.getPrice(),"0.00",true));
        }
        // Only the name is clickable, not the whole row; the listener is checked when the tap
        // happens, so a null listener just ignores taps.
        nameView.setOnClickListener(view -> {
            if (onServiceClickListener != null) onServiceClickListener.onServiceClicked(service);
        });
    }

    public interface OnServiceClickListener {
        void onServiceClicked(Service service);
    }
}
