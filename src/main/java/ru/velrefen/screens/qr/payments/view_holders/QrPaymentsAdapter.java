/*
 * Builds the QR payments list from a mixed item list taken from MainAdapter: QrHeader items become
 * the scan/manual-input header, QrPayment items become payment rows, and PaymentLoadMore items
 * become a show-all button. getItemViewType maps each item's class to a FieldTypes ordinal.
 * onCreateViewHolder turns that ordinal back into the matching holder, and onBindViewHolder binds
 * it with the listener stored through the setters. The setters only store references, so a
 * listener reaches a row the next time that row is bound.
 */
package ru.velrefen.screens.qr.payments.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.adapter_items.PaymentLoadMore;
import ru.velrefen.adapters.adapter_items.QrHeader;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.QrPayment;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * Holds four listeners, one per click kind. Each is null until its setter is called and is passed
 * to holders unchanged on every bind.
 */
public class QrPaymentsAdapter extends MainAdapter {
    private QrButtonViewHolder.OnQrButtonClickListener onQrButtonClickListener;
    private QrPaymentViewHolder.OnQrPaymentClickListener onQrPaymentClickListener;
    private ShowAllQrPaymentsViewHolder.OnShowAllQrPaymentsButtonClickListener onShowAllQrPaymentsButtonClickListener;
    private QrPaymentViewHolder.OnQrRepeatPaymentClickListener onQrRepeatPaymentClickListener;

    public QrPaymentsAdapter(final LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // viewType is the ordinal returned by getItemViewType. For example, a QrPayment item gives
        // PAYMENT.ordinal() = 1, so values()[1] selects PAYMENT and creates a QrPaymentViewHolder.
        final FieldTypes fieldTypes = FieldTypes.values()[viewType];
        final SelfInflatingViewHolder viewHolder;
        switch (fieldTypes) {
            case QR_BUTTON_HEADER:
                viewHolder = new QrButtonViewHolder(getInflater(), parent);
                break;
            case PAYMENT:
                viewHolder = new QrPaymentViewHolder(getInflater(), parent);
                break;
            case SHOW_ALL_BUTTON:
                viewHolder = new ShowAllQrPaymentsViewHolder(getInflater(), parent);
                break;
            // No item yields a valid ordinal outside the three cases, so this branch is reached
            // only if FieldTypes gains a constant that has no case here.
            default:
                viewHolder = null;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the item rather than read from the holder. The holder's cast
        // below relies on RecyclerView having created this holder for the same view type.
        final FieldTypes fieldTypes = FieldTypes.values()[getItemViewType(position)];
        // The item is used only for PAYMENT rows; the header and show-all rows take nothing from
        // their item.
        final Object item = getItems().get(position);
        switch (fieldTypes) {
            case QR_BUTTON_HEADER:
                ((QrButtonViewHolder) holder).bind(onQrButtonClickListener);
                break;
            case PAYMENT:
                ((QrPaymentViewHolder) holder).bind((QrPayment) item, onQrPaymentClickListener, onQrRepeatPaymentClickListener);
                break;
            case SHOW_ALL_BUTTON:
                ((ShowAllQrPaymentsViewHolder) holder).bind(onShowAllQrPaymentsButtonClickListener);
                break;
        }
    }

    /**
     * Classification depends only on the item's runtime class. A list of [QrHeader, QrPayment,
     * QrPayment, PaymentLoadMore] gives the types 0, 1, 1, 2.
     */
    @Override
    public int getItemViewType(final int position) {
        final Object item = getItems().get(position);
        if (item instanceof QrHeader) {
            return FieldTypes.QR_BUTTON_HEADER.ordinal();
        } else if (item instanceof QrPayment) {
            return FieldTypes.PAYMENT.ordinal();
        } else if (item instanceof PaymentLoadMore) {
            return FieldTypes.SHOW_ALL_BUTTON.ordinal();
        }
        // -1 is not a valid index into FieldTypes.values(), so the item list must contain only the
        // three item classes checked above.
        return -1;
    }

    public void setOnQrButtonClickListener(final QrButtonViewHolder.OnQrButtonClickListener onQrButtonClickListener) {
        this.onQrButtonClickListener = onQrButtonClickListener;
    }

    public void setOnQrPaymentClickListener(final QrPaymentViewHolder.OnQrPaymentClickListener onQrPaymentClickListener) {
        this.onQrPaymentClickListener = onQrPaymentClickListener;
    }

    public void setOnShowAllQrPaymentsButtonClickListener(final ShowAllQrPaymentsViewHolder.OnShowAllQrPaymentsButtonClickListener onShowAllQrPaymentsButtonClickListener) {
        this.onShowAllQrPaymentsButtonClickListener = onShowAllQrPaymentsButtonClickListener;
    }

    public void setOnQrRepeatPaymentClickListener(QrPaymentViewHolder.OnQrRepeatPaymentClickListener onQrRepeatPaymentClickListener) {
        this.onQrRepeatPaymentClickListener = onQrRepeatPaymentClickListener;
    }

    /**
     * The constants' ordinals are the view type numbers. Both switches and getItemViewType go
     * through ordinal(), so adding a constant needs a case in each of them.
     */
    enum FieldTypes {
        QR_BUTTON_HEADER, PAYMENT, SHOW_ALL_BUTTON
    }
}
