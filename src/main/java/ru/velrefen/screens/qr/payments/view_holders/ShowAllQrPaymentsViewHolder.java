/*
 * Shows a single show-all button at the end of the QR payments list and forwards its click to the
 * listener given to bind.
 */
package ru.velrefen.screens.qr.payments.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.velrefen.R;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class ShowAllQrPaymentsViewHolder extends SelfInflatingViewHolder {
    private View showAllButton;

    ShowAllQrPaymentsViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_qr_show_all_button, inflater, parent);
        showAllButton = itemView.findViewById(R.id.show_all_qr_payments);
    }

    public interface OnShowAllQrPaymentsButtonClickListener {
        void showAllClicked();
    }

    /**
     * The listener is called without a null check, so the adapter must set one before this row is
     * bound.
     */
    public void bind(final OnShowAllQrPaymentsButtonClickListener onShowAllClickListener) {
        showAllButton.setOnClickListener(view -> onShowAllClickListener.showAllClicked());
    }
}
