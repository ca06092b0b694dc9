/*
 * Shows a numeric counter as a row of one-digit edit slots for the whole part and a second row for
 * the fraction, with a separator between them. setMask, from a mask string or two lengths,
 * rebuilds both rows and sizes each row by its digit count. It hides the separator when there are
 * no fraction digits. It also wires every slot with a debounced Rx text subscription plus watchers
 * that move focus between slots. setValue spreads a string over the slots, and getValue reads them
 * back into a trimmed number string, which is also what the optional listener receives after each
 * edit.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import ru.velrefen.App;
import ru.velrefen.R;

public class UpdatedCounterValueView extends RelativeLayout {

    /**
     * Holds one subscription per slot created in setTextWatcher; cleared when the view is
     * detached.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    private final LinearLayout floorSlotsContainer;
    private final TextView separatorSlots;
    private final LinearLayout fractionSlotsContainer;

    @Nullable
    private ValueChangeListener valueChangeListener;

    public UpdatedCounterValueView(final Context context) {this(context, null);}

    public UpdatedCounterValueView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        // The three fields below are looked up in this inflated layout, so it must contain those
        // ids.
        inflate(getContext(), R.layout.widget_updated_counter_value, this);
        floorSlotsContainer = findViewById(R.id.counter_value_floor_container);
        separatorSlots = findViewById(R.id.text_view_separator);
        fractionSlotsContainer = findViewById(R.id.counter_value_fraction_container);
    }

    public void setMask(final String mask) {
        // For example, mask "00000.000" gives 5 floor slots and 3 fraction slots, while a mask
        // with no dot gives 0 fraction slots.
        SeparatedValue separatedValue = new SeparatedValue(mask);
        setMask(separatedValue.floorPart.length(), separatedValue.fractionPart.length());
    }

    public void setMask(final int floorLength, final int fractionLength) {
        floorSlotsContainer.removeAllViews();
        fractionSlotsContainer.removeAllViews();
        // The cast requires the containers to sit in a LinearLayout; using the digit counts as
        // weights makes each row's width proportional to its slot count.
        LinearLayout.LayoutParams floorLayoutParams = (LinearLayout.LayoutParams) floorSlotsContainer.getLayoutParams();
        floorLayoutParams.weight = floorLength;
        floorSlotsContainer.setLayoutParams(floorLayoutParams);

        LinearLayout.LayoutParams fractionLayoutParams = (LinearLayout.LayoutParams) fractionSlotsContainer.getLayoutParams();

        fractionLayoutParams.weight = fractionLength;
        fractionSlotsContainer.setLayoutParams(fractionLayoutParams);
        // With no fraction digits, the separator would stand alone, so it is removed from the
        // layout.
        if (fractionLength == 0){
            separatorSlots.setVisibility(GONE);
        } else{
            separatorSlots.setVisibility(VISIBLE);
        }
        constructSlots(floorLength, fractionLength);
    }

    /**
     * Keeps the current fraction length by reading the child count, but rebuilds both rows, so
     * digits already entered are lost.
     */
    public void setFloor(int length) {
        setMask(length, getFractionLength());
    }

    public void setFraction(int length) {
        setMask(getFloorLength(), length);
    }

    /**
     * Each digit is one child view, so the child count is the length set by the last setMask.
     */
    public int getFloorLength() {
        return floorSlotsContainer.getChildCount();
    }

    public int getFractionLength() {
        return fractionSlotsContainer.getChildCount();
    }

    public void setValue(final String value) {
        SeparatedValue displayedValue = new SeparatedValue(value);
        int actualFloorLength = displayedValue.floorPart.length();
        // The floor part is right-aligned: with 5 slots and "12.5", this is 3, so slots 0 to 2
        // show "0" and slots 3 and 4 show "1" and "2". If the value has more digits than there are
        // slots, this is 0 and only the first digits fit, so "123456" shows as "12345".
        int fillWithEmptyCountBefore = floorSlotsContainer.getChildCount() >= actualFloorLength ? floorSlotsContainer.getChildCount() - actualFloorLength : 0;

        for (int i = 0; i < floorSlotsContainer.getChildCount(); i++) {
            View slot = floorSlotsContainer.getChildAt(i);
            // Children that are not EditText are left untouched.
            if (slot instanceof EditText) {
                if (i >= fillWithEmptyCountBefore) {
                    ((TextView) slot).setText(displayedValue.floorPart.substring(i - fillWithEmptyCountBefore, i - fillWithEmptyCountBefore + 1));
                } else {
                    ((TextView) slot).setText("0");
                }
            }
        }
        int actualFractionLength = displayedValue.fractionPart.length();
        for (int i = 0; i < fractionSlotsContainer.getChildCount(); i++) {
            View slot = fractionSlotsContainer.getChildAt(i);
            if (slot instanceof EditText) {
                // The fraction part is left-aligned: "5" in 3 slots shows "5", "0", "0", and
                // digits beyond the slot count are dropped.
                if (i < actualFractionLength) {
                    ((TextView) slot).setText(displayedValue.fractionPart.substring(i, i + 1));
                } else {
                    ((TextView) slot).setText("0");
                }
            }
        }
    }

    /**
     * Only the floor row's background changes; the fraction row keeps its drawable.
     */
    public void setErrorColorContainer() {
        if (floorSlotsContainer != null) {
            floorSlotsContainer.setBackgroundResource(R.drawable.counter_window_red);
        }
    }

    public void setDefaultColorContainer() {
        if (floorSlotsContainer != null) {
            floorSlotsContainer.setBackgroundResource(R.drawable.updated_window_counter);
        }
    }

    /**
     * Example: floor slots 0,0,1,2,0 and fraction slots 5,0,0 give "120" here, then "120.500",
     * then "120.5" after the trailing trim. If every slot is zero, the result is the empty string.
     */
    public String getValue() {
        StringBuilder valueBuilder = new StringBuilder();
        boolean wasNotZero = false; //leading zeros are not displayed
        for (int i = 0; i < floorSlotsContainer.getChildCount(); i++) {
            // The cast assumes every child is a TextView, which holds for slots built by
            // constructSlots.
            String current = ((TextView) floorSlotsContainer.getChildAt(i)).getText().toString();
            if (!"0".equalsIgnoreCase(current)) {
                wasNotZero = true;
            }
            if (wasNotZero) {
                valueBuilder.append(current);
            }
        }
        valueBuilder.append('.');
        for (int i = 0; i < fractionSlotsContainer.getChildCount(); i++) {
            String current = ((TextView) fractionSlotsContainer.getChildAt(i)).getText().toString();
            valueBuilder.append(current);
        }
        //deleting trailing zeros
        int lastZerosIndex = valueBuilder.lastIndexOf("0");
        // Trimming stops at the dot, because it is the last character once fraction zeros are
        // gone. This keeps zeros in the whole part: "100." stays "100." and then loses only the
        // dot.
        while (lastZerosIndex == valueBuilder.length() - 1) {
            valueBuilder.deleteCharAt(lastZerosIndex);
            lastZerosIndex = valueBuilder.lastIndexOf("0");
        }
        //deleting last dot
        int dotIndex = valueBuilder.indexOf(".");
        if (dotIndex == valueBuilder.length() - 1) {
            valueBuilder.deleteCharAt(dotIndex);
        }
        return valueBuilder.toString();
    }

    public void setValueChangeListener(@Nullable final ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    private void constructSlots(final int floorLength, final int fractionLength) {
        // If no inflater is available, no slots are built and both rows stay empty, so
        // getFloorLength and getFractionLength return 0.
        LayoutInflater layoutInflater = (LayoutInflater) App.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) {
            return;
        }
        for (int i = 0; i < floorLength; i++) {
            // Floor slots use item_slot and fraction slots use item_red_slot; the cast requires
            // both layouts to have an AlwaysEndCursorEditText as their root.
            AlwaysEndCursorEditText slotView = (AlwaysEndCursorEditText) layoutInflater.inflate(R.layout.item_slot, floorSlotsContainer, false);
            // Slots start out selected; the focus listeners clear this state as the user moves
            // into them.
            slotView.setSelected(true);
            setTextWatcher(slotView);
            floorSlotsContainer.addView(slotView, i);
        }
        for (int i = 0; i < fractionLength; i++) {
            AlwaysEndCursorEditText slotView = (AlwaysEndCursorEditText) layoutInflater.inflate(R.layout.item_red_slot, fractionSlotsContainer, false);
            slotView.setSelected(true);
            setTextWatcher(slotView);
            fractionSlotsContainer.addView(slotView, i);
        }
        // This must run after both rows are filled, because the watchers address neighbouring
        // slots by index and by child count.
        constructSlotsFocusBehaviour();
    }

    private void setTextWatcher(final AlwaysEndCursorEditText slotView) {
        // The 10 ms debounce merges changes that arrive close together, such as a slot being
        // trimmed by its own watcher, into one report. Errors are swallowed, and the callback
        // reads the whole value through getValue rather than the single slot's text.
        subscriptions.add(
                RxTextView.textChanges(slotView)
                        .debounce(10, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(sequence -> {
                                    if (valueChangeListener != null) {
                                        valueChangeListener.onValueChanged(getValue());
                                    }
                                },
                                e -> {
                                }
                        )
        );
    }

    private void constructSlotsFocusBehaviour() {
        for (int i = 0; i < floorSlotsContainer.getChildCount(); i++) {
            AlwaysEndCursorEditText slotView = (AlwaysEndCursorEditText) floorSlotsContainer.getChildAt(i);
            // Every floor slot starts as "0". This text is set before the watcher below is added,
            // so that watcher does not react to it.
            slotView.setText("0");
            final int slotPosition = i;
            slotView.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(final Editable s) {
                    // A second character in a slot is handled by keeping everything after the
                    // first one: "3" followed by typing "7" becomes "37" and then "7". Focus then
                    // moves to the next floor slot or, from the last floor slot, to the first
                    // fraction slot. The nested setText re-enters this watcher with length 1,
                    // which matches neither branch.
                    if (s != null && s.length() > 1) {
                        slotView.setText(s.subSequence(1, s.length()));
                        if (slotPosition + 1 < floorSlotsContainer.getChildCount()) {
                            floorSlotsContainer.getChildAt(slotPosition + 1).requestFocus();
                        } else if (fractionSlotsContainer.getChildCount() > 0) {
                            fractionSlotsContainer.getChildAt(0).requestFocus();
                        }
                    } else if (s == null || s.length() == 0) {
                        slotView.setText("0");
                        if (slotPosition - 1 >= 0) {
                            floorSlotsContainer.getChildAt(slotPosition - 1).requestFocus();
                        }
                    }
                }
            });
            // Gaining focus, for example by a tap, unselects this slot and updates selection
            // across the floor row.
            slotView.setOnFocusChangeListener((v, hasFocus) -> {
                        if (hasFocus) {
                            slotView.setSelected(false);
                            verifyFloorPartAfterClick(slotPosition);
                        }
                    }
            );
        }
        for (int i = 0; i < fractionSlotsContainer.getChildCount(); i++) {
            AlwaysEndCursorEditText slotView = (AlwaysEndCursorEditText) fractionSlotsContainer.getChildAt(i);
            if (slotView != null) {
                final int slotPosition = i;
                slotView.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(final Editable s) {
                        if (s != null && s.length() > 1) {
                            slotView.setText(s.subSequence(1, s.length()));
                            if (slotPosition + 1 < fractionSlotsContainer.getChildCount()) {
                                fractionSlotsContainer.getChildAt(slotPosition + 1).requestFocus();
                            }
                        } else if (s == null || s.length() == 0) {
                            slotView.setText("0");
                            if (slotPosition - 1 >= 0) {
                                fractionSlotsContainer.getChildAt(slotPosition - 1).requestFocus();
                            } else {
                                // Clearing the first fraction slot jumps to the last floor slot;
                                // this requires at least one floor slot to exist.
                                floorSlotsContainer.getChildAt(floorSlotsContainer.getChildCount() - 1).requestFocus();
                            }
                        }
                    }
                });
                slotView.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        slotView.setSelected(false);
                        verifyFractionPartAfterClick(slotPosition);
                    }
                });
            }
        }
    }

    /**
     * Selects the floor container and unselects slots 0 through clickedPosition; slots after it
     * keep their current state.
     */
    private void verifyFloorPartAfterClick(final int clickedPosition) {
        floorSlotsContainer.setSelected(true);
        for (int i = 0; i <= clickedPosition; i++) {
            floorSlotsContainer.getChildAt(i).setSelected(false);
        }
    }

    /**
     * Focusing a fraction slot unselects the whole floor row and the fraction slots up to the
     * focused one.
     */
    private void verifyFractionPartAfterClick(final int clickedPosition) {
        floorSlotsContainer.setSelected(true);
        for (int i = 0; i < floorSlotsContainer.getChildCount(); i++) {
            floorSlotsContainer.getChildAt(i).setSelected(false);
        }
        fractionSlotsContainer.setSelected(true);
        for (int i = 0; i <= clickedPosition; i++) {
            fractionSlotsContainer.getChildAt(i).setSelected(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing disposes each slot subscription, so no debounced callback reaches the listener
        // after detach. The container stays usable for later additions.
        subscriptions.clear();
        super.onDetachedFromWindow();
    }

    private static class SeparatedValue {
        private final String floorPart;
        private final String fractionPart;

        SeparatedValue(final String value) {
            // A comma is accepted as the separator, and the split uses only the first dot. So
            // "1.2.3" gives floor "1" and fraction "2.3", ",5" gives "" and "5", and null gives
            // two empty parts.
            String[] separatedValues = (value == null ? "" : value.replace(",", ".")).split("\\.", 2);
            floorPart = separatedValues.length > 0 ? separatedValues[0] : "";
            fractionPart = separatedValues.length > 1 ? separatedValues[1] : "";
        }
    }

    /**
     * Receives the string built by getValue after each debounced slot change.
     */
    public interface ValueChangeListener {

        void onValueChanged(String value);
    }
}
