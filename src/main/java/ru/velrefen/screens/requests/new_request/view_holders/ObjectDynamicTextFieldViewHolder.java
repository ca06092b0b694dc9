/*
 * Binds a free-text dynamic field: the hint comes from the field's label, the text from its value,
 * and edits flow back through a watcher. Subclasses override createTextChangeListener to change
 * how the text is stored, as the number holder does.
 */
package ru.velrefen.screens.requests.new_request.view_holders;

import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.widgets.SimpleTextWatcher;

public class ObjectDynamicTextFieldViewHolder extends ObjectDynamicFieldViewHolder {

    private TextInputLayout valueInputLayout;
    private EditText valueEditText;
    private TextWatcher valueTextWatcher;

    public ObjectDynamicTextFieldViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(inflater.inflate(R.layout.item_dynamic_text_field, parent, false));

        valueInputLayout = itemView.findViewById(R.id.dynamic_input_layout);
        valueEditText = itemView.findViewById(R.id.dynamic_edit_text);
    }

    public void bind(final ObjectDynamicField objectDynamicField) {
        // The old watcher is removed before setText; otherwise it would write this field's value
        // into the previously bound field.
        if (valueTextWatcher != null) {
            valueEditText.removeTextChangedListener(valueTextWatcher);
        }
        valueEditText.setText(objectDynamicField.getValue());
        valueInputLayout.setHint(objectDynamicField.getLabel());
        // The watcher is added after the text is loaded, so filling the field is not treated as an
        // edit.
        valueTextWatcher = createTextChangeListener(objectDynamicField);
        valueEditText.addTextChangedListener(valueTextWatcher);
    }

    /**
     * The default stores the text as a String through setValue on every change.
     */
    protected TextWatcher createTextChangeListener(final ObjectDynamicField objectDynamicField) {
        return new SimpleTextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                objectDynamicField.setValue(s.toString());
            }
        };
    }

    /**
     * Lets subclasses change the input type and key listener after construction.
     */
    public EditText getValueEditText() {
        return valueEditText;
    }
}
