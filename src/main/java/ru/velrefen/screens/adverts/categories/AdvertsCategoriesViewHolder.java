/*
 * Row view for one advert category. It shows the name, tints the row background by selection
 * state, shows a lock on private categories when the user is not verified, and passes taps on to a
 * listener.
 */
package ru.velrefen.screens.adverts.categories;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.repository.models.AdvertCategory;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class AdvertsCategoriesViewHolder extends SelfInflatingViewHolder {

    private final TextView categoryNameView;
    private final View lockView;
    private boolean userVerified;

    AdvertsCategoriesViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_advert_category, inflater, parent);
        categoryNameView = itemView.findViewById(R.id.category_name);
        lockView = itemView.findViewById(R.id.lock_image);
    }

    void setUserVerified(boolean userVerified) {
        this.userVerified = userVerified;
    }

    public void bind(AdvertCategory category, OnItemClickListener listener) {
        // Selected categories get the emphasis colour and others get the main background colour;
        // SRC_IN paints this colour while keeping the background's alpha.
        final int color = ContextCompat.getColor(App.getContext(), category.isSelected()? R.color.bkg_emphasis_basic: R.color.bkg_main_basic);
        itemView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        categoryNameView.setText(category.getName());
        // For example, an unverified user with a private category sees the lock, while a verified
        // user never sees it.
        lockView.setVisibility(!userVerified && category.isPrivate()?View.VISIBLE:View.GONE);
        itemView.setOnClickListener(v->{if(listener!=null)listener.onItemClicked(category);});
    }

    public interface OnItemClickListener {
        void onItemClicked(@NonNull AdvertCategory category);
    }
}
