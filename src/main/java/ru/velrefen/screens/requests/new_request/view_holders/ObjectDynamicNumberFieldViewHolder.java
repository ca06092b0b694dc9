/*
 * A variant of the text field holder that accepts only digits and stores input through
 * setNumberValue; it reuses the parent's bind and its watcher swapping.
 */
package ru.velrefen.screens.requests.new_request.view_holders;

import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.widgets.SimpleTextWatcher;

public class ObjectDynamicNumberFieldViewHolder extends ObjectDynamicTextFieldViewHolder {

    public ObjectDynamicNumberFieldViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(inflater, parent);
        // The raw input type requests a numeric keyboard, and the key listener accepts only 0 to
        // 9, so signs, decimal points and separators cannot be typed.
        getValueEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        getValueEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    }

    /**
     * The parent's bind calls this on every bind; the raw CharSequence is handed over and
     * converting it is left to the field.
     */
    @Override
    protected TextWatcher createTextChangeListener(final ObjectDynamicField objectDynamicField) {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                objectDynamicField.setNumberValue(s);
            }
        };
    }
}
