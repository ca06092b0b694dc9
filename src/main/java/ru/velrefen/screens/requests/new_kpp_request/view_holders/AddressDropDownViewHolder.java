/*
 * Shows an address as a row with a text field and a drop-down button, and sends taps on either
 * view to one listener. The constructor looks up both views once. bind rebuilds the label and
 * replaces both click handlers on every call, so a recycled holder never keeps an earlier item's
 * listener.
 */
package ru.velrefen.screens.requests.new_kpp_request.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.nvs.android.R;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class AddressDropDownViewHolder extends SelfInflatingViewHolder {

    private EditText addressInput;
    private View dropDownButton;

    public AddressDropDownViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(ru.velrefen.R.layout.item_address_dropdown, inflater, parent);
        addressInput = itemView.findViewById(R.id.address);
        dropDownButton = itemView.findViewById(ru.velrefen.R.id.drop_down_button);
    }

    public void bind(final ConfigurationItem address, final OnAddressClickListener onAddressClickListener) {
        // The label is the item name followed by the city-stripped location in parentheses: for
        // example, name North gives "North (<location without city>)". getAddress() must be
        // non-null here, or this line throws.
        String location = address.getName() + " (" + StringsHelper.getAddressWithoutCity(address.getAddress().getLocation()) + ")";
        // Each of the three flavour string resources is compared with "NVS" on its own. Every
        // match rewrites the label in turn, in the order las, meta, sajva.
        if ("NVS".equals(itemView.getContext().getString(ru.velrefen.R.string.flavour_las))) {
            location = StringsHelper.getLasAddress(location);
        }
        if ("NVS".equals(itemView.getContext().getString(ru.velrefen.R.string.flavour_meta))) {
            location = StringsHelper.getMetaAddress(location);
        }
        if ("NVS".equals(itemView.getContext().getString(ru.velrefen.R.string.flavour_sajva))) {
            location = StringsHelper.getSajvaAddress(location);
        }
        addressInput.setText(location);
        // The text field and the button both call the same callback. If the listener is null, taps
        // do nothing.
        addressInput.setOnClickListener(view -> {
            if (onAddressClickListener != null) {
                onAddressClickListener.onAddressInputClicked();
            }
        });
        dropDownButton.setOnClickListener(view -> {
            if (onAddressClickListener != null) {
                onAddressClickListener.onAddressInputClicked();
            }
        });
    }

    public interface OnAddressClickListener {
        void onAddressInputClicked();
    }

}
