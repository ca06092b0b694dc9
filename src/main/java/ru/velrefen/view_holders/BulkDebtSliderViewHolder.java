package ru.velrefen.view_holders;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.PaymentInfo;

/**
 * One slide of the summary debts slider: the label of its payment kind, the total to pay and a pay
 * button. Subclasses give the payment kind and the label.
 */
public abstract class BulkDebtSliderViewHolder extends SelfInflatingViewHolder {

    private final TextView header;
    private final TextView balance;
    private final Button payButton;

    public BulkDebtSliderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_summary_bulk_header, inflater, parent);
        header = itemView.findViewById(R.id.header);
        balance = itemView.findViewById(R.id.balance);
        payButton = itemView.findViewById(R.id.month_receipt);
    }

    /**
     * The payment kind passed to the pay listener, read at click time.
     */
    public abstract PaymentInfo.Type getPaymentType();

    /**
     * String resource shown as the slide's header.
     */
    public abstract @StringRes int getLabel();

    /**
     * A missing status (no debt of this kind) hides the slide.
     */
    public void bind(final AccountPaymentStatus status, final OnPayClickListener onPayClickListener) {
        // A recycled holder hidden here is shown again by the next bind with a status.
        if (status == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        // A recycled holder may have been hidden by an earlier null status.
        itemView.setVisibility(View.VISIBLE);
        header.setText(getLabel());
        balance.setText(StringsHelper.getFormattedPrice(status.getSum(), "0.00", true));
        payButton.setText(R.string.pay);
        payButton.setOnClickListener(view -> {
            // status is captured at bind; the payment kind comes from the subclass when the button
            // is clicked.
            if (onPayClickListener != null) onPayClickListener.onPayClickListener(getPaymentType(), status);
        });
        // A debtor's pay button is highlighted, as in the bulk header.
        if (Boolean.TRUE.equals(status.isDebtor())) {
            payButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(payButton.getContext(), R.color.message_for_debtor)));
        } else {
            // A null tint restores the button's own tint, also on a holder that showed a debtor. A
            // null isDebtor lands here too.
            payButton.setBackgroundTintList(null);
        }
    }

    public interface OnPayClickListener {
        void onPayClickListener(final PaymentInfo.Type paymentType, AccountPaymentStatus status);
    }
}
