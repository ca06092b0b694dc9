/*
 * Shows a mixed list of category Services, plain Services and ServicesOffer entries, with a
 * separate view holder layout for each. getItemViewType maps each item to a FieldTypes ordinal,
 * onCreateViewHolder turns that number back into the enum to build the matching holder, and
 * onBindViewHolder repeats the lookup so the holder and item casts line up. Plain service rows and
 * the offer row each get their own listener, set through the two setters.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.ServicesOffer;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.Service;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class CategoryAdapter extends MainAdapter {

    /**
     * Passed to plain Service rows only; category rows are bound with null.
     */
    private ThirdLevelServiceViewHolder.OnServiceClickListener onServiceClickListener;
    /**
     * Receives the offer URL when the offer button is tapped.
     */
    private ServiceOfferViewHolder.OnServiceOfferClickListener mOnServiceOfferClickListener;


    public CategoryAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal returned by getItemViewType, so values()[viewType] gives back
        // the same constant; for example 1 maps to SERVICE.
        CategoryAdapter.FieldTypes fieldType = CategoryAdapter.FieldTypes.values()[viewType];
        SelfInflatingViewHolder viewHolder = null;
        switch (fieldType) {
            case CATEGORY:
                viewHolder = new ThirdLevelCategoryViewHolder(R.layout.item_category_level_3, getInflater(), parent);
                break;
            case SERVICE:
                viewHolder = new ThirdLevelServiceViewHolder(getInflater(), parent);
                break;
            case OFFER:
                viewHolder = new ServiceOfferViewHolder(getInflater(), parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);
        // The type is recomputed from the item rather than read from the holder, so the casts
        // below match what onCreateViewHolder built for this position.
        CategoryAdapter.FieldTypes fieldType = CategoryAdapter.FieldTypes.values()[getItemViewType(position)];
        switch (fieldType) {
            case CATEGORY:
                ThirdLevelCategoryViewHolder categoryViewHolder = (ThirdLevelCategoryViewHolder) holder;
                // Category rows are given no click listener.
                categoryViewHolder.bind((Service) item, null);
                break;
            case SERVICE:
                ThirdLevelServiceViewHolder serviceViewHolder = (ThirdLevelServiceViewHolder) holder;
                serviceViewHolder.bind((Service) item, onServiceClickListener);
                break;
            case OFFER:
                ServiceOfferViewHolder offerViewHolder = (ServiceOfferViewHolder) holder;
                // Only the offer URL reaches the holder, not the ServicesOffer object.
                offerViewHolder.bind(((ServicesOffer) item).getOfferUrl(), mOnServiceOfferClickListener);
                break;
        }
    }

    public void setOnServiceClickListener(ThirdLevelServiceViewHolder.OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }

    public void setOnServiceOfferClickListener(ServiceOfferViewHolder.OnServiceOfferClickListener onServiceOfferClickListener) {
        this.mOnServiceOfferClickListener = onServiceOfferClickListener;
    }

    /**
     * Services split on isCategory: a category yields CATEGORY.ordinal() (0), any other Service
     * yields SERVICE.ordinal() (1), and a ServicesOffer yields OFFER.ordinal() (2).
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        if (item instanceof Service) {
            return ((Service) item).isCategory() ?
                    CategoryAdapter.FieldTypes.CATEGORY.ordinal() :
                    CategoryAdapter.FieldTypes.SERVICE.ordinal();
        } else if (item instanceof ServicesOffer) {
            return CategoryAdapter.FieldTypes.OFFER.ordinal();
        }
        return -1;
    }

    /**
     * The ordinals double as view type numbers, so the order of these constants decides which int
     * each row type uses; getItemViewType and both switch statements rely on that same order.
     */
    enum FieldTypes {
        CATEGORY,
        SERVICE,
        OFFER
    }
}
