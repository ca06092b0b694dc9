/*
 * Shows a dynamic field as an icon, a label and a formatted value in a layout the caller inflates.
 * The view ids are passed in, so the same holder works with different layouts.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.repository.models.DynamicField;
import ru.velrefen.repository.models.ObjectDynamicField;

public class ObjectDynamicTextFieldShowViewHolder extends RecyclerView.ViewHolder {
    private ImageView icon;
    private TextView label, value;

    ObjectDynamicTextFieldShowViewHolder(View itemView, int iconId, int labelId, int valueId) {
        super(itemView);
        icon = itemView.findViewById(iconId);
        label = itemView.findViewById(labelId);
        value = itemView.findViewById(valueId);
    }

    public void bind(final ObjectDynamicField objectDynamicField) {
        value.setText(objectDynamicField.getFormattedValue());
        icon.setImageResource(objectDynamicField.getIconRes());

        DynamicField dynamicField = objectDynamicField.getDynamicField();
        // When there is no DynamicField the label is left alone, so a recycled row keeps its
        // previous label text.
        if (dynamicField != null) {
            label.setText(dynamicField.getName());
        }
    }
}
