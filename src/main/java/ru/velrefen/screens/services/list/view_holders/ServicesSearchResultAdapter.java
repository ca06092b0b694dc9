/*
 * Drives the search-result list, which can mix an address selector, matching services, an
 * extra-button item and a no-results item. getItemViewType maps each item's class to a FieldTypes
 * ordinal, onCreateViewHolder turns that ordinal back into a holder, and onBindViewHolder repeats
 * the mapping to cast and bind. Unlike ServicesAdapter, every Service becomes a SERVICE row
 * whether or not it is a category. Listeners are held in fields filled by the setters and passed
 * to holders when rows are bound.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.adapter_items.NoServicesFound;
import ru.velrefen.adapters.adapter_items.ServiceExtraButton;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;
import ru.velrefen.view_holders.AddressSelectorViewHolder;
import ru.velrefen.view_holders.NoServicesViewHolder;
import ru.velrefen.view_holders.SelfInflatingViewHolder;
import ru.velrefen.widgets.AddressSelectorView;

public class ServicesSearchResultAdapter extends MainAdapter {

    private ExtraButtonViewHolder.OnExtraClickListener mOnExtraClickListener;
    private ServiceSearchResultViewHolder.OnServiceClickListener onServiceClickListener;
    private AddressSelectorView.OnAddressClickListener mOnAddressClickListener;

    public ServicesSearchResultAdapter(final LayoutInflater inflater) {
        super(inflater);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        SelfInflatingViewHolder holder = null;
        // viewType comes from getItemViewType, so it indexes FieldTypes directly.
        FieldTypes type = FieldTypes.values()[viewType];
        switch (type) {
            case ADDRESS:
                holder = new AddressSelectorViewHolder(getInflater(), viewGroup);
                break;
            case SERVICE:
                holder = new ServiceSearchResultViewHolder(getInflater(), viewGroup);
                break;
            case ALL_SERVICES:
                holder = new ExtraButtonViewHolder(getInflater(), viewGroup);
                break;
            case SERVICES_NOT_FOUND:
                // onBindViewHolder has no case for this type, so nothing from the NoServicesFound
                // item is passed to this holder.
                holder = new NoServicesViewHolder(getInflater(), viewGroup);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);
        // Working the type out from the item keeps the holder and item casts in line with what
        // onCreateViewHolder built for this position.
        FieldTypes type = FieldTypes.values()[getItemViewType(position)];
        switch (type) {
            case ADDRESS:
                ((AddressSelectorViewHolder) holder).bind((ConfigurationItem) item, mOnAddressClickListener);
                break;
            case SERVICE:
                ((ServiceSearchResultViewHolder) holder).bind((Service) item, onServiceClickListener);
                break;
            case ALL_SERVICES:
                ((ExtraButtonViewHolder) holder).bind((ServiceExtraButton) item, mOnExtraClickListener);
                break;
        }
    }

    /**
     * Read only while rows are bound, so rows bound before this call were given the earlier
     * listener.
     */
    public void setOnServiceClickListener(@NonNull ServiceSearchResultViewHolder.OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }

    public void setOnExtraClickListener(@NonNull ExtraButtonViewHolder.OnExtraClickListener onExtraClickListener) {
        this.mOnExtraClickListener = onExtraClickListener;
    }

    public void setOnAddressClickListener(@NonNull AddressSelectorView.OnAddressClickListener onAddressClickListener) {
        this.mOnAddressClickListener = onAddressClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        // Classes are checked in order, so a NoServicesFound item gives ordinal 3, and an item
        // matching none of the four classes gives -1.
        if (item instanceof ConfigurationItem) {
            return FieldTypes.ADDRESS.ordinal();
        } else if ((item instanceof Service)) {
            return FieldTypes.SERVICE.ordinal();
        } else if (item instanceof ServiceExtraButton) {
            return FieldTypes.ALL_SERVICES.ordinal();
        } else if (item instanceof NoServicesFound) {
            return FieldTypes.SERVICES_NOT_FOUND.ordinal();
        }

        return -1;
    }

    /**
     * Ordinals 0 to 3 are the view-type integers shared by getItemViewType, onCreateViewHolder and
     * onBindViewHolder.
     */
    enum FieldTypes {
        ADDRESS,
        SERVICE,
        ALL_SERVICES,
        SERVICES_NOT_FOUND
    }
}
