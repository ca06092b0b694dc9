/*
 * Binds a yes/no dynamic field to a checkbox: the label and checked state come from the field, and
 * toggling writes the new state back into it.
 */
package ru.velrefen.screens.requests.new_request.view_holders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import ru.velrefen.repository.models.ObjectDynamicField;

/**
 * The iconResId argument is not used; the caller must supply an item view that contains
 * titleResId and checkBoxResId.
 */
public class ObjectDynamicCheckBoxFieldViewHolder extends ObjectDynamicFieldViewHolder {

    private TextView label;
    private AppCompatCheckBox checkBox;

    public ObjectDynamicCheckBoxFieldViewHolder(final View itemView,final int iconResId, final int titleResId, final int checkBoxResId) {
        super(itemView);
        label = itemView.findViewById(titleResId);
        checkBox = itemView.findViewById(checkBoxResId);
    }

    public void bind(final ObjectDynamicField objectDynamicField) {
        // The listener is cleared first so that restoring the checked state of a recycled row does
        // not write into the previously bound field.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(objectDynamicField.getBooleanValue());
        label.setText(objectDynamicField.getLabel());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> objectDynamicField.setBooleanValue(isChecked));
    }
}
