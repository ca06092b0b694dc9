package ru.velrefen.view_holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AutoPaymentInfo;

/**
 * Row of an auto-payment that is off: a switch to turn it on and the link to its offer.
 */
public class AutoPaymentOffViewHolder extends SelfInflatingViewHolder {

    private final SwitchCompat switchButton;
    private final TextView license;

    public AutoPaymentOffViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_auto_payment_off, inflater, parent);
        switchButton = itemView.findViewById(R.id.switch_button);
        license = itemView.findViewById(R.id.license);
    }

    public void bind(final AutoPaymentInfo info, final OnStateChangeListener onStateChangeListener) {
        // No personal account gives a null URL, which hides the link just like an empty one.
        final String offerUrl = info.getPersonalAccount() != null ? info.getPersonalAccount().getOfferAutoPayUrl() : null;
        license.setVisibility(TextUtils.isEmpty(offerUrl) ? View.GONE : View.VISIBLE);
        license.setOnClickListener(view -> {
            // offerUrl is captured at bind, so the tap passes this row's URL. The link is hidden
            // when it is null or empty.
            if (onStateChangeListener != null) onStateChangeListener.onLicenseClicked(offerUrl);
        });
        // A recycled row may still show the switch on.
        switchButton.setChecked(false);
        // The switch stays off until the auto-payment is really started and the row is bound again.
        switchButton.setOnClickListener(view -> {
            // The click has already toggled the switch on; this undoes it before the listener is
            // told.
            switchButton.setChecked(false);
            if (onStateChangeListener != null) onStateChangeListener.onAutoPaymentSwitchOn();
        });
    }

    public interface OnStateChangeListener {
        void onAutoPaymentSwitchOn();

        void onLicenseClicked(String url);
    }
}
