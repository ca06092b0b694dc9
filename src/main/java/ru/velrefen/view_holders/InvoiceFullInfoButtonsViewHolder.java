/*
 * Shows an invoice's total on the pay button and hands payment taps to the caller. bind formats
 * the sum with the pattern "0.00". It then shows or hides the button and its text container
 * together, depending on whether the invoice can be paid.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.Invoice;

public class InvoiceFullInfoButtonsViewHolder extends SelfInflatingViewHolder {

    private TextView invoiceSumValue;
    private View payButton;
    private View payButtonTexts;

    public InvoiceFullInfoButtonsViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_invoice_full_info_buttons, inflater, parent);
        invoiceSumValue = itemView.findViewById(R.id.pay_button_value);
        payButton = itemView.findViewById(R.id.month_receipt);
        payButtonTexts = itemView.findViewById(R.id.pay_button_text_container);
    }

    public void bind(final Invoice invoice, final OnPayClickListener onPayClickListener) {
        invoiceSumValue.setText(StringsHelper.getFormattedPrice(invoice.getSum(), "0.00", true));
        // Both views follow canPay, so the button and its text container always appear or vanish
        // together.
        payButton.setVisibility(invoice.canPay() ? View.VISIBLE : View.GONE);
        payButtonTexts.setVisibility(invoice.canPay() ? View.VISIBLE : View.GONE);

        // The handler is reinstalled on every bind, so it refers to the invoice now shown. A null
        // listener ignores taps.
        payButton.setOnClickListener(v -> {
            if (onPayClickListener != null) {
                onPayClickListener.onPayClicked(invoice);
            }
        });
    }

    public interface OnPayClickListener {
        void onPayClicked(Invoice invoice);
    }
}
