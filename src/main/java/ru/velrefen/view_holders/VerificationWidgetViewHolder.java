/*
 * Wraps an existing widget view that holds a QR scan button and a manual input link, forwarding
 * their clicks to a listener and showing or hiding the whole widget.
 */
package ru.velrefen.view_holders;

import android.view.View;

import ru.velrefen.R;

public class VerificationWidgetViewHolder {

    private View itemView;
    private View qrButton;
    private View manualButton;
    public VerificationWidgetViewHolder(View itemView) {
        this.itemView = itemView;
        qrButton = itemView.findViewById(R.id.qr_button);
        manualButton = itemView.findViewById(R.id.qr_hand_input_link);
    }

    public void bind(final VerificationWidgetListener listener) {
        // The listener is checked at click time, so binding null leaves both buttons clickable but
        // doing nothing.
        qrButton.setOnClickListener(view-> {
            if (listener != null)
                listener.onScanClicked();
        });
        manualButton.setOnClickListener(view-> {
            if (listener != null)
                listener.onManualClicked();
        });
    }

    public void show() {
        itemView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the widget takes no space while hidden.
        itemView.setVisibility(View.GONE);
    }

    public interface VerificationWidgetListener {
        void onScanClicked();
        void onManualClicked();
    }
}
