/*
 * Shows one tappable text label and passes its click to a callback supplied by the caller. The
 * adapter uses it for both the add-visitor and the add-transport rows.
 */
package ru.velrefen.screens.requests.new_kpp_request.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class ClickableTextItemViewHolder extends SelfInflatingViewHolder {

    private TextView textView;

    public ClickableTextItemViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(inflater.inflate(R.layout.item_clickable_text_item, parent, false));
        textView = itemView.findViewById(R.id.text);
    }

    public void bind(final String label, final ItemClickListener itemClickListener) {
        textView.setText(label);
        // The listener is replaced on each bind, so a recycled row reports only to the callback of
        // its current item. A null callback means taps are ignored.
        textView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClicked();
            }
        });
    }

    public interface ItemClickListener {
        void onItemClicked();
    }

}
