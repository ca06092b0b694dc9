/*
 * Renders a ConfigurationItem as a name label with its address, without the city part, as the
 * sub-label, and makes the whole row clickable.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class BottomAddressViewHolder extends SelfInflatingViewHolder {

    private final TextView labelView;
    private final TextView subLabelView;

    BottomAddressViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_bottom_address, inflater, parent);
        labelView = itemView.findViewById(R.id.label);
        subLabelView = itemView.findViewById(R.id.sub_label);
    }

    public void bind(ConfigurationItem item, OnItemClickListener onItemClickListener) {
        labelView.setText(item.getName());
        // The item must carry an address; its location string goes through StringsHelper to drop
        // the city before display.
        subLabelView.setText(StringsHelper.getAddressWithoutCity(item.getAddress().getLocation()));
        // The listener goes on itemView, so a tap anywhere in the row reports the item; a null
        // listener makes the tap do nothing.
        itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) onItemClickListener.onItemClicked(item);
        });
    }

    public interface OnItemClickListener {
        void onItemClicked(ConfigurationItem item);
    }
}
