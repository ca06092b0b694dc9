package ru.velrefen.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * AutoCompleteTextView that can be asked to filter its adapter by the current text, e.g. after a
 * new adapter was set.
 */
public class FilteringAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public FilteringAutoCompleteTextView(Context context) {
        super(context);
    }

    public FilteringAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilteringAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void performFiltering() {
        // No key started this filtering, so the key code is 0. The filter is run on the whole
        // current text.
        performFiltering(getText(), 0);
    }
}
