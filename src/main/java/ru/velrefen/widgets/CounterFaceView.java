/*
 * Builds a vertical stack of digit-entry rows, one CounterValueView per tariff, and forwards each
 * row's edits to one listener together with the row's tariff index. The slot layout comes either
 * from a mask string or from separate integer-part and fraction-part lengths. These are kept in
 * fields so that rows built later by setTariffType get the same layout, and the setters also push
 * changes to rows that already exist. setTariffType rebuilds every row, so the changed flag must
 * be set before it to reach the new rows. getMask reads the first row's slot counts back as a
 * pattern of '9' characters.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.velrefen.App;
import ru.velrefen.R;

/**
 * Инлайн ввод показаний счетчика
 */


    public class CounterFaceView extends LinearLayout {

        /**
         * Slot counts remembered for rows built later; zero leaves a new row's own default
         * untouched, because setTariffType only applies values above zero.
         */
        private int floorLength;
        private int fractionLength;
        /**
         * Read only while rows are built in setTariffType; changing it afterwards does not reach
         * rows that already exist.
         */
        private boolean initialValueWasChanged;
        /**
         * When non-empty, takes precedence over floorLength and fractionLength in setTariffType.
         */
        private String mask;

        public CounterFaceView(final Context context) {

            this(context, null);

        }

        public CounterFaceView(final Context context, final AttributeSet attrs) {

            super(context, attrs);

            setOrientation(LinearLayout.VERTICAL);
        }

        public void setInitialValueWasChanged(boolean initialValueWasChanged) {
            this.initialValueWasChanged = initialValueWasChanged;
        }

        /**
         * @param tariffsCount             - Количество тарифов
         * @param tariffValueChangeListener - Интерфейс, передающий по индексу тарифа введенное показание
         */
        public void setTariffType(final int tariffsCount, final TariffValueChangeListener tariffValueChangeListener) {

            // Drops earlier rows so repeated calls do not stack them; a tariffsCount of zero or
            // less leaves the view empty.
            removeAllViews();

            final Context context = App.getContext();
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Returning here leaves the view empty, since the old rows were already removed.
            if (inflater == null) return;
            final int tariffValuesViewMargin = context.getResources().getDimensionPixelSize(R.dimen.padding_16);

            for (int tariffInd = 0; tariffInd < tariffsCount; tariffInd++) {
                final CounterValueView tariffValue = (CounterValueView) inflater.inflate(R.layout.item_counter_value, this, false);
                // Copies the loop index into an effectively final local so the lambda reports the
                // index of this row, not the final loop value.
                final int currentTariffInd = tariffInd;
                tariffValue.setValueChangeListener((value) -> {
                    // A null listener is allowed, and edits are then dropped.
                    if (tariffValueChangeListener != null) {
                        tariffValueChangeListener.onTariffValueChanged(currentTariffInd, value);
                    }
                });
                // With a single tariff the row's name label stays hidden; with three tariffs the
                // rows read "<label> 1", "<label> 2" and "<label> 3".
                if (tariffsCount > 1) {
                    tariffValue.setTariffNameTextView(String.format("%s %d",
                            context.getString(R.string.counter_screen_tariff_label), tariffInd + 1));
                }

                // A stored mask overrides the stored lengths.
                if(TextUtils.isEmpty(mask)) {
                    if (floorLength > 0) {
                        tariffValue.setFloor(floorLength);
                    }
                    if (fractionLength > 0) {
                        tariffValue.setFraction(fractionLength);
                    }
                } else {
                    tariffValue.setMask(mask);
                }

                // The cast holds because inflating with this as parent and attachToRoot false
                // gives the row layout params generated by this LinearLayout, which are margin
                // params.
                final ViewGroup.MarginLayoutParams currentTariffValueLayoutParams = (ViewGroup.MarginLayoutParams) tariffValue.getLayoutParams();
                // Only rows before the last get the bottom spacing; with 3 tariffs, rows 0 and 1
                // are spaced and row 2 keeps its own margin.
                if (tariffInd < tariffsCount - 1) {
                    currentTariffValueLayoutParams.setMargins(currentTariffValueLayoutParams.leftMargin,
                            currentTariffValueLayoutParams.topMargin,
                            currentTariffValueLayoutParams.rightMargin, tariffValuesViewMargin);
                    tariffValue.setLayoutParams(currentTariffValueLayoutParams);
                }

                if(initialValueWasChanged) {
                    tariffValue.setInitialValueWasChanged(true);
                }

                // Inserting at tariffInd keeps child order equal to tariff index, which setValue
                // relies on.
                addView(tariffValue, tariffInd);
            }

        }

        /**
         * Reads slot counts from the first row only: 5 integer and 2 fraction slots give
         * "99999.99", 3 and 0 give "999", and no rows give "".
         */
        public String getMask() {
            View tariffValue = getChildAt(0);
            int floorLength = 0;
            int fractionLength = 0;
            if(tariffValue != null) {
                floorLength = ((CounterValueView) tariffValue).getFloorLength();
            }

            if(tariffValue != null) {
                fractionLength = ((CounterValueView) tariffValue).getFractionLength();
            }

            // The capacity counts the decimal point as well as the digits.
            final StringBuilder mask = new StringBuilder(floorLength + fractionLength + 1);
            for(int i =0; i < floorLength; i++) {
                mask.append('9');
            }
            if(fractionLength > 0) {
                mask.append('.');
                for(int j =0; j < fractionLength; j++) {
                    mask.append('9');
                }
            }

            return mask.toString();
        }

        /**
         * Stores the mask for future rows and resizes the existing ones, which resets their digits
         * to "0".
         */
        public void setMask(String mask) {
            this.mask = mask;
            for(int i=0; i < getChildCount(); i++) {
                ((CounterValueView) getChildAt(i)).setMask(mask);
            }
        }

        /**
         * An index at or beyond the row count is silently ignored.
         */
        public void setValue(int tariffInd, String value) {
            if(tariffInd < getChildCount()) {
                ((CounterValueView)getChildAt(tariffInd)).setValue(value);
            }
        }

        /**
         * Each row keeps its own fraction count; its slots are rebuilt, so digits already entered
         * are lost.
         */
        public void setFloor(int floor) {
            this.floorLength = floor;
            for(int i=0; i < getChildCount(); i++) {
                ((CounterValueView) getChildAt(i)).setFloor(floor);
            }
        }

        public void setFraction(int fraction) {
            this.fractionLength = fraction;
            for(int i=0; i < getChildCount(); i++) {
                ((CounterValueView) getChildAt(i)).setFraction(fraction);
            }
        }

        /**
         * Receives the zero-based tariff index and that row's value as built by
         * CounterValueView.getValue.
         */
        public interface TariffValueChangeListener {

            void onTariffValueChanged(int tariffInd, String value);

        }

    }
