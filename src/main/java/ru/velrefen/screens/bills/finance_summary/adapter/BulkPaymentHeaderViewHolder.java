/*
 * Shows the header row of a bulk payment block: the balance comes from the account status sum, and
 * the header and pay-button texts depend on the payment type. The constructor inflates the layout
 * and looks up the views once, and bind is then called for each row the holder shows. Pay taps
 * pass the bound type and status to the caller's listener. The pay button is tinted when the
 * account is a debtor.
 */
package ru.velrefen.screens.bills.finance_summary.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.nvs.android.R;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class BulkPaymentHeaderViewHolder extends SelfInflatingViewHolder {

    private final TextView header;
    private final TextView balance;
    private final Button payButton;

    /**
     * Package-private, so only code in this adapter package can create the holder.
     */
    BulkPaymentHeaderViewHolder(LayoutInflater inflater, final ViewGroup parent) {
        super(ru.velrefen.R.layout.item_summary_bulk_header, inflater, parent);

        header = itemView.findViewById(R.id.header);
        balance = itemView.findViewById(ru.velrefen.R.id.balance);
        payButton = itemView.findViewById(ru.velrefen.R.id.month_receipt);
    }

    /**
     * Formats the sum with the "0.00" pattern. For example, a sum of 1250.5 is shown through
     * StringsHelper as a price with two decimals.
     */
    public void bind(final PaymentInfo.Type type, final AccountPaymentStatus accountPaymentStatus, OnPayClickListener onPayClickListener) {
        // sum
        balance.setText(StringsHelper.getFormattedPrice(accountPaymentStatus.getSum(), "0.00", true));

        // header
        switch (type) {
            // Only the three bulk types are handled here. Any other type leaves the header and
            // button texts as they were.
            case BULK_TOTAL_PAYMENT:
                header.setText(ru.velrefen.R.string.summary_screen_total_header);
                // The total block says "pay all", while the utilities and repair blocks use the
                // plain "pay" label.
                payButton.setText(ru.velrefen.R.string.summary_screen_pay_all);
                break;
            case BULK_UTILITIES_PAYMENT:
                header.setText(ru.velrefen.R.string.summary_screen_hcu_header);
                payButton.setText(ru.velrefen.R.string.pay);
                break;
            case BULK_REPAIR_PAYMENT:
                header.setText(ru.velrefen.R.string.summary_screen_repair_header);
                payButton.setText(ru.velrefen.R.string.pay);
                break;
        }

        // The listener is checked for null at click time, so a null listener makes the button do
        // nothing instead of failing.
        payButton.setOnClickListener(view -> {
            if (onPayClickListener != null) onPayClickListener.onPayClickListener(type, accountPaymentStatus);
        });
        //выделяем кнопку оплаты цветом для должника
        if (accountPaymentStatus.isDebtor()) {
            // The debtor tint is applied only when isDebtor() is true.
            payButton.setBackgroundTintList(ColorStateList.valueOf(payButton.getContext().getResources().getColor(ru.velrefen.R.color.message_for_debtor)));
        }
    }

    public interface OnPayClickListener {
        void onPayClickListener(final PaymentInfo.Type paymentType, AccountPaymentStatus status);
    }
}
