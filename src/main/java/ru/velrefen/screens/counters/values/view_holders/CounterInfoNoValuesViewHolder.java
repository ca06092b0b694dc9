package ru.velrefen.screens.counters.values.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.R;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * This {@link RecyclerView.ViewHolder} shows a text message that indicates that there are no sent values.
 */
class CounterInfoNoValuesViewHolder extends SelfInflatingViewHolder {

    /**
     * Binds no data, so the adapter skips it in onBindViewHolder.
     */
    CounterInfoNoValuesViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_counter_no_values, inflater, parent);
    }
}
