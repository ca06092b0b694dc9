/*
 * Binds a list of RoomType items into FlatTypeViewHolder rows, all sharing one click listener set
 * through setOnFlatTypeClickListener.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.RoomType;

public class FlatTypesAdapter extends MainAdapter {

    private FlatTypeViewHolder.OnFlatTypeClickListener onFlatTypeClickListener;

    public FlatTypesAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FlatTypeViewHolder(getInflater(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlatTypeViewHolder viewHolder = (FlatTypeViewHolder) holder;

        // Each element must be a RoomType; the cast below throws for any other type.
        Object item = getItems().get(position);

        viewHolder.bind((RoomType) item, onFlatTypeClickListener);
    }

    /**
     * Takes effect for rows bound after the call, since each row captures the listener at bind
     * time.
     */
    public void setOnFlatTypeClickListener(FlatTypeViewHolder.OnFlatTypeClickListener onFlatTypeClickListener) {
        this.onFlatTypeClickListener = onFlatTypeClickListener;
    }
}
