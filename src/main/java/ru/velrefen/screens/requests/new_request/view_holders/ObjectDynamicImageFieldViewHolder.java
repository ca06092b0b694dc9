/*
 * Shows a photo-type dynamic field in one of two states. With no attachment it shows an add
 * button; with an attachment it shows a preview and, for local files, a remove button. The caller
 * chooses the layout, and the optional add_photo_button_wrapper is handled only if that layout has
 * one. Previews are loaded with Glide using a transformation built once in the constructor.
 */
package ru.velrefen.screens.requests.new_request.view_holders;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class ObjectDynamicImageFieldViewHolder extends SelfInflatingViewHolder {

    private final TextView label;
    private final ImageView image;
    private final View removeButton;
    private final ImageView addButton;
    private final View imageContainer;
    private final View addPhotoButtonWrapper;
    private final MultiTransformation<Bitmap> multiTransformation;

    public ObjectDynamicImageFieldViewHolder(@LayoutRes int layoutResId, LayoutInflater inflater, ViewGroup parent, @IdRes int topRoundView) {
        super(layoutResId, inflater, parent);

        // Every id below must exist in the given layout except add_photo_button_wrapper, which may
        // be absent and is null-checked wherever it is used.
        label = itemView.findViewById(R.id.dynamic_field_label);
        image = itemView.findViewById(R.id.image_view);
        removeButton = itemView.findViewById(R.id.remove_image_button);
        addButton = itemView.findViewById(R.id.add_photo_button);
        imageContainer = itemView.findViewById(R.id.image_container);
        addPhotoButtonWrapper = itemView.findViewById(R.id.add_photo_button_wrapper);

        final int cornerRadius = App.getContext().getResources().getDimensionPixelSize(R.dimen.radius_6);
        // A zero radius leaves out RoundedCorners. Otherwise the image is fitted, cropped to the
        // view and then rounded, in that order.
        if (cornerRadius == 0) {
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop());
        } else {
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop(), new RoundedCorners(cornerRadius));
        }

    }

    public void bind(final ObjectDynamicField objectDynamicField,
                     final OnDynamicImageAddClickListener onDynamicImageAddClickListener,
                     final OnDynamicImageRemoveClickListener onDynamicImageRemoveClickListener) {

        final AttachedFile attachedFile = objectDynamicField.getAttachedPhotoFile();
        label.setText(objectDynamicField.getLabel());
        // No attachment: hide the preview and route both the add button and the optional wrapper
        // to the add listener.
        if (attachedFile == null) {
            imageContainer.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(view -> {
                if (onDynamicImageAddClickListener != null) {
                    onDynamicImageAddClickListener.onDynamicImageAddClicked(objectDynamicField);
                }
            });

            if (addPhotoButtonWrapper != null) {
                addPhotoButtonWrapper.setVisibility(View.VISIBLE);
                addPhotoButtonWrapper.setOnClickListener(view -> {
                    if (onDynamicImageAddClickListener != null) {
                        onDynamicImageAddClickListener.onDynamicImageAddClicked(objectDynamicField);
                    }
                });
            }
            // Clears a remove listener left over from an earlier binding of this recycled holder.
            removeButton.setOnClickListener(null);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            // Only attachments that are local files can be removed here; other attachments keep
            // the preview but hide the remove button.
            removeButton.setVisibility(attachedFile.isFile() ? View.VISIBLE : View.GONE);
            addButton.setVisibility(View.GONE);
            addButton.setOnClickListener(null);

            if (addPhotoButtonWrapper != null) {
                addPhotoButtonWrapper.setVisibility(View.GONE);
                addPhotoButtonWrapper.setOnClickListener(null);
            }

            // The remove listener is set even when the button is hidden, so it takes effect only
            // for local files.
            removeButton.setOnClickListener(view -> {
                if (onDynamicImageRemoveClickListener != null) {
                    onDynamicImageRemoveClickListener.onDynamicImageRemoveClicked(objectDynamicField);
                }
            });

            // A local file with a non-empty path loads from its Uri. Otherwise a non-empty URL is
            // used. If neither exists, the image is hidden while the container stays visible.
            if (attachedFile.isFile() &&
                    !TextUtils.isEmpty(attachedFile.getUri().getPath())) {

                image.setVisibility(View.VISIBLE);
                // Glide is given the application context, so the load is tied to the app's
                // lifecycle rather than to a screen.
                Glide.with(App.getContext())
                        .load(attachedFile.getUri())
                        .transform(multiTransformation)
                        .into(image);
            } else if (!TextUtils.isEmpty(attachedFile.getUrl())) {
                image.setVisibility(View.VISIBLE);
                Glide.with(App.getContext())
                        .load(attachedFile.getUrl())
                        .transform(multiTransformation)
                        .into(image);
            } else {
                image.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called with the bound field when the add button or its wrapper is tapped.
     */
    public interface OnDynamicImageAddClickListener {

        void onDynamicImageAddClicked(ObjectDynamicField objectDynamicField);
    }

    /**
     * Called with the bound field when the remove button is tapped.
     */
    public interface OnDynamicImageRemoveClickListener {

        void onDynamicImageRemoveClicked(ObjectDynamicField objectDynamicField);
    }
}
