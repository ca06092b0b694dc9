/*
 * Holds a horizontal RecyclerView slider that uses a DebtsViewPagerAdapter. The adapter and its
 * layout manager are created once in the constructor. Each bind replaces the adapter's items with
 * the utilities and repair statuses, sets the pay listener on it, and refreshes the whole list.
 */
package ru.velrefen.screens.bills.finance_summary.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.adapters.lists.DebtsViewPagerAdapter;
import ru.velrefen.repository.models.SummaryAccountsStatus;
import ru.velrefen.view_holders.BulkDebtSliderViewHolder;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class SummaryDebtsBannerViewHolder extends SelfInflatingViewHolder {

    private RecyclerView imagesScroller;
    private DebtsViewPagerAdapter pagerAdapter;

    SummaryDebtsBannerViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_summary_debts_slider, inflater, parent);

        imagesScroller = itemView.findViewById(R.id.images_scroller);
        // The horizontal layout manager makes the list scroll sideways like a pager.
        imagesScroller.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        pagerAdapter = new DebtsViewPagerAdapter(inflater);
        imagesScroller.setAdapter(pagerAdapter);
    }

    public void bind(final SummaryAccountsStatus debts, BulkDebtSliderViewHolder.OnPayClickListener onPayClickListener) {
        pagerAdapter.setOnPayClickListener(onPayClickListener);
        // This is a raw list because it may hold null entries for a missing status.
        List items = new ArrayList<>();
        // If both statuses are null, the list stays empty and no pages are shown. If only one is
        // present, both are still added, so one entry is null.
        if (debts.getUtilities() != null || debts.getRepair() != null) {
            items.add(debts.getUtilities());
            items.add(debts.getRepair());
        }
        pagerAdapter.setItems(items);
        // Calls for a full refresh after the items are replaced, because item-level changes are
        // not tracked.
        pagerAdapter.notifyDataSetChanged();
    }
}
