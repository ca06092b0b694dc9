/*
 * Shows one past QR payment in the list: the billing month header, creation date, formatted sum,
 * coloured status and personal account. bind fills these from a QrPayment and routes row clicks
 * and repeat-button clicks to two optional listeners, each of which gets the bound payment.
 */
package ru.velrefen.screens.qr.payments.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.nvs.android.R;
import ru.velrefen.repository.models.QrPayment;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class QrPaymentViewHolder extends SelfInflatingViewHolder {
    private TextView paymentDateHeader;
    private TextView paymentSum;
    private TextView paymentDate;
    private TextView paymentStatus;
    private TextView paymentAccount;
    private View repeatButton;

    QrPaymentViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        // The layout and the account id come from ru.velrefen.R while the other ids come from
        // ru.velrefen.nvs.android.R; changing an import moves lookups to the other resource class.
        super(ru.velrefen.R.layout.item_payment, inflater, parent);
        paymentDateHeader = itemView.findViewById(R.id.payment_data_header);
        paymentSum = itemView.findViewById(R.id.payment_price);
        paymentDate = itemView.findViewById(R.id.payment_period);
        paymentStatus = itemView.findViewById(R.id.payment_status);
        paymentAccount = itemView.findViewById(ru.velrefen.R.id.payment_account);
        repeatButton = itemView.findViewById(R.id.repeat_button);
    }

    public interface OnQrPaymentClickListener {
        void qrPaymentClicked(final QrPayment qrPayment);
    }

    public interface OnQrRepeatPaymentClickListener {
        void qrRepeatPaymentClicked(final QrPayment qrPayment);
    }

    /**
     * Both listeners may be null; the null check happens at click time, so a row whose listener is
     * absent does nothing when tapped. The listener values are captured at bind time, so a
     * listener set on the adapter later reaches this row only after it is bound again.
     */
    public void bind(final QrPayment qrPayment,
                     final OnQrPaymentClickListener onQrPaymentClickListener,
                     final OnQrRepeatPaymentClickListener onQrRepeatPaymentClickListener) {
        // Reads from getClientData() twice in this method, so the payment must carry client data
        // or binding fails on the first dereference.
        paymentDateHeader.setText(DatesHelper.getFormattedMonthWithYear(qrPayment.getClientData().getPaymentPeriod()));
        paymentDate.setText(qrPayment.getFormattedCreationDate());
        // The pattern string and the flag are passed through unchanged; how the sum is rendered
        // depends entirely on StringsHelper.
        paymentSum.setText(StringsHelper.getFormattedPrice(qrPayment.getPaymentSum(), "0.00", true));
        paymentStatus.setText(qrPayment.getStatusStr());
        // The status text and its colour both come from the model, so the two always match the
        // same status.
        paymentStatus.setTextColor(qrPayment.getStatusColor());
        paymentAccount.setText(qrPayment.getClientData().getPersonalAccount());

        // The whole row is clickable, not just a child view, and the repeat button handles its own
        // clicks separately.
        itemView.setOnClickListener(view -> {
            if (onQrPaymentClickListener != null) {
                onQrPaymentClickListener.qrPaymentClicked(qrPayment);
            }
        });

        repeatButton.setOnClickListener(
                view -> {
                    if (onQrRepeatPaymentClickListener != null) {
                        onQrRepeatPaymentClickListener.qrRepeatPaymentClicked(qrPayment);
                    }
                }
        );
    }
}
