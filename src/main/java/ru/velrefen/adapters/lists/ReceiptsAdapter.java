/*
 * Shows receipts for an address, grouped under year separators. Each item's class selects a
 * FieldTypes ordinal, which onCreateViewHolder and onBindViewHolder both turn back into a
 * FieldTypes value to build and then cast the holder. The receipt action listener is passed to
 * each receipt row when it is bound, so it should be set before the list is shown.
 */
package ru.velrefen.adapters.lists;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.ReceiptInfo;
import ru.velrefen.adapters.adapter_items.YearSeparator;
import ru.velrefen.repository.models.PersonalAccountReceipt;
import ru.velrefen.view_holders.ReceiptViewHolder;
import ru.velrefen.view_holders.ReceiptsAddressViewHolder;
import ru.velrefen.view_holders.YearSeparatorViewHolder;

public class ReceiptsAdapter extends MainAdapter {

    private ReceiptViewHolder.OnActionListener mOnReceiptActionListener;

    /**
     * The ordinals (ADDRESS 0, YEAR_SEPARATOR 1, RECEIPT 2) are the view-type ints RecyclerView
     * sees and hands back to onCreateViewHolder.
     */
    enum FieldTypes {
        ADDRESS,
        YEAR_SEPARATOR,
        RECEIPT,
    }

    public ReceiptsAdapter(final LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        FieldTypes fieldType = FieldTypes.values()[viewType];
        RecyclerView.ViewHolder viewHolder = null;
        switch (fieldType) {
            case ADDRESS:
                viewHolder = new ReceiptsAddressViewHolder(getInflater(), parent);
                break;
            case YEAR_SEPARATOR:
                // The separator holder takes its layout id as an argument, here
                // item_year_separator.
                viewHolder = new YearSeparatorViewHolder(getInflater(), parent, R.layout.item_year_separator);
                break;
            case RECEIPT:
                viewHolder = new ReceiptViewHolder(getInflater(), parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        Object item = getItems().get(position);
        FieldTypes fieldType = FieldTypes.values()[getItemViewType(position)];
        switch (fieldType) {
            case ADDRESS:
                ((ReceiptsAddressViewHolder) holder).bind((ReceiptInfo) item);
                break;
            case YEAR_SEPARATOR:
                ((YearSeparatorViewHolder) holder).bind(((YearSeparator) item).getYear());
                break;
            case RECEIPT:
                ((ReceiptViewHolder) holder).bind((PersonalAccountReceipt) item, mOnReceiptActionListener);
                break;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        Object item = getItems().get(position);
        // Classification goes by item class only: ReceiptInfo is the address block, YearSeparator
        // a separator and PersonalAccountReceipt a receipt row.
        if (item instanceof ReceiptInfo) {
            return FieldTypes.ADDRESS.ordinal();
        } else if (item instanceof YearSeparator) {
            return FieldTypes.YEAR_SEPARATOR.ordinal();
        } else if (item instanceof PersonalAccountReceipt) {
            return FieldTypes.RECEIPT.ordinal();
        }

        return -1;
    }

    public void setOnReceiptActionListener(final ReceiptViewHolder.OnActionListener onReceiptActionListener) {
        this.mOnReceiptActionListener = onReceiptActionListener;
    }

}
