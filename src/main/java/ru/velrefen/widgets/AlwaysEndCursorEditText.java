package ru.velrefen.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText whose cursor always stays after the last character.
 */
public class AlwaysEndCursorEditText extends AppCompatEditText {

    public AlwaysEndCursorEditText(Context context) {
        super(context);
    }

    public AlwaysEndCursorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysEndCursorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Called from the super constructor too, before the text exists.
        if (getText() == null) return;
        // Also runs when setSelection(end) calls back here; then both ends match and nothing is
        // set again.
        int end = getText().length();
        // Any selection, a range included, collapses to the end: with "12345" and the cursor at 2,
        // it moves to 5.
        if (selStart != end || selEnd != end) {
            setSelection(end);
        }
    }
}
