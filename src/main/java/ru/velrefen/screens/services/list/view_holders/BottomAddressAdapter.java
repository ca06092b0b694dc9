/*
 * Lists ConfigurationItem entries as BottomAddressViewHolder rows and gives each row the same item
 * click listener. Every list element is cast to ConfigurationItem when it is bound.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.ConfigurationItem;

public class BottomAddressAdapter extends MainAdapter {

    /**
     * Null until setOnItemClickListener is called; rows bound while it is null ignore taps.
     */
    private BottomAddressViewHolder.OnItemClickListener mOnItemClickListener;

    public BottomAddressAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BottomAddressViewHolder(getInflater(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BottomAddressViewHolder viewHolder = (BottomAddressViewHolder) holder;
        ConfigurationItem item = (ConfigurationItem) getItems().get(position);
        viewHolder.bind(item, mOnItemClickListener);
    }

    /**
     * Set this before the rows are bound, since each row keeps the listener passed at its own
     * bind.
     */
    public void setOnItemClickListener(BottomAddressViewHolder.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
