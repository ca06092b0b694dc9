/*
 * Shows an address row with no click handling: bind builds the same label as the drop-down row and
 * puts it in the single input, attaching no listener.
 */
package ru.velrefen.screens.requests.new_kpp_request.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.nvs.android.R;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class AddressViewHolder extends SelfInflatingViewHolder {

    private EditText addressInput;

    public AddressViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(ru.velrefen.R.layout.item_address, inflater, parent);
        addressInput = itemView.findViewById(R.id.address);
    }

    public void bind(final ConfigurationItem address) {
        // The label is name plus the city-stripped location in parentheses. getAddress() has to be
        // non-null, or this line throws.
        String location = address.getName() + " (" + StringsHelper.getAddressWithoutCity(address.getAddress().getLocation()) + ")";
        // The flavour checks run independently, so more than one rewrite can apply: las first,
        // then meta, then sajva.
        if ("NVS".equals(itemView.getContext().getString(ru.velrefen.R.string.flavour_las))) {
            location = StringsHelper.getLasAddress(location);
        }
        if ("NVS".equals(itemView.getContext().getString(ru.velrefen.R.string.flavour_meta))) {
            location = StringsHelper.getMetaAddress(location);
        }
        if ("NVS".equals(itemView.getContext().getString(ru.velrefen.R.string.flavour_sajva))) {
            location = StringsHelper.getSajvaAddress(location);
        }
        // Only the text is set. Taps on this row reach no callback.
        addressInput.setText(location);
    }

}
