/*
 * Lets the user pick a whole-number quantity between a minimum and an optional maximum, using plus
 * and minus buttons or an edit field that replaces the count label while typing. Every change goes
 * through updateView, which redraws the "count x price" label and enables each button only where a
 * step is allowed. It also shows the minimum note when the minimum is above one and reports the
 * total price and quantity to the listener. Typed text becomes a count through parseCount on each
 * edit, on focus loss and on the editor action.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;

public class ItemsCounterView extends RelativeLayout {
    private final Button mCounterMinus;
    private final Button mCounterPlus;
    private final EditText mCounterEditText;
    private final TextView mCounterText;
    private final View mMinCountContainer;
    private final TextView mItemMinCountValue;
    private int mCounterValue = 1;
    private int mCounterMinValue = 1;
    /**
     * A negative value means no upper limit; the plus check, updateView and parseCount all skip
     * the maximum then.
     */
    private int mCounterMaxValue = -1;
    private float mItemPrice;
    private PriceChangeListener mPriceChangeListener;

    public ItemsCounterView(final Context context) {
        this(context, null);
    }

    public ItemsCounterView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.widget_items_counter, this);

        mCounterMinus = findViewById(R.id.counter_minus);
        mCounterPlus = findViewById(R.id.counter_plus);
        mCounterEditText = findViewById(R.id.counter_edit_text);
        mCounterText = findViewById(R.id.counter_text);
        mMinCountContainer = findViewById(R.id.min_count_container);
        mItemMinCountValue = findViewById(R.id.item_min_count_value);

        // This runs before any listener can be set, so it only draws the initial "1 x price" label
        // and the button states.
        updateView();

        mCounterMinus.setOnClickListener(view -> {
            // Minus and plus buttons keep the count within bounds, and typed values are clamped
            // to both limits when parsed.
            if (mCounterValue > mCounterMinValue) {
                --mCounterValue;
                stopEditMode();
                updateView();
            }
        });
        mCounterPlus.setOnClickListener(view -> {
            if (mCounterMaxValue < 0 || mCounterValue < mCounterMaxValue) {
                ++mCounterValue;
                stopEditMode();
                updateView();
            }
        });
        // Entering edit mode empties the field, so the text watcher, which skips empty text, keeps
        // the current count until digits are typed.
        mCounterText.setOnClickListener(view -> {
            if (mCounterText.getVisibility() == View.VISIBLE) {
                mCounterText.setVisibility(View.GONE);
                mCounterEditText.setText("");
                mCounterEditText.setVisibility(View.VISIBLE);
                mCounterEditText.requestFocus();
            }
        });

        mCounterEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                stopEditMode();
                // Leaving the field empty keeps the previous count.
                if (mCounterEditText.getText().toString().length() != 0) {
                    mCounterValue = parseCount(mCounterEditText.getText().toString());
                }
                updateView();
            }
        });
        mCounterEditText.setOnEditorActionListener((view, actionId, keyEvent) -> {
            // The action is consumed whenever the field is showing, even when it is empty; only
            // non-empty text is applied and closes edit mode.
            if (mCounterEditText.getVisibility() == View.VISIBLE &&
                    (actionId == EditorInfo.IME_ACTION_DONE || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                if (mCounterEditText.getText().toString().length() != 0) {
                    mCounterValue = parseCount(mCounterEditText.getText().toString());
                    stopEditMode();
                    updateView();
                    mCounterEditText.clearFocus();
                    // Clearing fires the text watcher with empty text, which it skips, so the
                    // count just parsed stands.
                    mCounterEditText.setText(null);
                    hideKeyboard(view);
                }
                return true;
            }
            return false;
        });
        mCounterEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
                if (editable.length() != 0) {
                    // Each keystroke is applied at once, so the listener hears every intermediate
                    // value. With minimum 1, typing 12 reports 1 and then 12.
                    mCounterValue = parseCount(editable.toString());
                    updateView();
                }
            }
        });
    }

    private void stopEditMode() {
        mCounterText.setVisibility(View.VISIBLE);
        mCounterEditText.setVisibility(View.GONE);
    }

    /**
     * Clamps first to the maximum when one is set, then to the minimum. With min 3 and max 10,
     * "25" gives 10 and "1" gives 3; with max -1, "25" stays 25. Integer.parseInt throws
     * NumberFormatException for text that isn't a decimal int, such as a number past
     * Integer.MAX_VALUE.
     */
    private int parseCount(final String text) {
        int value = Integer.parseInt(text);
        if (mCounterMaxValue >= 0 && value > mCounterMaxValue) {
            value = mCounterMaxValue;
        }
        return Math.max(value, mCounterMinValue);
    }

    /**
     * Raising the minimum above the count pulls the count up and redraws. When the count is
     * already at or above it, nothing is redrawn here.
     */
    public void setMinValue(final int value) {
        mCounterMinValue = value;
        if (mCounterValue < value) {
            mCounterValue = value;
            updateView();
        }
    }

    /**
     * Lowering the maximum below the count pulls the count down to it; for example, count 7 with
     * max 5 gives 5.
     */
    public void setMaxValue(final int value) {
        mCounterMaxValue = value;
        if (mCounterValue > value) {
            mCounterValue = value;
            updateView();
        }
    }

    public void setItemPrice(final float itemPrice) {
        mItemPrice = itemPrice;
        updateView();
    }

    /**
     * A float product, for example 3 × 49.5 = 148.5.
     */
    public float getTotalPrice() {
        return mCounterValue * mItemPrice;
    }

    public String getCounterValueStr() {
        return String.valueOf(mCounterValue);
    }

    public int getCounterValue() {
        return mCounterValue;
    }

    public void setPriceChangeListener(final PriceChangeListener priceChangeListener) {
        mPriceChangeListener = priceChangeListener;
    }

    private void updateView() {
        final Context ctx = getRootView().getContext();
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(getCounterValueStr());
        spannableBuilder.append(" x ").append(StringsHelper.getFormattedPrice(mItemPrice, "0.##", true));
        // The colour span covers only the " x price" tail. For count 12 it starts at index 2, so
        // the number keeps the default colour.
        spannableBuilder.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(ctx, R.color.on_bkg_additional_basic)
                ), getCounterValueStr().length(), spannableBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        mCounterText.setText(spannableBuilder);

        mCounterMinus.setEnabled(mCounterValue > mCounterMinValue);
        mCounterPlus.setEnabled(mCounterMaxValue < 0 || mCounterValue < mCounterMaxValue);

        // The minimum note appears only when the minimum is above 1, because a minimum of 1 is the
        // default and needs no notice.
        mMinCountContainer.setVisibility(mCounterMinValue <= 1 ? GONE : VISIBLE);
        if (mCounterMinValue > 1) {
            mItemMinCountValue.setText(String.valueOf(mCounterMinValue));
        }

        // This is called on every redraw, including after setItemPrice, so the listener may hear
        // the same quantity more than once.
        if (mPriceChangeListener != null) {
            mPriceChangeListener.onTotalPriceChanged(getTotalPrice(), mCounterValue);
        }
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    public interface PriceChangeListener {
        void onTotalPriceChanged(final float totalPrice, final int quantity);
    }
}
