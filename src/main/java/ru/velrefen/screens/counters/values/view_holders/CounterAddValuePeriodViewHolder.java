package ru.velrefen.screens.counters.values.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.repository.models.meters.MeterIndicationDate;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * This ViewHolder contains info about date period when client should send value for current month.
 * For example period can be from 1 to 10
 */
public class CounterAddValuePeriodViewHolder extends SelfInflatingViewHolder {
    private TextView text;

    /**
     * Package-private so that only CounterValuesAdapter in this package creates it. The layout
     * must contain add_value_period or text will be null.
     */
    CounterAddValuePeriodViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_add_value_period, inflater, parent);
        text = itemView.findViewById(R.id.add_value_period);
    }

    public void bind(final MeterIndicationDate meterIndicationDate) {
        // The string resource receives getFrom() first and getTo() second, so its format arguments
        // must keep that order.
        String dateText = App.getContext().getString(R.string.counter_screen_add_values_period, meterIndicationDate.getFrom(), meterIndicationDate.getTo());
        text.setText(dateText);
    }
}
