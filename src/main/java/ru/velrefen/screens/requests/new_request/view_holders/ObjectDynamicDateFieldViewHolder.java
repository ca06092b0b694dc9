/*
 * Shows a date dynamic field as a non-editable text input with an icon and a hint. The text is the
 * field's formatted value and changes only on the next bind. A tap hands the field to the click
 * listener.
 */
package ru.velrefen.screens.requests.new_request.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;
import ru.velrefen.repository.models.ObjectDynamicField;

public class ObjectDynamicDateFieldViewHolder extends ObjectDynamicFieldViewHolder {

    private ImageView icon;
    private EditText valueEditText;
    private TextInputLayout valueInputLayout;

    public ObjectDynamicDateFieldViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(inflater.inflate(R.layout.item_dynamic_date_field, parent, false));

        icon = itemView.findViewById(R.id.dynamic_date_field_icon);
        valueEditText = itemView.findViewById(R.id.dynamic_edit_text);
        valueInputLayout = itemView.findViewById(R.id.dynamic_input_layout);
    }

    public void bind(final ObjectDynamicField objectDynamicField,
                     final ObjectDynamicDateFieldClickListener objectDynamicDateFieldClickListener) {

        icon.setImageResource(objectDynamicField.getIconRes());
        valueEditText.setText(objectDynamicField.getFormattedValue());
        valueInputLayout.setHint(objectDynamicField.getLabel());
        // With focus disabled, the keyboard never opens and the first tap is delivered as a click
        // rather than consumed by focusing, so the field only reacts to taps.
        valueEditText.setFocusable(false);
        valueEditText.setFocusableInTouchMode(false);
        valueEditText.setOnClickListener(v -> {
            // With a null listener, tapping the field does nothing.
            if (objectDynamicDateFieldClickListener != null) {
                objectDynamicDateFieldClickListener.onObjectDynamicDateFieldClicked(objectDynamicField);
            }
        });
    }


    public interface ObjectDynamicDateFieldClickListener {

        void onObjectDynamicDateFieldClicked(final ObjectDynamicField objectDynamicField);
    }
}
