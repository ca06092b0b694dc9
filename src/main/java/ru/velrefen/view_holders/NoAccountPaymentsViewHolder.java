/*
 * Empty-state row for payments that picks its message by payment type.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.repository.models.PaymentInfo;

public class NoAccountPaymentsViewHolder extends SelfInflatingViewHolder {

    private TextView text;

    public NoAccountPaymentsViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_no_account_payments, inflater, parent);
        text = itemView.findViewById(R.id.empty_screen_text);
    }

    public void bind(final PaymentInfo.Type type) {
        // Only REPAIR and UTILITIES set text; any other type leaves the current text unchanged. A
        // null type throws NullPointerException at the switch.
        switch (type) {
            case REPAIR:
                text.setText(R.string.repair_payments_empty_message);
                break;
            case UTILITIES:
                text.setText(R.string.utilities_payments_empty_message);
                break;
            default:
                break;
        }
    }
}
