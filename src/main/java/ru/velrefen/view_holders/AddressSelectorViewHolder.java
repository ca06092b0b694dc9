/*
 * Wraps an AddressSelectorView built in code as a RecyclerView row and forwards bind calls to it,
 * so the view does its own rendering and click handling for a ConfigurationItem.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.widgets.AddressSelectorView;

/**
 * List row holding an AddressSelectorView for the chosen address.
 */
public class AddressSelectorViewHolder extends SelfInflatingViewHolder {

    private final AddressSelectorView addressSelectorView;

    public AddressSelectorViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The view is built before super runs because the holder needs it as itemView; parent is
        // not used, since nothing is inflated into it.
        super(createView(inflater));
        addressSelectorView = (AddressSelectorView) itemView;
    }

    private static AddressSelectorView createView(LayoutInflater inflater) {
        AddressSelectorView view = new AddressSelectorView(inflater.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void bind(final ConfigurationItem configurationItem, final AddressSelectorView.OnAddressClickListener onAddressClickListener) {
        addressSelectorView.bind(configurationItem, onAddressClickListener);
    }
}
