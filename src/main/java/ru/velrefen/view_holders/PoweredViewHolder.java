/*
 * Footer row showing a powered-by label and logo that reports taps to a listener. Its look is
 * fixed once in the constructor, and bind only wires the tap.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.velrefen.R;

public class PoweredViewHolder extends SelfInflatingViewHolder {

    private View poweredLayout;
    private TextView textPowered;
    private ImageView imagePowered;

    public PoweredViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_powered, inflater, parent);
        poweredLayout = itemView.findViewById(R.id.powered_layout);
        textPowered = itemView.findViewById(R.id.textPowered);
        imagePowered = itemView.findViewById(R.id.image_powered);

        // The flavour string resource is compared with the literal "NVS". A match uses the English
        // label and logo with caps off. Otherwise the base label and logo are used in capitals.
        if ("NVS".equals(itemView.getContext().getString(R.string.flavour_dbt))) {
            textPowered.setText(itemView.getContext().getString(R.string.powered_by_on_eng));
            imagePowered.setImageResource(R.drawable.ic_velrefen_eng_logo);
            textPowered.setAllCaps(false);
        } else {
            textPowered.setText(itemView.getContext().getString(R.string.powered));
            imagePowered.setImageResource(R.drawable.ic_velrefen_base_logo);
            textPowered.setAllCaps(true);
        }
    }

    /**
     * Replaces the click handler on the whole powered layout. A null listener ignores taps.
     */
    public void bind(final OnPoweredClickListener onPoweredClickListener) {
        poweredLayout.setOnClickListener(v -> {
            if (onPoweredClickListener != null) {
                onPoweredClickListener.onPoweredClicked();
            }
        });
    }

    public interface OnPoweredClickListener {
        void onPoweredClicked();
    }
}
