/*
 * Shows the header row of the QR payments list, which holds a scan button and a manual-input link.
 * It inflates its own layout and forwards each click to the listener given to bind.
 */
package ru.velrefen.screens.qr.payments.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.velrefen.R;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class QrButtonViewHolder extends SelfInflatingViewHolder {
    private View qrButton;
    private View mHandInputButton;

    QrButtonViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_qr_button, inflater, parent);
        qrButton = itemView.findViewById(R.id.qr_button);
        mHandInputButton = itemView.findViewById(R.id.qr_hand_input_link);
    }

    public interface OnQrButtonClickListener {
        void scanQr();

        void handInput();
    }

    /**
     * Replaces both click handlers on every call, so a recycled holder always reports to the
     * latest listener. The listener is called without a null check, so the adapter must set a
     * non-null one before rows are bound.
     */
    public void bind(final OnQrButtonClickListener onQrButtonClickListener) {
        qrButton.setOnClickListener(view -> onQrButtonClickListener.scanQr());
        mHandInputButton.setOnClickListener(view -> onQrButtonClickListener.handInput());
    }
}
