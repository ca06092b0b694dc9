/*
 * Renders one ConfigurationItem as a list row. The constructor inflates the row layout and looks
 * up both text views once. bind runs on each reuse of the holder: it applies selection shading,
 * the display name, the optional description, and a click handler that passes the item to
 * OnAddressClickListener.
 */
package ru.velrefen.screens.login.adresses;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.repository.models.ConfigurationItem;

class RegistrationAddressViewHolder extends RecyclerView.ViewHolder {

    private final TextView name;
    private final TextView description;

    RegistrationAddressViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(createView(inflater, parent));
        name = itemView.findViewById(R.id.name);
        description = itemView.findViewById(R.id.description);
    }

    public void bind(final ConfigurationItem configurationItem, final OnAddressClickListener onAddressClickListener) {
        Context context = App.getContext();
        // Rows are recycled, so both branches must set a colour; otherwise a reused row would keep
        // the previous item's shading.
        int backgroundColorResource = configurationItem.isSelected() ? R.color.on_bkg_shading_basic : R.color.bkg_main_basic;
        ImagesHelper.fill(context, itemView.getBackground(), backgroundColorResource);
        String nameForClient = configurationItem.getNameForClient();
        // Uses getName when getNameForClient is null or empty.
        String displayName = TextUtils.isEmpty(nameForClient) ? configurationItem.getName() : nameForClient;
        name.setText(displayName);
        // An empty description is hidden with GONE so the row takes no space for it.
        description.setVisibility(TextUtils.isEmpty(configurationItem.getDescription()) ? View.GONE : View.VISIBLE);
        description.setText(configurationItem.getDescription());
        itemView.setOnClickListener(view -> onAddressClickListener.onAddressClicked(configurationItem));
    }

    public static View createView(final LayoutInflater inflater, final ViewGroup parent) {
        return inflater.inflate(R.layout.item_registration_address, parent, false);
    }

    public interface OnAddressClickListener {
        void onAddressClicked(ConfigurationItem configurationItem);
    }
}
