package ru.velrefen.screens.counters.values.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.adapters.adapter_items.CounterComplexInfo;
import ru.velrefen.nvs.android.R;
import ru.velrefen.repository.models.meters.Meter;
import ru.velrefen.view_holders.SelfInflatingViewHolder;
import ru.velrefen.widgets.CounterValuesView;

/**
 * {@link RecyclerView.ViewHolder} contains counter fields with ability to update values and print last
 * values for counter.
 */
public class CounterValueCardViewHolder extends SelfInflatingViewHolder {
    private final CounterValuesView mCounterValuesView;

    /**
     * The layout comes from ru.velrefen.R while the view id comes from ru.velrefen.nvs.android.R,
     * so both resource classes must agree on counter_editable_value.
     */
    CounterValueCardViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(ru.velrefen.R.layout.item_counter_value_card, inflater, parent);
        mCounterValuesView = itemView.findViewById(R.id.counter_editable_value);
    }

    /**
     * All value display and editing is delegated to CounterValuesView, given the meter together
     * with its current value.
     */
    public void bind(final CounterComplexInfo counterComplexInfo) {
        final Meter meter = counterComplexInfo.getMeter();
        mCounterValuesView.setCounterData(meter, counterComplexInfo.getMeterValue());
    }
}
