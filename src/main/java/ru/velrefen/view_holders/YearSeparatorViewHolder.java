/*
 * Shows a year string in a layout chosen by the caller; any layout passed must contain a view with
 * the year id, because bind writes to it.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import ru.velrefen.R;

public class YearSeparatorViewHolder extends SelfInflatingViewHolder {
	private TextView mYearView;

    public YearSeparatorViewHolder(LayoutInflater inflater, ViewGroup parent, @LayoutRes int layoutResId) {
        super(layoutResId, inflater, parent);
		mYearView = itemView.findViewById(R.id.year);
	}

    public void bind(final String yearStr) {
        mYearView.setText(yearStr);
    }
}
