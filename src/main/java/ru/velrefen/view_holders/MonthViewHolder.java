/*
 * Shows a month-and-year heading row. Its layout is inflated in a static helper, so the view
 * exists before the superclass constructor receives it.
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

public class MonthViewHolder extends RecyclerView.ViewHolder {

    private TextView month;

    public MonthViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(createView(inflater, parent));
        initViews();
    }

    private void initViews() {
        month = itemView.findViewById(R.id.month);
    }

    public void bind(Date monthDate) {
        month.setText(DatesHelper.getFormattedMonthWithYear(monthDate));
    }

    /**
     * Inflated with attachToRoot false, because RecyclerView adds the item view to its parent
     * itself.
     */
    private static View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_month, parent, false);
    }
}
