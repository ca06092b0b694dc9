/*
 * Feeds a RecyclerView a mixed list of AdvertCategory and Advert items held by MainAdapter.
 * getItemViewType maps each item's class to a FieldTypes ordinal, onCreateViewHolder maps that
 * number back to a holder, and onBindViewHolder casts the item and the holder to match. The click
 * listener set through the setter is handed to every advert holder at bind time.
 */
package ru.velrefen.screens.adverts.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertCategory;

public class AdvertsAdapter extends MainAdapter {

    private OnAdvertClickListener onAdvertClickListener;

    /**
     * Each constant's ordinal is the view type number, so a list of one category followed by two
     * adverts gives types 0, 1, 1.
     */
    enum FieldTypes  {
        PICTURE, ADVERT
    }

    public AdvertsAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -1 marks an item of some other class, and no holder is built for it.
        if (viewType != -1) {
            FieldTypes fieldTypes = FieldTypes.values()[viewType];

            switch (fieldTypes) {
                case PICTURE:
                    return new AdvertCategoryPictureViewHolder(inflater, parent);
                case ADVERT:
                    return new AdvertViewHolder(inflater, parent);
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);
        FieldTypes fieldTypes = FieldTypes.values()[getItemViewType(position)];

        switch (fieldTypes) {
            case PICTURE:
                ((AdvertCategoryPictureViewHolder) holder).bind((AdvertCategory) item);
                break;
            // The position passed on counts category rows too, and it decides the card shading.
            case ADVERT:
                ((AdvertViewHolder) holder).bind((Advert) item, position, onAdvertClickListener);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);

        if (item instanceof AdvertCategory) {
            return FieldTypes.PICTURE.ordinal();
        } else if (item instanceof Advert) {
            return FieldTypes.ADVERT.ordinal();
        }

        return -1;
    }

    public void setOnAdvertClickListener(OnAdvertClickListener onAdvertClickListener) {
        this.onAdvertClickListener = onAdvertClickListener;
    }

    public interface OnAdvertClickListener {
        void onAdvertClicked(Advert advert);
    }
}
