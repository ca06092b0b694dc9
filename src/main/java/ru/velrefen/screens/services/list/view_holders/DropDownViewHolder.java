/*
 * Shows a drop-down entry as a label and an optional sub-label and reports a tap on the row with
 * the raw item. Only NamedDropDownType items fill the texts, and the sub-label is rewritten by
 * StringsHelper address helpers chosen by comparing flavour string resources.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.NamedDropDownType;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class DropDownViewHolder extends SelfInflatingViewHolder {

    private final TextView labelView;
    private final TextView subLabelView;

    DropDownViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_drop_down, inflater, parent);
        labelView = itemView.findViewById(R.id.label);
        subLabelView = itemView.findViewById(R.id.sub_label);
    }

    /**
     * Accepts any object so the generic DropDownAdapter can pass its items without casting; items
     * of other types still get the click listener.
     */
    public void bind(Object item, OnItemClickListener onItemClickListener) {
        if (item instanceof NamedDropDownType) {
            NamedDropDownType type = (NamedDropDownType) item;
            labelView.setText(type.getLabel());
            // A null or empty sub-label hides the sub-label view entirely.
            if (!TextUtils.isEmpty(type.getSubLabel())) {
                subLabelView.setVisibility(View.VISIBLE);
                String subLabel = type.getSubLabel();
                // Each flavour check compares a string resource with the literal "NVS" and runs on
                // its own, so when more than one resource matches, the later helper works on the
                // output of the earlier one.
                if ("NVS".equals(labelView.getContext().getString(R.string.flavour_las))) {
                    subLabel = StringsHelper.getLasAddress(subLabel);
                }
                if ("NVS".equals(labelView.getContext().getString(R.string.flavour_meta))) {
                    subLabel = StringsHelper.getMetaAddress(subLabel);
                }
                if ("NVS".equals(labelView.getContext().getString(R.string.flavour_sajva))) {
                    subLabel = StringsHelper.getSajvaAddress(subLabel);
                }
                subLabelView.setText(subLabel);
            } else {
                subLabelView.setVisibility(View.GONE);
            }
        }
        // The listener receives the same object that was bound, not a converted value.
        itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) onItemClickListener.onItemClicked(item);
        });
    }

    public interface OnItemClickListener {
        void onItemClicked(Object item);
    }
}
