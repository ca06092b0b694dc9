/*
 * Shows a RoomType by its value in a single text view and reports a tap on the whole row to an
 * OnFlatTypeClickListener.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.repository.models.RoomType;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class FlatTypeViewHolder extends SelfInflatingViewHolder {

    private final TextView nameView;

    FlatTypeViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_flat_type, inflater, parent);
        nameView = itemView.findViewById(R.id.name);
    }

    /**
     * Rebinding replaces both the text and the click handler, so a recycled row reports only its
     * current room type; a null listener makes taps do nothing.
     */
    public void bind(RoomType roomType, OnFlatTypeClickListener onFlatTypeClickListener) {
        nameView.setText(roomType.getValue());
        itemView.setOnClickListener(view -> {
            if (onFlatTypeClickListener != null) onFlatTypeClickListener.onFlatTypeClicked(roomType);
        });
    }

    public interface OnFlatTypeClickListener {
        void onFlatTypeClicked(RoomType roomType);
    }
}
