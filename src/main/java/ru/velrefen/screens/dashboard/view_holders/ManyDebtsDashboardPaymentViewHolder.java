/*
 * Shows several debts as a horizontal list inside one dashboard row. The constructor builds a
 * nested RecyclerView with its own DashboardDebtsViewPagerAdapter once per holder. bind then swaps
 * in the row's debts and pay listener and refreshes the whole nested list.
 */
package ru.velrefen.screens.dashboard.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.repository.models.DebtsList;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * Множественный долг дашборд платеж вью холдер
 */
public class ManyDebtsDashboardPaymentViewHolder extends SelfInflatingViewHolder {

    private RecyclerView scroller;
    private DashboardDebtsViewPagerAdapter pagerAdapter;

    public ManyDebtsDashboardPaymentViewHolder(final LayoutInflater layoutInflater, final ViewGroup parent) {
        super(R.layout.item_dashboard_payment_many_debts, layoutInflater, parent);
        scroller = itemView.findViewById(R.id.scroller);
        scroller.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        pagerAdapter = new DashboardDebtsViewPagerAdapter(layoutInflater);
        scroller.setAdapter(pagerAdapter);
    }

    /**
     * Items and listener are both set before notifyDataSetChanged, so the rebound cards see the
     * new listener. A recycled holder reuses its adapter instead of creating a new one.
     */
    public void bind(final DebtsList debt, final DebtViewHolder.OnPayClickListener onPayClickListener) {
        pagerAdapter.setItems(debt.getDebtsList());
        pagerAdapter.setOnPayClickListener(onPayClickListener);
        pagerAdapter.notifyDataSetChanged();
    }
}
