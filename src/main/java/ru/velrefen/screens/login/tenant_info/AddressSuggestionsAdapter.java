/*
 * Renders AddressSuggestion items as list rows that show the suggestion value joined with its
 * city, and marks registered items with a visible container. Row taps go to an optional listener.
 * Depending on flavour string resources, the address text passes through one or more StringsHelper
 * calls before display.
 */
package ru.velrefen.screens.login.tenant_info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.AddressSuggestion;

public class AddressSuggestionsAdapter extends ArrayAdapter<AddressSuggestion> {

    /**
     * Optional; while null, row taps do nothing.
     */
    private OnAddressClickListener mOnAddressClickListener;

    public AddressSuggestionsAdapter(final Context context, final int resource, final List<AddressSuggestion> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View viewToUse = convertView;
        // A recycled row is reused as is, but every field below is set again for the new item, so
        // the old item's state does not carry over.
        if (viewToUse == null) {
            final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewToUse = inflater.inflate(R.layout.item_address_suggestion, parent, false);
        }
        final AddressSuggestion addressSuggestion = getItem(position);

        viewToUse.findViewById(R.id.verified_container).setVisibility(
                addressSuggestion.isRegistered() ? View.VISIBLE : View.GONE);

        final TextView addressTextView = viewToUse.findViewById(ru.velrefen.nvs.android.R.id.address);
        // Joins value and city with a comma; for example, value "Main St 5" and city "Town" give
        // "Main St 5, Town".
        String address = String.format("%s, %s", addressSuggestion.getValue(), addressSuggestion.getData().getCity());

        // The three flavour checks are independent: if more than one resource reads "NVS", the
        // helpers run in turn, each on the previous result.
        if ("NVS".equals(viewToUse.getContext().getString(R.string.flavour_las))) {
            address = StringsHelper.getLasAddress(address);
        }
        if ("NVS".equals(viewToUse.getContext().getString(R.string.flavour_meta))) {
            address = StringsHelper.getMetaAddress(address);
        }
        if ("NVS".equals(viewToUse.getContext().getString(R.string.flavour_sajva))) {
            address = StringsHelper.getSajvaAddress(address);
        }
        addressTextView.setText(address);

        // A new click listener on each bind captures this position's suggestion and replaces the
        // one left on a recycled row.
        viewToUse.setOnClickListener(v -> {
            if (mOnAddressClickListener != null) {
                mOnAddressClickListener.onAddressClicked(addressSuggestion);
            }
        });

        return viewToUse;
    }

    public void setOnAddressClickListener(final OnAddressClickListener onAddressClickListener) {
        mOnAddressClickListener = onAddressClickListener;
    }

    public interface OnAddressClickListener {
        void onAddressClicked(AddressSuggestion addressSuggestion);
    }
}
