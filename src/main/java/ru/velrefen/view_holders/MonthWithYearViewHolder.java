/*
 * Clickable month-and-year row. It inflates its layout before the super call, formats the given
 * date, and reports that same Date back to the listener when the row is tapped.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;

public class MonthWithYearViewHolder extends RecyclerView.ViewHolder {

    private TextView month;

    public MonthWithYearViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(createView(inflater, parent));
        initViews();
    }

    private void initViews() {
        month = itemView.findViewById(R.id.month);
    }

    public void bind(final Date monthDate, final OnMonthClickListener onMonthClickListener) {
        month.setText(DatesHelper.getFormattedMonthWithYear(monthDate));
        // A new handler on each bind captures the current date. A null listener makes taps do
        // nothing.
        itemView.setOnClickListener(v -> {
            if (onMonthClickListener != null) {
                onMonthClickListener.onMonthClicked(monthDate);
            }
        });
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    private static View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_month_with_year, parent, false);
    }

    public interface OnMonthClickListener {
        void onMonthClicked(final Date date);
    }
}
