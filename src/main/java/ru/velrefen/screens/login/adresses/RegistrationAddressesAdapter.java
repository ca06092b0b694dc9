/*
 * Maps the item list from MainAdapter to address rows. Every position gets a
 * RegistrationAddressViewHolder, and each bind hands that row the item together with the stored
 * click listener.
 */
package ru.velrefen.screens.login.adresses;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.ConfigurationItem;

public class RegistrationAddressesAdapter extends MainAdapter {

    private RegistrationAddressViewHolder.OnAddressClickListener mOnAddressClickListener;

    RegistrationAddressesAdapter(final LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new RegistrationAddressViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every entry is cast to ConfigurationItem, so every item added to this adapter must be of
        // that type.
        final Object object = items.get(position);
        ((RegistrationAddressViewHolder) holder).bind((ConfigurationItem) object, mOnAddressClickListener);
    }

    public void setOnAddressClickListener(final RegistrationAddressViewHolder.OnAddressClickListener onAddressClickListener) {
        mOnAddressClickListener = onAddressClickListener;
    }
}
