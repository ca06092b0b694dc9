/*
 * Generic list adapter that binds every element as a plain Object into a DropDownViewHolder and
 * shares one item click listener across all rows.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.lists.MainAdapter;

public class DropDownAdapter<T> extends MainAdapter {

    private DropDownViewHolder.OnItemClickListener mOnItemClickListener;

    public DropDownAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DropDownViewHolder(getInflater(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DropDownViewHolder viewHolder = (DropDownViewHolder) holder;
        // No cast here: DropDownViewHolder decides what it can show from the item's runtime type.
        Object item = getItems().get(position);
        viewHolder.bind(item, mOnItemClickListener);
    }

    /**
     * Rows keep the listener they were bound with, so set it before the list is bound.
     */
    public void setOnItemClickListener(DropDownViewHolder.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
