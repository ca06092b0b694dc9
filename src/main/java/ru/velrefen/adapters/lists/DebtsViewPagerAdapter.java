/*
 * Backs a pager of bulk-debt slides built from AccountPaymentStatus items. The slide layout
 * depends only on position: the first page is a utilities slide and every later page is a repair
 * slide. Binding is the same for both through their common BulkDebtSliderViewHolder type, and the
 * pay listener is passed at bind time.
 */
package ru.velrefen.adapters.lists;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.view_holders.BulkDebtSliderViewHolder;
import ru.velrefen.view_holders.RepairBulkDebtSliderViewHolder;
import ru.velrefen.view_holders.UtilitiesBulkDebtSliderViewHolder;

public class DebtsViewPagerAdapter extends MainAdapter {

    private BulkDebtSliderViewHolder.OnPayClickListener onPayClickListener;

    enum FieldTypes {
        UTILITIES,
        REPAIR,
    }

    public DebtsViewPagerAdapter(final LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        FieldTypes fieldType = FieldTypes.values()[viewType];
        RecyclerView.ViewHolder viewHolder = null;
        switch (fieldType) {
            case UTILITIES:
                viewHolder = new UtilitiesBulkDebtSliderViewHolder(getInflater(), parent);
                break;
            case REPAIR:
                viewHolder = new RepairBulkDebtSliderViewHolder(getInflater(), parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        Object item = getItems().get(position);
        ((BulkDebtSliderViewHolder) holder).bind((AccountPaymentStatus) item, onPayClickListener);
    }

    @Override
    public int getItemViewType(final int position) {
        // Item content is not inspected; with three items the types are UTILITIES, REPAIR, REPAIR.
        if (position == 0) {
            return FieldTypes.UTILITIES.ordinal();
        } else {
            return FieldTypes.REPAIR.ordinal();
        }
    }

    public void setOnPayClickListener(final BulkDebtSliderViewHolder.OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

}
