/*
 * Address selector that inflates its layout into itself, shows the configuration item's name,
 * sends clicks on the whole view to a listener and shows a marker while some meters lack values.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import ru.velrefen.R;
import ru.velrefen.repository.models.ConfigurationItem;

public class AddressSelectorView extends RelativeLayout {

    private final AppCompatTextView apartment;
    private final View marker;

    public AddressSelectorView(Context context) {
        this(context, null);
    }

    public AddressSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.widget_address_selector, this);
        apartment = findViewById(R.id.apartment);
        marker = findViewById(R.id.marker);
    }

    public void bind(final ConfigurationItem configurationItem, final OnAddressClickListener onAddressClickListener) {
        apartment.setText(configurationItem.getName());

        // The listener is checked when the view is clicked; binding again replaces the previous
        // click listener.
        setOnClickListener(view -> {
            if (onAddressClickListener != null)
                onAddressClickListener.onAddressClicked();
        });

        // Any count above zero, for example 2, shows the marker; zero or less hides it and frees
        // its space.
        marker.setVisibility((configurationItem.getMetersWithoutValuesCount() > 0 ? VISIBLE : GONE));
    }

    public interface OnAddressClickListener {
        void onAddressClicked();
    }
}
