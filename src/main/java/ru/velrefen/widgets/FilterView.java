/*
 * Shows a horizontal row of toggle buttons, one per item of a list of named types, and tracks
 * which item was selected last. setFilters must run first: it stores the list and builds the
 * buttons so that child index i matches list index i, and both setSelected overloads rely on that
 * to find the button to check. Each selection records the item, tells the listener, then checks
 * only the matching button.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.repository.models.NamedType;

public class FilterView<T extends NamedType> extends LinearLayout {
    private OnTypeSelectedListener<T> mOnTypeSelectedListener;
    /**
     * Both setSelected overloads set this, even for an item that isn't in the list; setFilters
     * leaves it unchanged.
     */
    private T lastSelectedFilter;
    private List<T> filters;

    public FilterView(final Context context) {
        this(context, null);
    }

    public FilterView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setFilters(final List<T> filters) {
        this.filters = filters;
        final Context context = App.getContext();
        final int overlap = context.getResources().getDimensionPixelSize(R.dimen.negative_margin);

        // Removing the old buttons first keeps child index i equal to list index i, which
        // updateSelection(int) depends on.
        removeAllViews();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        for (int i = 0; i < filters.size(); ++i) {
            // Inflating with this view as parent but not attaching it gives the button
            // LinearLayout params, so the MarginLayoutParams cast below holds.
            ToggleButton btn = (ToggleButton) inflater.inflate(R.layout.item_filter, this, false);
            int finalI = i;
            // ToggleButton flips its own checked state before this listener runs, and setSelected
            // then re-checks only the clicked button. Tapping an already checked button therefore
            // leaves it checked.
            btn.setOnClickListener(view -> setSelected(finalI));
            T type = filters.get(i);
            btn.setTextOn(context.getString(type.getNameRes()));
            btn.setTextOff(context.getString(type.getNameRes()));
            btn.setText(context.getString(type.getNameRes()));

            final ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) btn.getLayoutParams();
            // With three filters, index 0 gets the left background, 1 the middle and 2 the right,
            // and a single filter gets only the left one. Every button after the first takes the
            // overlap dimension as its left margin.
            if (i == 0) {
                btn.setBackgroundResource(R.drawable.button_meter_chooser_left);
            } else if (i == filters.size() - 1) {
                btn.setBackgroundResource(R.drawable.button_meter_chooser_right);
                params.setMargins(overlap, params.topMargin, params.rightMargin, params.bottomMargin);
                btn.setLayoutParams(params);
            } else {
                btn.setBackgroundResource(R.drawable.button_meter_chooser_middle);
                params.setMargins(overlap, params.topMargin, params.rightMargin, params.bottomMargin);
                btn.setLayoutParams(params);
            }
            addView(btn, i);
        }
    }

    public void setFilterSelectListener(final OnTypeSelectedListener<T> listener) {
        mOnTypeSelectedListener = listener;
    }

    public void setSelected(final int filterPosition) {
        // A position past the end is ignored, so nothing is recorded or reported.
        if (filters != null && filterPosition < filters.size()) {
            T filter = filters.get(filterPosition);
            lastSelectedFilter = filter;

            if (mOnTypeSelectedListener != null) {
                mOnTypeSelectedListener.onTypeSelected(filter);
            }
            updateSelection(filterPosition);
        }
    }

    /**
     * The item is reported even when the list doesn't hold it, and then no button changes. It must
     * not be null, because updateSelection calls equals on it.
     */
    public void setSelected(final T selectedFilter) {
        if (filters != null) {
            lastSelectedFilter = selectedFilter;

            if (mOnTypeSelectedListener != null) {
                mOnTypeSelectedListener.onTypeSelected(selectedFilter);
            }
            updateSelection(selectedFilter);
        }
    }

    public T getLastSelectedFilter() {
        return lastSelectedFilter;
    }

    /**
     * Matches by equals and stops at the first equal item, so a duplicate later in the list is
     * never checked.
     */
    private void updateSelection(final T selectedFilter) {
        for (int i = 0; i < filters.size(); i++) {
            T filter = filters.get(i);
            if (selectedFilter.equals(filter)) {
                updateSelection(i);
                break;
            }
        }
    }

    private void updateSelection(final int filterPosition) {
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child instanceof ToggleButton) {
                ((ToggleButton) child).setChecked(i == filterPosition);
            }
        }
    }

    public interface OnTypeSelectedListener<T> {
        void onTypeSelected(final T filter);
    }
}
