/*
 * Shows one attached image in a list row, loading it with Glide and reporting taps to a
 * caller-supplied listener. The constructor builds the transformation chain once per holder. Each
 * bind call then either hides the image or loads its URL and installs a fresh click handler.
 */
package ru.velrefen.view_holders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.repository.models.AttachedFile;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    /**
     * Built once in the constructor and reused on every bind, so the dimension lookup does not
     * repeat for each row.
     */
    private final MultiTransformation multiTransformation;

    public ImageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image);
        int radiusInt = App.getContext().getResources().getDimensionPixelSize(R.dimen.radius_6);
        // A zero-pixel radius leaves out RoundedCorners, so only the fit and crop steps run, in
        // the order given.
        if (radiusInt == 0) {
            multiTransformation = new MultiTransformation(new FitCenter(), new CenterCrop());
        } else {
            multiTransformation = new MultiTransformation(new FitCenter(), new CenterCrop(), new RoundedCorners(radiusInt));
        }
    }

    public void bind(final AttachedFile image, final ImageClickListener imageClickListener) {
        // Only an empty URL string hides the image. Clearing the click handler stops a recycled
        // row from reporting the image it showed before.
        if (image.getUrl() != null && image.getUrl().isEmpty()) {
            imageView.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(App.getContext())
                    .load(image.getUrl())
                    .transform(multiTransformation)
                    .into(imageView);
            // The listener is checked when the tap happens, so a null listener makes the tap do
            // nothing.
            itemView.setOnClickListener(view -> {
                if (imageClickListener != null) {
                    imageClickListener.onImageClicked(image);
                }
            });
        }
    }

    public interface ImageClickListener {
        void onImageClicked(final AttachedFile image);
    }
}
