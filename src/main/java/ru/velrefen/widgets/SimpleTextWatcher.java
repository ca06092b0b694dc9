package ru.velrefen.widgets;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher whose callbacks do nothing; subclasses override only the ones they need.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    /** Re-entry guard for subclasses that change the text they watch. */
    protected boolean mInsideLoop;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Editing s here calls the watchers again; mInsideLoop lets a subclass skip that nested call,
     * and nothing here resets it.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
