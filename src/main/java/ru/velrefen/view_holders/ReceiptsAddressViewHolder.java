/*
 * Binds one receipt row: the configuration item's address, formatted by whichever flavour string
 * equals "NVS", then the personal account line and the service type's description. The holder
 * inflates its own layout through the base class and looks up its three text views once, so bind
 * only sets text and visibility.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.App;
import ru.velrefen.adapters.adapter_items.ReceiptInfo;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.nvs.android.R;
import ru.velrefen.repository.models.ConfigurationItem;

public class ReceiptsAddressViewHolder extends SelfInflatingViewHolder {

    private TextView address;
    private TextView addressAccount;
    private TextView paymentType;

    public ReceiptsAddressViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(ru.velrefen.R.layout.item_receipt_address, inflater, parent);
        address = itemView.findViewById(R.id.address);
        addressAccount = itemView.findViewById(ru.velrefen.R.id.address_account);
        paymentType = itemView.findViewById(ru.velrefen.R.id.payment_type);
    }

    public void bind(ReceiptInfo receiptInfo) {
        ConfigurationItem configurationItem = receiptInfo.getConfigurationItem();

        // The three flavour strings are checked in order, and the first one equal to "NVS" picks
        // its address formatter; when none matches, the address is shown without the city.
        if ("NVS".equals(itemView.getContext().getString(ru.velrefen.R.string.flavour_las))) {
            address.setText(StringsHelper.getLasAddress(configurationItem.getAddress().getLocation()));
        } else if ("NVS".equals(itemView.getContext().getString(ru.velrefen.R.string.flavour_meta))) {
            address.setText(StringsHelper.getMetaAddress(configurationItem.getAddress().getLocation()));
        } else if ("NVS".equals(itemView.getContext().getString(ru.velrefen.R.string.flavour_sajva))) {
            address.setText(StringsHelper.getSajvaAddress(configurationItem.getAddress().getLocation()));
        } else {
            address.setText(StringsHelper.getAddressWithoutCity(configurationItem.getAddress().getLocation()));
        }

        // With no personal account only the account label resource is shown; otherwise the number
        // label and the account number are joined with no separator, so a label "L" and number
        // "42" give "L42".
        if (configurationItem.getPersonalAccount() == null)
            addressAccount.setText(ru.velrefen.R.string.summary_screen_account);
        else
            addressAccount.setText(String.format("%s%s", App.getContext().getString(ru.velrefen.R.string.summary_screen_account_number),
                    configurationItem.getPersonalAccount().getNumber()));
        // Visibility is forced on at each bind, so it does not depend on the layout's starting
        // state or an earlier change.
        paymentType.setVisibility(View.VISIBLE);
        paymentType.setText(receiptInfo.getServiceType().getDescriptionResId());
    }
}
