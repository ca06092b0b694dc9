/*
 * Fills a row for an active auto-payment from AutoPaymentInfo: the next charge date placed into a
 * string resource, the receipt e-mail, an edit button and a switch shown as on. A tap on the edit
 * button passes the payment's id and current e-mail out, and a tap on the switch only reports the
 * wish to turn it off, so the row itself changes nothing until it is bound again.
 */
package ru.velrefen.view_holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AutoPaymentInfo;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.repository.models.AutoPayment;

/**
 * Row of an auto-payment that is on: the next charge date, the e-mail for its receipts (with an
 * edit button) and a switch to turn it off.
 */
public class AutoPaymentOnViewHolder extends SelfInflatingViewHolder {

    private final TextView nextPaymentDate;
    private final TextView email;
    private final View editEmailButton;
    private final SwitchCompat switchButton;

    public AutoPaymentOnViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_auto_payment_on, inflater, parent);
        nextPaymentDate = itemView.findViewById(R.id.next_payment_date);
        email = itemView.findViewById(R.id.email);
        editEmailButton = itemView.findViewById(R.id.edit_email_button);
        switchButton = itemView.findViewById(R.id.switch_button);
    }

    public void bind(final AutoPaymentInfo info, final OnStateChangeListener onStateChangeListener, final OnSetEmailAutoPayment onSetEmailAutoPayment) {
        // The auto-payment is used below without a null check, so this holder needs an info whose
        // auto-payment is set.
        final AutoPayment autoPayment = info.getAutoPayment();
        nextPaymentDate.setText(itemView.getContext().getString(R.string.auto_payment_will,
                DatesHelper.getFormattedDateWithTextMonth(autoPayment.getNextPayDate())));
        email.setText(autoPayment.getEmail());
        // A null or empty e-mail hides the line, as TextUtils.isEmpty treats both alike.
        email.setVisibility(TextUtils.isEmpty(autoPayment.getEmail()) ? View.GONE : View.VISIBLE);
        editEmailButton.setOnClickListener(view -> {
            if (onSetEmailAutoPayment != null) onSetEmailAutoPayment.onSetEmail(autoPayment.getId(), autoPayment.getEmail());
        });
        switchButton.setChecked(true);
        // The switch stays on until the stop is confirmed and the row is bound again.
        switchButton.setOnClickListener(view -> {
            // A tap on a SwitchCompat has already toggled it off by the time the click listener
            // runs, so it is set back on here.
            switchButton.setChecked(true);
            if (onStateChangeListener != null) onStateChangeListener.onAutoPaymentSwitchOff();
        });
    }

    public interface OnStateChangeListener {
        void onAutoPaymentSwitchOff();
    }

    public interface OnSetEmailAutoPayment {
        void onSetEmail(int paymentId, String email);
    }
}
