/*
 * Shows one tariff's reading as single-character EditText slots: integer-part slots sit in one
 * container and fraction-part slots in another. The slot counts are the layout's only state, since
 * the length getters read the containers' child counts, and every resize rebuilds all slots and
 * resets them to "0". Each slot carries two text watchers. One reports the whole value to the
 * ValueChangeListener, and the other keeps one character per slot and moves focus forward on
 * typing or back on deletion. getValue turns the digits into a trimmed decimal string. Comparing
 * that string with the first value given marks the row as changed and switches the integer
 * container to accent styling.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.velrefen.App;
import ru.velrefen.R;

/**
 * Инлайн ввод показаний счетчика
 */


    public class CounterValueView extends RelativeLayout {

        /**
         * Hidden until a name is given, which CounterFaceView does only when there is more than
         * one tariff.
         */
        private final TextView tariffNameTextView;

        private final LinearLayout floorSlotsContainer;
        private final LinearLayout fractionSlotsContainer;
        private ValueChangeListener valueChangeListener;
        /**
         * Sticky: this class only ever sets it to true.
         */
        private boolean initialValueWasChanged;
        /**
         * Baseline for change detection in getValue; it is captured by setValue while it is still
         * empty, so the first non-empty value sticks.
         */
        private String initialValue;

        public CounterValueView(final Context context) {

            this(context, null);

        }

        public CounterValueView(final Context context, final AttributeSet attrs) {

            super(context, attrs);

            inflate(getContext(), R.layout.widget_counter_value, this);

            tariffNameTextView = findViewById(R.id.tariff_name);
            tariffNameTextView.setVisibility(GONE);

            floorSlotsContainer = findViewById(R.id.counter_value_floor_container);
            fractionSlotsContainer = findViewById(R.id.counter_value_fraction_container);
        }

        /**
         * A false argument is ignored, so the flag cannot be cleared through this method.
         */
        public void setInitialValueWasChanged(final boolean initialValueWasChanged) {
            if(initialValueWasChanged) {
                this.initialValueWasChanged = true;
                changeActiveColor();
            }
        }

        public void setTariffNameTextView(final String tariffName) {
            tariffNameTextView.setVisibility(VISIBLE);
            tariffNameTextView.setText(tariffName);
        }

        /**
         * Only the lengths of the two parts matter, not their characters: "99999.99" gives 5 and 2
         * slots, "999" gives 3 and 0, and null gives 0 and 0.
         */
        public void setMask(String mask) {
            SeparatedValue separatedValue = new SeparatedValue(mask);
            setMask(separatedValue.getFloorPart().length(), separatedValue.getFractionPart().length());
        }

        public void setMask(int floorLength, int fractionLength) {
            // Removing the old slots discards any digits already entered.
            floorSlotsContainer.removeAllViews();
            fractionSlotsContainer.removeAllViews();

            LinearLayout.LayoutParams floorLayoutParams = (LinearLayout.LayoutParams) floorSlotsContainer.getLayoutParams();
            // The weights follow the slot counts, so 5 integer and 2 fraction slots weigh 5 to 2.
            floorLayoutParams.weight = floorLength;
            floorSlotsContainer.setLayoutParams(floorLayoutParams);

            LinearLayout.LayoutParams fractionLayoutParams = (LinearLayout.LayoutParams) fractionSlotsContainer.getLayoutParams();
            fractionLayoutParams.weight = fractionLength;
            fractionSlotsContainer.setLayoutParams(fractionLayoutParams);
            // Runs after the weights are set; it adds the new slots and resets each to "0".
            constructSlots(floorLength, fractionLength);
        }

        /**
         * Keeps the current fraction count but still rebuilds both containers.
         */
        public void setFloor(int floor) {
            setMask(floor, getFractionLength());
        }

        public void setFraction(int fraction) {
            setMask(getFloorLength(), fraction);
        }

        /**
         * Derived from the children, with no separate field, so it always matches the slots
         * actually built.
         */
        public int getFloorLength() {
            return floorSlotsContainer.getChildCount();
        }

        public int getFractionLength() {
            return fractionSlotsContainer.getChildCount();
        }



        /**
         * @param value - Значение показаний
         */
        public void setValue(final String value) {
            // Integer digits are right-aligned and padded with leading zeros: 5 slots and "123.4"
            // give offset 2 and slots 0,0,1,2,3. When the value has more digits than slots, offset
            // stays 0 and only the leading digits fit, so "1234567" shows 12345.
            SeparatedValue separatedValue = new SeparatedValue(value);
            int valuePartLength = separatedValue.getFloorPart().length();
            int childCount = floorSlotsContainer.getChildCount();
            int offset = 0;
            if(childCount >= valuePartLength) {
                offset = childCount - valuePartLength;
            }

            // Each setText fires both watchers on that slot, so the listener sees intermediate
            // values while the row is being filled.
            for (int i = 0; i < floorSlotsContainer.getChildCount(); i++) {
                View slotView = floorSlotsContainer.getChildAt(i);
                if (slotView instanceof EditText) {
                    if(i >= offset) {
                        ((EditText)slotView).setText(separatedValue.getFloorPart().substring(i - offset, i - offset +1));
                    } else {
                        ((EditText)slotView).setText("0");
                    }
                }
            }

            // Fraction digits are left-aligned and padded with trailing zeros: "4" in 2 slots
            // gives 4,0. Extra digits are dropped.
            valuePartLength = separatedValue.getFractionPart().length();
            for (int i = 0; i < fractionSlotsContainer.getChildCount(); i++) {
                View slotView = fractionSlotsContainer.getChildAt(i);
                if (slotView instanceof EditText) {
                    if(i < valuePartLength) {
                        ((EditText)slotView).setText(separatedValue.getFractionPart().substring(i, i+1));
                    } else {
                        ((EditText)slotView).setText("0");
                    }
                }
            }

            // The baseline is taken only after the slots are filled, so the getValue calls fired
            // during the first fill see an empty baseline and cannot flag a change.
            if(TextUtils.isEmpty(initialValue)) {
                initialValue = value;
                // Reapplies the accent to the slots now present when the flag was already set.
                if(initialValueWasChanged) {
                    changeActiveColor();
                }
            }
        }

        /**
         * Only the integer container and its slots get the accent; fraction slots keep their own
         * styling.
         */
        private void changeActiveColor() {
            if(floorSlotsContainer != null) {
                floorSlotsContainer.setBackgroundResource(R.drawable.counter_accent_window);
                for (int i = 0; i < floorSlotsContainer.getChildCount(); i++) {
                    View slotView = floorSlotsContainer.getChildAt(i);
                    if (slotView instanceof EditText) {
                        ((EditText) slotView).setTextColor(ContextCompat.getColorStateList(App.getContext(), R.color.counter_accent_color_selector));
                    }
                }
            }
        }

        /**
         * Changes only the background; any accent text color from changeActiveColor stays.
         */
        public void setRedColorContainer() {
            if(floorSlotsContainer != null) {
                floorSlotsContainer.setBackgroundResource(R.drawable.counter_window_red);
            }
        }

        public void setDefaultColorContainer() {
            if(floorSlotsContainer != null) {
                floorSlotsContainer.setBackgroundResource(R.drawable.counter_window);
            }
        }

        /**
         * @return - Введенное значение показаний
         */
        public String getValue() {

            // Skips leading "0" slots until the first slot holding anything else, appends the
            // rest, then a point and every fraction digit. It then strips trailing zeros and a
            // trailing point. Slots 0,0,1,2,0 with 5,0 give "120.50", which becomes "120.5". All
            // zeros give ".00", which becomes "" once the point goes. The point also protects
            // integer zeros: 0,1,0,0 give "100".
            StringBuilder value = new StringBuilder();

            boolean startCompute = false;
            for (int i = 0; i < floorSlotsContainer.getChildCount(); i++) {
                View slotView = floorSlotsContainer.getChildAt(i);
                // Casts every child to EditText, which holds for slots built by constructSlots.
                String slotText = ((EditText) slotView).getText().toString();
                if (!"0".equalsIgnoreCase(slotText)) {
                    startCompute = true;
                }
                if (startCompute) value.append(slotText);
            }

            value.append('.');

            for (int i = 0; i < fractionSlotsContainer.getChildCount(); i++) {
                View slotView = fractionSlotsContainer.getChildAt(i);
                value.append(((EditText) slotView).getText().toString());
            }
            // Stops at the point, because once the point is last the last "0" is no longer at the
            // end.
            int zeroIndex = value.lastIndexOf("0");
            while (zeroIndex == value.length() - 1) {
                value.deleteCharAt(zeroIndex);
                zeroIndex = value.lastIndexOf("0");
            }
            int pointIndex = value.indexOf(".");
            if (pointIndex == value.length() - 1) {
                value.deleteCharAt(pointIndex);
            }

            String result = value.toString();

            // Fires once, when a non-empty result differs as text from a non-empty baseline, for
            // example "123.5" against "123.4".
            if(!TextUtils.isEmpty(initialValue) && !TextUtils.isEmpty(result) &&
                    !initialValueWasChanged && !result.equals(initialValue)) {
                initialValueWasChanged = true;
                changeActiveColor();
            }

            return result;
        }

        /**
         * Holds one listener; a new call replaces the previous one, and null stops notifications.
         */
        public void setValueChangeListener(final ValueChangeListener valueChangeListener) {

            this.valueChangeListener = valueChangeListener;

        }

        /**
         * Integer slots use item_slot and fraction slots use item_red_slot. The value watcher is
         * added before the focus watcher, so on each edit the listener may see a two-character
         * slot before it is trimmed.
         */
        private void constructSlots(final int floorSlotsCount, final int fractionSlotsLength) {

            final LayoutInflater inflater = (LayoutInflater) App.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Without an inflater both containers stay empty, and both lengths then read 0.
            if (inflater == null) return;

            for (int i = 0; i < floorSlotsCount; i++) {
                final AlwaysEndCursorEditText slotView = (AlwaysEndCursorEditText) inflater.inflate(R.layout.item_slot, floorSlotsContainer, false);
                setTextWatcher(slotView);
                floorSlotsContainer.addView(slotView, i);
            }

            for (int i = 0; i < fractionSlotsLength; i++) {
                final AlwaysEndCursorEditText slotView = (AlwaysEndCursorEditText) inflater.inflate(R.layout.item_red_slot, fractionSlotsContainer, false);
                setTextWatcher(slotView);
                fractionSlotsContainer.addView(slotView, i);
            }

            // Must follow the additions, since it walks the children just added.
            constructSlotsFocusBehaviour();
        }

        /**
         * Сеттим текстовый вотчер для слота
         *
         * @param slotView - слот ввода числа (для показаний это floor или fraction часть числа)
         */
        private void setTextWatcher(final AlwaysEndCursorEditText slotView) {
            // Any edit in any slot re-reads the whole value through getValue rather than sending
            // just the changed digit.
            slotView.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(final Editable editable) {
                    if (valueChangeListener != null) {
                        valueChangeListener.onValueChanged(CounterValueView.this.getValue());
                    }
                }
            });
        }

        /**
         * Поведение фокусов для слотов счетчика
         */
        private void constructSlotsFocusBehaviour() {
            for (int i = 0; i < floorSlotsContainer.getChildCount(); i++) {
                final AlwaysEndCursorEditText slotView = (AlwaysEndCursorEditText) floorSlotsContainer.getChildAt(i);
                // This setText already fires the value watcher added in constructSlots, so the
                // listener is notified during construction.
                slotView.setText("0");

                final int slotPosition = i;
                slotView.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(final Editable editable) {
                        // Typing into a slot holding "0" gives "07", which is trimmed to "7"
                        // before focus moves on, crossing from the last integer slot to the first
                        // fraction slot. Since setText re-enters this watcher, "0123" shrinks step
                        // by step to "3".
                        if (editable != null && 1 < editable.length()) {
                            slotView.setText(editable.subSequence(1, editable.length()));

                            if (slotPosition + 1 < floorSlotsContainer.getChildCount()) {
                                floorSlotsContainer.getChildAt(slotPosition + 1).requestFocus();
                            } else if (fractionSlotsContainer.getChildCount() > 0) {
                                fractionSlotsContainer.getChildAt(0).requestFocus();
                            }
                        } else if (editable == null || editable.length() == 0) {
                            slotView.setText("0");
                            if (slotPosition - 1 >= 0) {
                                floorSlotsContainer.getChildAt(slotPosition - 1).requestFocus();
                            }
                        }
                    }
                });
            }

            for (int i = 0; i < fractionSlotsContainer.getChildCount(); i++) {
                final AlwaysEndCursorEditText slotView = (AlwaysEndCursorEditText) fractionSlotsContainer.getChildAt(i);
                if (slotView == null) continue;
                slotView.setText("0");

                final int slotPosition = i;
                slotView.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(final Editable editable) {
                        if (editable != null && 1 < editable.length()) {
                            slotView.setText(editable.subSequence(1, editable.length()));

                            // The last fraction slot keeps focus after typing.
                            if (slotPosition + 1 < fractionSlotsContainer.getChildCount()) {
                                fractionSlotsContainer.getChildAt(slotPosition + 1).requestFocus();
                            }
                        } else if (editable == null || editable.length() == 0) {
                            slotView.setText("0");
                            if (slotPosition - 1 >= 0) {
                                fractionSlotsContainer.getChildAt(slotPosition - 1).requestFocus();
                            } else {
                                floorSlotsContainer.getChildAt(floorSlotsContainer.getChildCount() - 1).requestFocus();
                            }
                        }
                    }
                });
            }

        }

        /**
         * Receives the string built by getValue on every slot edit.
         */
        public interface ValueChangeListener {

            void onValueChanged(String value);

        }

        /**
         * Splits a reading at its first point, with commas treated as points: "123,12" gives "123"
         * and "12". "1.2.3" gives "1" and "2.3" because of the split limit of 2, ".5" gives "" and
         * "5", and null gives two empty parts.
         */
        private static class SeparatedValue {

            private final String floorPart;
            private final String fractionPart;

            /**
             * @param value - Значение (например 123.12)
             */
            SeparatedValue(final String value) {

                final String strValue = value == null ? "" : value.replace(",", ".");
                final String[] valueParts = strValue.split("\\.", 2);

                // Splitting "" yields one empty element, so the integer part is "" and the
                // fraction part is "" by the length check below.
                floorPart = valueParts.length > 0 ? valueParts[0] : "";
                fractionPart = 1 < valueParts.length ? valueParts[1] : "";

            }

            /**
             *
             * @return - Целая часть (например для 123.12, целой частью будет 123)
             */
            String getFloorPart() {

                return floorPart;

            }

            /**
             *
             * @return - Дробная часть (например для 123.12, дробной частью будет 12)
             */
            String getFractionPart() {

                return fractionPart;

            }

        }

    }
