/*
 * Collects a fixed-length PIN through a hidden text field and mirrors its length in a row of pin
 * cells, selecting the first N cells once N characters are typed. The cell count comes from the
 * pinCount XML attribute, defaults to 4, and also caps the field's length. When the field reaches
 * that length, the listener receives the text. Both error methods mark every cell wrong and shake
 * the view; one second later they clear the marks, refocus and empty the field, and showError also
 * reopens the keyboard.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.RelativeLayout;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.InputsHelper;

public class PinView extends RelativeLayout {
    public static final int PASSWORD_LENGTH = 4;
    private int count = PASSWORD_LENGTH;
    private EditText hiddenEditText;
    private ViewGroup pinsContainer;
    private OnPinCompleteListener mListener;
    /**
     * Message code shared by both handlers; each handler acts only on this code.
     */
    private final int HIDE_ERROR_MSG = 123;
    /**
     * Both handlers are built in the constructor and differ only in whether the keyboard is shown
     * again after an error.
     */
    private Handler mHandler;
    private Handler pinHandler;

    public PinView(final Context context) {
        this(context, null);
    }

    public PinView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.widget_pins, this);

        hiddenEditText = findViewById(R.id.hidden_edit_text);
        pinsContainer = findViewById(R.id.pins_container);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinView);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                // first attribute of the PinView styleable: number of pin cells
                case R.styleable.PinView_pinCount:
                    count = a.getInteger(attr, PASSWORD_LENGTH);
                    break;
            }
        }
        a.recycle();

        LayoutInflater inflater =
                (LayoutInflater) App.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Cell i in pinsContainer stands for character i, and updatePins and showError index the
        // cells this way.
        for (int i = 0; i < count; i++) {
            View item = inflater.inflate(R.layout.item_pin, this, false);
            item.setSelected(false);
            pinsContainer.addView(item, i);
        }
        // The length filter stops the text from growing past count, so the completion check below
        // matches exactly once the last character is entered.
        hiddenEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        hiddenEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
                super.afterTextChanged(editable);
                // mInsideLoop, from SimpleTextWatcher, blocks re-entry if a callback changes the
                // text. While the view is disabled, edits neither report nor update the cells.
                if (!mInsideLoop && isEnabled()) {
                    mInsideLoop = true;
                    // The listener runs before the cells are redrawn.
                    if (editable.length() == count && mListener != null) {
                        mListener.onPinCompleted(editable.toString());
                    }
                    updatePins(editable.length());
                    mInsideLoop = false;
                }
            }
        });
        mHandler = new Handler(msg -> {
            if (msg.what == HIDE_ERROR_MSG) {
                showError(false);
                // The reset is posted to the field so that focus, keyboard and clearing run after
                // the current message. Clearing fires the watcher with length 0, which deselects
                // every cell.
                hiddenEditText.post(() -> {
                    hiddenEditText.requestFocus();
                    InputsHelper.showKeyboard(hiddenEditText);
                    setText("");
                });
            }
            return false;
        });
        pinHandler = new Handler(msg -> {
            if (msg.what == HIDE_ERROR_MSG) {
                showError(false);
                hiddenEditText.post(() -> {
                    hiddenEditText.requestFocus();
                    setText("");
                });
            }
            return false;
        });
    }

    /**
     * Builds a new connection on the hidden field with an empty EditorInfo, so outside code can
     * send text into it as an input method would.
     */
    public InputConnection getInputConnection() {
        EditorInfo editorInfo = new EditorInfo();
        return hiddenEditText.onCreateInputConnection(editorInfo);
    }

    public EditText getHiddenEditText() {
        return hiddenEditText;
    }

    public void setText(final String text) {
        hiddenEditText.setText(text);
    }

    public void setOnPinCompleteListener(final OnPinCompleteListener listener) {
        mListener = listener;
    }

    private void updatePins(final int length) {
        // With count 4 and length 2, cells 0 and 1 are selected and cells 2 and 3 are not.
        for (int i = 0; i < count; i++) {
            View child = pinsContainer.getChildAt(i);
            if (child != null) {
                child.setSelected(i < length);
            }
        }
    }

    public void showError() {
        showError(true);
        // Each call queues its own delayed reset, so two calls within one second clear the field
        // twice.
        mHandler.sendEmptyMessageDelayed(HIDE_ERROR_MSG, 1000);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shaking));
    }

    public void showPinError() {
        showError(true);
        pinHandler.sendEmptyMessageDelayed(HIDE_ERROR_MSG, 1000);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shaking));
    }

    /**
     * Deselects the pin view inside each cell and shows or hides its wrong mark. Every cell must
     * contain views with the ids wrong_pin and pin.
     */
    private void showError(final boolean isShow) {
        for (int i = 0; i < count; i++) {
            View itemPin = pinsContainer.getChildAt(i);
            View wrongPin = itemPin.findViewById(R.id.wrong_pin);
            View pin = itemPin.findViewById(R.id.pin);
            pin.setSelected(false);
            wrongPin.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public interface OnPinCompleteListener {
        void onPinCompleted(final String pin);
    }
}
