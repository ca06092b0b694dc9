/*
 * RecyclerView holder for one photo tile. It loads the image with Glide through a fit-and-crop
 * transform, which adds rounded corners when the radius dimension is nonzero, and shows the
 * checked or frozen state. bind takes the adapter's limit flag: once the limit is reached,
 * unchecked tiles show an overlay, hide the checkbox and lose their click listener. Other tiles
 * toggle the checkbox and report the new state with the position captured at bind time.
 */
package ru.velrefen.screens.image_picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.ImagePickerItems;

public class ImagePickerHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private CheckBox checkBox;
    private View imageFreezer;
    private MultiTransformation multiTransformation;

    private ImagePickerHolder(final View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image);
        checkBox = itemView.findViewById(R.id.checkbox);
        imageFreezer = itemView.findViewById(R.id.freezer);

        // The checkbox ignores direct taps; the tile's click listener toggles it instead.
        checkBox.setClickable(false);

        final int radius = App.getContext().getResources().getDimensionPixelSize(R.dimen.radius_6);
        // A zero radius leaves out RoundedCorners.
        if (radius == 0) {
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop());
        } else {
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop(), new RoundedCorners(radius));
        }
    }

    public ImagePickerHolder(final LayoutInflater inflater, final ViewGroup parent) {
        this(createView(inflater, parent));
    }

    public static View createView(final LayoutInflater inflater, final ViewGroup parent) {
        return inflater.inflate(R.layout.item_image_picker, parent, false);
    }

    public void bind(final ImagePickerItems.PhotoItem item, final boolean maxPhotoCountReached, final ClickListener listener) {
        Glide.with(App.getContext())
                .load(item.getUri())
                .transform(multiTransformation)
                .into(imageView);

        final boolean isPhotoItemChecked = item.isChecked();
        // Unchecked photos are frozen once the limit is reached
        final boolean fadeOutAlpha = maxPhotoCountReached && !isPhotoItemChecked;
        // The click reports the position captured here; the controller uses it to refresh that
        // row.
        final int adapterPosition = getAdapterPosition();
        // Frozen tiles have their listener cleared, since a recycled view may keep one from an earlier bind.
        if (!fadeOutAlpha) {
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // The new state is the inverse of the item's flag; the item itself is changed
                    // only through the listener.
                    final boolean isChecked = !item.isChecked();
                    checkBox.setChecked(isChecked);
                    listener.onImageClicked(item, isChecked, adapterPosition);
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }

        // Sets the checkbox from the item, so a recycled view never shows a previous photo's
        // state.
        checkBox.setChecked(isPhotoItemChecked);
        checkBox.setVisibility(fadeOutAlpha ? View.GONE : View.VISIBLE);
        imageFreezer.setVisibility(fadeOutAlpha ? View.VISIBLE : View.GONE);
    }

    public interface ClickListener {
        void onImageClicked(ImagePickerItems.PhotoItem item, final boolean isChecked, final int adapterPosition);
    }
}
