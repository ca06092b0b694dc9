/*
 * Feeds the horizontal debt list inside ManyDebtsDashboardPaymentViewHolder. Every item is an
 * AccountPaymentStatus shown with the many-debt card layout, so there is a single view type. The
 * pay listener is read at bind time. Null is passed for details, so a details button on these
 * cards does nothing when clicked.
 */
package ru.velrefen.screens.dashboard.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.AccountPaymentStatus;

/**
 * Дашборд долг вью пейджер адаптер
 */
public class DashboardDebtsViewPagerAdapter extends MainAdapter {

    private DebtViewHolder.OnPayClickListener onPayClickListener;

    public DashboardDebtsViewPagerAdapter(final LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new DebtViewHolder(R.layout.item_dashboard_payment_many_debt, getInflater(), parent);
    }

    public void setOnPayClickListener(final DebtViewHolder.OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((DebtViewHolder) holder).bind(((AccountPaymentStatus) getItems().get(position)), onPayClickListener, null);
    }
}
