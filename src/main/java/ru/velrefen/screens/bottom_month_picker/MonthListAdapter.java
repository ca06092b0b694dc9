/*
 * Recycler adapter that shows each item as a month with its year. Each row is bound to its Date
 * item together with one shared click listener. The items come from the base adapter's list, which
 * the fragment fills with Date objects.
 */
package ru.velrefen.screens.bottom_month_picker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.view_holders.MonthWithYearViewHolder;

public class MonthListAdapter extends MainAdapter {
    /**
     * Given to each holder on bind, so it must be set before rows are bound; rows bound earlier
     * keep the listener they received.
     */
    private MonthWithYearViewHolder.OnMonthClickListener onMonthClickListener;

    MonthListAdapter(@NonNull LayoutInflater inflater) {
        super(inflater);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new MonthWithYearViewHolder(getInflater(), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Items are cast to Date without a check, so only Date values may be put into this
        // adapter.
        Date date = (Date) getItems().get(position);
        ((MonthWithYearViewHolder)holder).bind(date, onMonthClickListener);
    }

    public void setOnMonthClickListener(final MonthWithYearViewHolder.OnMonthClickListener onMonthClickListener) {
        this.onMonthClickListener = onMonthClickListener;
    }
}
