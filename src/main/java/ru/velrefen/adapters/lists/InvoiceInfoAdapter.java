/*
 * Lays out the detail screen of one invoice as a list of mixed rows: the invoice itself, a buttons
 * row, a details header and service lines. getItemViewType picks a constant from the item's class,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder switches on the same type to
 * cast holder and item. The ConfigurationItem given at construction and the two listeners are
 * passed into the invoice and buttons holders when those rows are bound.
 */
package ru.velrefen.adapters.lists;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.adapter_items.InvoiceButtons;
import ru.velrefen.adapters.adapter_items.InvoiceDetailsHeader;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.Service;
import ru.velrefen.view_holders.InvoiceDetailsHeaderViewHolder;
import ru.velrefen.view_holders.InvoiceFullInfoButtonsViewHolder;
import ru.velrefen.view_holders.InvoiceFullInfoViewHolder;
import ru.velrefen.view_holders.InvoiceServiceViewHolder;

public class InvoiceInfoAdapter extends MainAdapter {

    /**
     * Plain int view types that only need to be distinct, since classification, creation and
     * binding all compare against these same constants.
     */
    private static final int INVOICE_INFO = 0;
    private static final int INVOICE_BUTTONS = 1;
    private static final int DETAILS_HEADER = 3;
    private static final int SERVICE = 4;

    private InvoiceFullInfoButtonsViewHolder.OnPayClickListener onPayClickListener;
    private InvoiceFullInfoViewHolder.OnAttachmentClickListener onAttachmentClickListener;

    private ConfigurationItem configurationItem;

    public InvoiceInfoAdapter(LayoutInflater inflater, ConfigurationItem configurationItem) {
        super(inflater);
        this.configurationItem = configurationItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case INVOICE_INFO:
                viewHolder = new InvoiceFullInfoViewHolder(getInflater(), parent);
                break;
            case INVOICE_BUTTONS:
                viewHolder = new InvoiceFullInfoButtonsViewHolder(getInflater(), parent);
                break;
            case DETAILS_HEADER:
                viewHolder = new InvoiceDetailsHeaderViewHolder(getInflater(), parent);
                break;
            case SERVICE:
                viewHolder = new InvoiceServiceViewHolder(getInflater(), parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);
        switch (getItemViewType(position)) {
            case INVOICE_INFO:
                ((InvoiceFullInfoViewHolder) holder).bind((Invoice) item, configurationItem, onAttachmentClickListener);
                break;
            case INVOICE_BUTTONS:
                ((InvoiceFullInfoButtonsViewHolder) holder).bind(((InvoiceButtons) item).getInvoice(), onPayClickListener);
                break;
            case SERVICE:
                ((InvoiceServiceViewHolder) holder).bind((Service) item);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        if (item instanceof Invoice) {
            return INVOICE_INFO;
        } else if (item instanceof Service) {
            return SERVICE;
        } else if (item instanceof InvoiceDetailsHeader) {
            return DETAILS_HEADER;
        } else {
            return INVOICE_BUTTONS;
        }
    }

    public void setOnPayClickListener(final InvoiceFullInfoButtonsViewHolder.OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }


    public void setOnAttachmentClickListener(final InvoiceFullInfoViewHolder.OnAttachmentClickListener onAttachmentClickListener) {
        this.onAttachmentClickListener = onAttachmentClickListener;
    }
}
