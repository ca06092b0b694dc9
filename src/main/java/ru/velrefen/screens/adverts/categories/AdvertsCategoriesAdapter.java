/*
 * Adapter that lists advert categories, creating one AdvertsCategoriesViewHolder per row and
 * binding each row to the AdvertCategory at its position and the shared click listener. The
 * verified flag is copied into each holder only when the holder is created, so setUserVerified
 * must be called before the list creates its rows.
 */
package ru.velrefen.screens.adverts.categories;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.AdvertCategory;

public class AdvertsCategoriesAdapter extends MainAdapter {

    private AdvertsCategoriesViewHolder.OnItemClickListener mOnItemClickListener;
    private boolean userVerified;

    AdvertsCategoriesAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    void setUserVerified(boolean userVerified) {
        this.userVerified = userVerified;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A holder keeps the flag it is given here, and later calls to setUserVerified do not
        // reach holders that already exist.
        AdvertsCategoriesViewHolder viewHolder = new AdvertsCategoriesViewHolder(getInflater(), parent);
        viewHolder.setUserVerified(userVerified);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((AdvertsCategoriesViewHolder)holder).bind(((AdvertCategory)getItems().get(position)), mOnItemClickListener);
    }

    void setOnItemClickListener(AdvertsCategoriesViewHolder.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
