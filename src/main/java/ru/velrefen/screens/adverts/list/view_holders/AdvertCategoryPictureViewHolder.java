/*
 * Shows an advert category's picture as one list row: the constructor inflates the row and builds
 * one image transformation, and each bind loads the category file's URL into the row's image
 * through Glide with that transformation.
 */
package ru.velrefen.screens.adverts.list.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.repository.models.AdvertCategory;

public class AdvertCategoryPictureViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private MultiTransformation multiTransformation;

    AdvertCategoryPictureViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(createView(inflater, container));
        imageView = itemView.findViewById(R.id.advert_image);
        // Glide applies these in order, first fitting the image and then cropping it to the view.
        // The result is built once per holder and reused on every bind.
        multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop());
    }

    public void bind(AdvertCategory advertCategory) {
        Glide.with(App.getContext())
                .load(advertCategory.getFile().getUrl())
                .transform(multiTransformation)
                .into(imageView);
    }

    /**
     * Passing false lets RecyclerView attach the row itself, while the parent still supplies the
     * layout params.
     */
    public static View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.item_advert_category_picture, container, false);
    }
}
