/*
 * Shows a request's address, formatted by a StringsHelper method that is chosen from the build
 * flavour string resources.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

class RequestAddressViewHolder extends SelfInflatingViewHolder {
    private TextView addressTextView;

    RequestAddressViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_request_address, inflater, parent);
        addressTextView = itemView.findViewById(R.id.address_value);
    }

    /**
     * The string resources are read through the Context again on every bind.
     */
    public void bind(String address) {
        // The flavour resources are checked in order against the literal "NVS", and the first
        // match picks its formatter. If none match, the raw address is shown unchanged.
        if ("NVS".equals(itemView.getContext().getString(R.string.flavour_las))) {
            addressTextView.setText(StringsHelper.getLasAddress(address));
        } else  if ("NVS".equals(itemView.getContext().getString(R.string.flavour_meta))) {
            addressTextView.setText(StringsHelper.getMetaAddress(address));
        } else  if ("NVS".equals(itemView.getContext().getString(R.string.flavour_sajva))) {
            addressTextView.setText(StringsHelper.getSajvaAddress(address));
        } else {
            addressTextView.setText(address);
        }

    }
}
