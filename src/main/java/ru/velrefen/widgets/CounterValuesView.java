/*
 * Shows a read-only summary of a meter's last reading: up to three tariff rows, a month header
 * when there are several tariffs, and the sender's name in one of two places. setCounterData
 * stores the meter and reading, then showValues derives all visibility and text from those two
 * fields. Tariff i maps to row i of a fixed list of three rows found by id in the inflated layout.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.repository.models.meters.Meter;
import ru.velrefen.repository.models.meters.MeterValue;
import ru.velrefen.repository.models.meters.Sender;

public class CounterValuesView extends RelativeLayout {


    /**
     * Holds three rows in tariff order; the first row is never hidden here.
     */
    private final List<ViewGroup> tariffsViewGroupList = new ArrayList<>(3);

    private View valuesContainer;

    private TextView multiTariffMonth;

    private TextView source;
    private TextView source1;


    /**
     * Must be non-null by the time setCounterData runs, because showValues reads its tariff count
     * before any check.
     */
    private Meter meter;
    private MeterValue counterValue;

    public CounterValuesView(final Context context, final AttributeSet attrs) {

        super(context, attrs);
        setLayout(context);

    }

    public CounterValuesView(final Context context) {

        this(context, null);

    }

    private void setLayout(final Context context) {

        inflate(context, R.layout.item_counter_values, this);

        valuesContainer = findViewById(R.id.values_container);

        multiTariffMonth = findViewById(ru.velrefen.nvs.android.R.id.multi_tariff_month);

        source = findViewById(R.id.source);
        source1 = findViewById(R.id.source1);

        tariffsViewGroupList.add(findViewById(ru.velrefen.nvs.android.R.id.tariff_1));
        tariffsViewGroupList.add(findViewById(ru.velrefen.nvs.android.R.id.tariff_2));
        tariffsViewGroupList.add(findViewById(ru.velrefen.nvs.android.R.id.tariff_3));

    }

    public void setCounterData(final Meter meter, final MeterValue counterValue) {

        this.meter = meter;
        this.counterValue = counterValue;

        showValues();

    }

    private void showValues() {

        final Context context = App.getContext();
        final String tariffLabel = context.getString(R.string.counter_screen_tariff_label);

        // With no reading only the container is hidden; tariff row visibility is still updated
        // below and the texts are left as they were.
        valuesContainer.setVisibility(counterValue == null ? GONE : VISIBLE);

        multiTariffMonth.setVisibility(1 < meter.getTariffCount() ? VISIBLE : GONE);

        // With 2 tariffs rows 0 and 1 are shown and row 2 is hidden; with 1 tariff only row 0 is
        // shown.
        tariffsViewGroupList.get(1).setVisibility(1 < meter.getTariffCount() ? VISIBLE : GONE);
        tariffsViewGroupList.get(2).setVisibility(2 < meter.getTariffCount() ? VISIBLE : GONE);

        if (counterValue != null) {
            final String settlementPeriodDate = DatesHelper.getFormattedMonthWithYear(counterValue.getSettlementPeriodDate());

            // A single tariff puts the month with year into its row label; several tariffs put the
            // month into the header and label rows "<label> 1", "<label> 2" and so on.
            if (meter.getTariffCount() == 1) {
                setValue(tariffsViewGroupList.get(0), meter, 0, settlementPeriodDate);
            } else {
                multiTariffMonth.setText(DatesHelper.getFormattedMonth(counterValue.getSettlementPeriodDate()));
                for (int i = 0; i < meter.getTariffCount(); i++) {
                    setValue(tariffsViewGroupList.get(i), meter, i, String.format("%s %d", tariffLabel, i + 1));
                }
            }

            final Sender sender = counterValue.getSender();
            if (sender != null) {
                source.setText(sender.getFullName());
                // The name goes in source for multi-tariff meters and in source1 for a single
                // tariff; an empty name hides both.
                source.setVisibility((TextUtils.isEmpty(sender.getFullName()) || (meter.getTariffCount() == 1)) ? GONE : VISIBLE);
                source1.setText(sender.getFullName());
                source1.setVisibility((TextUtils.isEmpty(sender.getFullName()) || (meter.getTariffCount()) > 1) ? GONE : VISIBLE);
            } else {
                // With no sender, neither sender line is shown.
                source.setVisibility(GONE);
                source1.setVisibility(GONE);
            }
        }

    }

    /**
     * Fills one row's label, consumption, value and unit, and resets the text colors on every
     * call.
     */
    private void setValue(final ViewGroup itemView, final Meter meter, final int tariffIndex, final String label) {
        final TextView date = itemView.findViewById(R.id.date);
        final TextView consumption = itemView.findViewById(R.id.consumption);
        final TextView value = itemView.findViewById(R.id.counter_data_value);
        final TextView meterUnit = itemView.findViewById(R.id.counter_unit);
        final Context context = itemView.getContext();

        date.setText(label);
        if (counterValue != null) {
            consumption.setVisibility(VISIBLE);
            // The reading's tariffs are numbered from 1, so row index 0 asks for tariff 1.
            consumption.setText(counterValue.getDisplayConsumption(tariffIndex + 1));
            value.setText(counterValue.getDisplayValue(tariffIndex + 1));
        }
        // The unit text comes from the meter's unit string resource, so the meter unit must be
        // set.
        meterUnit.setText(context.getString(meter.getMeterUnit().getNameRes()));

        final int textColor = ContextCompat.getColor(context, R.color.on_bkg_main_basic);
        value.setTextColor(textColor);
        meterUnit.setTextColor(textColor);

    }

}
