/*
 * Adapter that shows AttachedFile items as images in a RecyclerView-based pager. getItemViewType
 * maps each item to a ViewTypes ordinal. onCreateViewHolder turns that ordinal back into a
 * constant and inflates item_image into an ImageViewHolder. onBindViewHolder then passes the item
 * and the shared click listener to that holder.
 */
package ru.velrefen.adapters.pagers;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.view_holders.ImageViewHolder;

public class ImagesRecyclerViewPagerAdapter extends MainAdapter {
    enum ViewTypes {
        IMAGE
    }

    /**
     * Null until setImageClickListener is called; the same instance is handed to every holder at
     * bind time.
     */
    private ImageViewHolder.ImageClickListener imageClickListener;

    public ImagesRecyclerViewPagerAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // values()[viewType] accepts only real ordinals, so each item must be an AttachedFile for
        // this lookup to resolve.
        ViewTypes viewTypes = ViewTypes.values()[viewType];
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewTypes) {
            case IMAGE:
                viewHolder = new ImageViewHolder(getInflater().inflate(R.layout.item_image, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object model = getItems().get(position);
        ViewTypes viewType = ViewTypes.values()[getItemViewType(position)];
        switch (viewType) {
            case IMAGE:
                ((ImageViewHolder) holder).bind((AttachedFile) model, imageClickListener);
                break;
        }
    }

    public void setImageClickListener(ImageViewHolder.ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItems().get(position) instanceof AttachedFile) {
            return ViewTypes.IMAGE.ordinal();
        }
        return -1;
    }
}
