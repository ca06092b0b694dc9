/*
 * Makes a whole dashboard row act as a rate-app button. bind sets a click listener on the item
 * view that calls onRateAppClicked, and with a null listener a click does nothing.
 */
package ru.velrefen.screens.dashboard.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.R;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * Оценить приложение вью холдер
 */
public class RateAppViewHolder extends SelfInflatingViewHolder {

    RateAppViewHolder(final LayoutInflater layoutInflater, final ViewGroup parent) {
        super(R.layout.item_rate_app_button, layoutInflater, parent);
    }

    public void bind(OnRateClickListener onRateClickListener) {
        itemView.setOnClickListener(view -> {
            if (onRateClickListener != null) onRateClickListener.onRateAppClicked();
        });
    }

    public interface OnRateClickListener {
        void onRateAppClicked();
    }
}
