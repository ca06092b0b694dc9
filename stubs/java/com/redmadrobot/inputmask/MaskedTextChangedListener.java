// Stand-in for input-mask-android's MaskedTextChangedListener (the library is not served here).
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats the field by a mask such as "+7 [000] [000]-[00]-[00]": each character inside brackets
 * is a slot for one digit, the rest is fixed text put in as the user types. A typed character equal
 * to the fixed one at its place is taken as that character. With autocomplete, typing also appends
 * the fixed text that follows the last filled slot.
 */
public class MaskedTextChangedListener implements TextWatcher {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue);
    }

    private final String format;
    private final boolean autocomplete;
    private final EditText field;
    private final TextWatcher listener;
    private final ValueListener valueListener;

    private boolean formatting;
    private int caretInInput;
    private boolean inserting;

    public MaskedTextChangedListener(String format, boolean autocomplete, EditText field,
                                     TextWatcher listener, ValueListener valueListener) {
        this.format = format;
        this.autocomplete = autocomplete;
        this.field = field;
        this.listener = listener;
        this.valueListener = valueListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!formatting && listener != null) {
            listener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (formatting) {
            return;
        }
        caretInInput = start + count;
        inserting = count > 0;
        if (listener != null) {
            listener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String input = s.toString();
        StringBuilder formatted = new StringBuilder();
        StringBuilder extracted = new StringBuilder();
        // outAfter[i]: length of the formatted text once input[0..i) is placed
        int[] outAfter = new int[input.length() + 1];
        // fixed text passed over but not yet shown: it shows only when a later character follows
        StringBuilder pendingFixed = new StringBuilder();
        int i = 0;
        boolean inSlot = false;
        for (int m = 0; m < format.length(); m++) {
            char c = format.charAt(m);
            if (c == '[' || c == ']') {
                inSlot = c == '[';
            } else if (!inSlot) {
                // Braces are plain fixed text here; in the library, {…} marks fixed text that also
                // goes into the extracted value.
                if (i < input.length() && input.charAt(i) == c) {
                    formatted.append(pendingFixed).append(c);
                    pendingFixed.setLength(0);
                    outAfter[++i] = formatted.length();
                } else {
                    pendingFixed.append(c);
                }
            } else {
                // Every slot character means one digit here; the library also reads letter (A, a),
                // alphanumeric (_, -) and optional (9) slots.
                while (i < input.length() && !Character.isDigit(input.charAt(i))) {
                    outAfter[++i] = formatted.length();
                }
                if (i == input.length()) {
                    break;
                }
                formatted.append(pendingFixed).append(input.charAt(i));
                pendingFixed.setLength(0);
                extracted.append(input.charAt(i));
                outAfter[++i] = formatted.length();
            }
        }
        while (i < input.length()) {
            outAfter[++i] = formatted.length();
        }
        if (autocomplete && inserting && formatted.length() > 0) {
            formatted.append(pendingFixed);
        }
        int caret = caretInInput >= input.length() ? formatted.length() : outAfter[caretInInput];

        String result = formatted.toString();
        if (!result.equals(input)) {
            formatting = true;
            s.replace(0, s.length(), result);
            formatting = false;
        }
        field.setSelection(Math.min(caret, field.length()));
        if (valueListener != null) {
            valueListener.onTextChanged(extracted.length() == slotCount(), extracted.toString(), result);
        }
        if (listener != null) {
            listener.afterTextChanged(s);
        }
    }

    private int slotCount() {
        int count = 0;
        boolean inSlot = false;
        for (char c : format.toCharArray()) {
            if (c == '[' || c == ']') {
                inSlot = c == '[';
            } else if (inSlot) {
                count++;
            }
        }
        return count;
    }
}
