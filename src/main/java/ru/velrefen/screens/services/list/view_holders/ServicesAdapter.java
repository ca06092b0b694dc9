/*
 * Drives one RecyclerView list that mixes an address selector, root category items, categories in
 * two styles and plain services. getItemViewType checks each item's class and Service flags and
 * encodes the result as a FieldTypes ordinal. onCreateViewHolder turns that ordinal back into the
 * matching holder, and onBindViewHolder works it out again to cast both holder and item before
 * binding. Click listeners are kept in fields and passed to holders only at bind time, so a setter
 * affects only rows bound after it is called. Items and the inflater come from the MainAdapter
 * base.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.adapter_items.ServicesRootCategories;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;
import ru.velrefen.view_holders.AddressSelectorViewHolder;
import ru.velrefen.view_holders.RootServiceViewHolder;
import ru.velrefen.view_holders.SelfInflatingViewHolder;
import ru.velrefen.widgets.AddressSelectorView;

public class ServicesAdapter extends MainAdapter {

    private ServiceViewHolder.OnServiceClickListener onServiceClickListener;
    private RootServiceViewHolder.OnServiceClickListener onServiceRootCategoryClickListener;
    private AddressSelectorView.OnAddressClickListener mOnAddressClickListener;
    private CategoryViewHolder.OnServiceClickListener onCategoryClickListener;
    /**
     * Both flags are fixed at construction and only the SMALL_CATEGORY holder receives them.
     */
    private final boolean showServiceCategory;
    private final boolean showServicePrice;

    public ServicesAdapter(final LayoutInflater inflater, boolean showCategory, boolean showServicePrice) {
        super(inflater);

        this.showServiceCategory = showCategory;
        this.showServicePrice = showServicePrice;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        SelfInflatingViewHolder holder = null;
        // viewType is the ordinal returned by getItemViewType, so both methods must use the same
        // FieldTypes enum for the index to map back to the right constant.
        FieldTypes type = FieldTypes.values()[viewType];
        switch (type) {
            case ADDRESS:
                holder = new AddressSelectorViewHolder(getInflater(), viewGroup);
                break;
            case ROOT_CATEGORY:
                holder = new RootCategoriesViewHolder(getInflater(), viewGroup);
                break;
            case CATEGORY:
                holder = new CategoryViewHolder(getInflater(), viewGroup);
                break;
            case SMALL_CATEGORY:
                // This holder takes the price flag before the category flag, the opposite of the
                // order in this adapter's constructor.
                holder = new CategorySmallViewHolder(showServicePrice, showServiceCategory, getInflater(), viewGroup);
                break;
            case SERVICE:
                holder = new ServiceViewHolder(getInflater(), viewGroup);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);
        // The type is computed again from the item, so the casts below follow the same mapping
        // onCreateViewHolder used to build this holder.
        FieldTypes type = FieldTypes.values()[getItemViewType(position)];
        switch (type) {
            case ADDRESS:
                ((AddressSelectorViewHolder) holder).bind((ConfigurationItem) item, mOnAddressClickListener);
                break;
            case ROOT_CATEGORY:
                ((RootCategoriesViewHolder) holder).bind((ServicesRootCategories) item, onServiceRootCategoryClickListener);
                break;
            case CATEGORY:
                ((CategoryViewHolder) holder).bind((Service) item, onCategoryClickListener);
                break;
            case SMALL_CATEGORY:
                ((CategorySmallViewHolder) holder).bind((Service) item, onCategoryClickListener);
                break;
            case SERVICE:
                ((ServiceViewHolder) holder).bind((Service) item, onServiceClickListener);
                break;
        }
    }

    /**
     * Only stored here; holders get it when they are bound, so rows bound before this call were
     * given the earlier value, which may be null.
     */
    public void setOnServiceClickListener(@NonNull ServiceViewHolder.OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }

    public void setOnServiceRootCategoryClickListener(@NonNull RootServiceViewHolder.OnServiceClickListener onServiceClickListener) {
        this.onServiceRootCategoryClickListener = onServiceClickListener;
    }

    public void setOnAddressClickListener(@NonNull AddressSelectorView.OnAddressClickListener onAddressClickListener) {
        this.mOnAddressClickListener = onAddressClickListener;
    }

    public void setOnCategoryClickListener(@NonNull CategoryViewHolder.OnServiceClickListener onCategoryClickListener) {
        this.onCategoryClickListener = onCategoryClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        if (item instanceof ConfigurationItem) {
            return FieldTypes.ADDRESS.ordinal();
        } else if ((item instanceof Service)) {
            // A Service is split by two flags. A category without tiles view gives CATEGORY, a
            // category with tiles view gives SMALL_CATEGORY, and a non-category gives SERVICE
            // whatever its tiles flag. For example, isCategory true with getTilesView true gives
            // ordinal 3.
            if (((Service) item).isCategory() && !((Service) item).getTilesView())
                return FieldTypes.CATEGORY.ordinal();
            else if (((Service) item).isCategory() && ((Service) item).getTilesView())
                return FieldTypes.SMALL_CATEGORY.ordinal();
            else if (!((Service) item).isCategory())
                return FieldTypes.SERVICE.ordinal();
        } else if (item instanceof ServicesRootCategories) {
            return FieldTypes.ROOT_CATEGORY.ordinal();
        }

        // Reached for items that are not a ConfigurationItem, a Service or a
        // ServicesRootCategories.
        return -1;
    }

    /**
     * The order of the constants sets the view-type integers, from ADDRESS at 0 to SERVICE at 4.
     */
    enum FieldTypes {
        ADDRESS,
        ROOT_CATEGORY,
        CATEGORY,
        SMALL_CATEGORY,
        SERVICE
    }
}
