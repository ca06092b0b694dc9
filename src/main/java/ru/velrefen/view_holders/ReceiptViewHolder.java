/*
 * Shows one personal-account receipt as its formatted month and year, with an icon and a link that
 * both report the same receipt to one callback.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.repository.models.PersonalAccountReceipt;

public class ReceiptViewHolder extends SelfInflatingViewHolder{

    private TextView monthReceipt;
    private View receiptIcon;
    private View receiptLink;

    public ReceiptViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_receipt, inflater, parent);
        monthReceipt = itemView.findViewById(R.id.month_receipt);
        receiptIcon = itemView.findViewById(R.id.receipt_icon);
        receiptLink = itemView.findViewById(R.id.receipt_link);
    }

    public void bind(final PersonalAccountReceipt receipt, final OnActionListener onActionListener) {
        // Uses the receipt-specific DatesHelper formatter, not the one the month rows use.
        monthReceipt.setText(DatesHelper.getFormattedMonthWithYearForReceipt(receipt.getReceiptDate()));

        // Both handlers are rebuilt on each bind to capture the current receipt. A null listener
        // makes both taps do nothing.
        receiptIcon.setOnClickListener((v) -> {
            if (onActionListener != null) {
                onActionListener.onReceiptClickListener(receipt);
            }
        });

        receiptLink.setOnClickListener((v) -> {
            if (onActionListener != null) {
                onActionListener.onReceiptClickListener(receipt);
            }
        });
    }

    public static interface OnActionListener {
        void onReceiptClickListener(final PersonalAccountReceipt receipt);
    }
}
