/*
 * A row with a single offer button that passes the bound offer link to an
 * OnServiceOfferClickListener when tapped.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.velrefen.R;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class ServiceOfferViewHolder extends SelfInflatingViewHolder {

    private View serviceOfferButton;

    public ServiceOfferViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_service_offer_button, inflater, parent);
        serviceOfferButton = itemView.findViewById(R.id.service_offer_button);
    }


    /**
     * The link is captured in the click lambda; when the listener is null this call attaches no
     * click handler.
     */
    public void bind(String contractOffer, OnServiceOfferClickListener onServiceClickListener) {
        if (onServiceClickListener != null) {
            serviceOfferButton.setOnClickListener(
                    view -> onServiceClickListener.onServiceOfferClicked(contractOffer));
        }
    }

    public interface OnServiceOfferClickListener {
        public void onServiceOfferClicked(final String link);
    }
}
