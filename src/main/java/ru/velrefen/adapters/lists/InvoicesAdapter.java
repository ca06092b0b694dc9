/*
 * Lists invoices grouped under month headings. Each item is classified only by whether it is an
 * Invoice, and everything else is treated as a Month heading. Invoice rows are bound with the
 * configuration and debtor flag fixed at construction, their row position, and the click listener
 * current at bind time.
 */
package ru.velrefen.adapters.lists;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.adapter_items.Month;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.view_holders.InvoiceViewHolder;
import ru.velrefen.view_holders.MonthViewHolder;

public class InvoicesAdapter extends MainAdapter {

    private InvoiceViewHolder.OnInvoiceClickListener onInvoiceClickListener;

    private static final int INVOICE = 0;
    /**
     * Public, unlike INVOICE, so code outside the adapter can compare against the month row type.
     */
    public static final int MONTH = 1;

    private final ConfigurationItem configurationItem;
    private final boolean isDebtor;

    public InvoicesAdapter(final LayoutInflater inflater, final ConfigurationItem configurationItem, boolean isDebtor) {
        super(inflater);
        this.configurationItem = configurationItem;
        this.isDebtor = isDebtor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        switch (viewType) {
            case INVOICE:
                return new InvoiceViewHolder(getInflater(), parent);
            case MONTH:
                return new MonthViewHolder(getInflater(), parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        Object item = getItems().get(position);
        switch (getItemViewType(position)) {
            case INVOICE:
                ((InvoiceViewHolder) holder).bind((Invoice) item, configurationItem, isDebtor, position, onInvoiceClickListener);
                break;
            case MONTH:
                ((MonthViewHolder) holder).bind(((Month) item).getDate());
                break;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Two-way split: an item that is not an Invoice is cast to Month when bound, so the list
        // should hold only these two classes.
        return getItems().get(position) instanceof Invoice ? INVOICE : MONTH;
    }

    public void setOnInvoiceClickListener(final InvoiceViewHolder.OnInvoiceClickListener onInvoiceClickListener) {
        this.onInvoiceClickListener = onInvoiceClickListener;
    }
}
