/*
 * Shows one attached photo thumbnail on the request form. A local file loads from its Uri and gets
 * a remove button. A remote file loads from its preview URL and cannot be removed. Tapping the
 * image passes the attachment to the attachment listener.
 */
package ru.velrefen.screens.requests.new_request.view_holders;

import android.graphics.Bitmap;
import android.text.TextUtils;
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

public class RequestPhotoViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private ImageView removeImageView;
    private MultiTransformation<Bitmap> multiTransformation;

    RequestPhotoViewHolder(final View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image_view);
        removeImageView = itemView.findViewById(R.id.remove_image_button);

        // This is the same transformation as in the image field holder; a zero radius leaves out
        // the rounding step.
        final int cornerRadius = App.getContext().getResources().getDimensionPixelSize(R.dimen.radius_6);
        if (cornerRadius == 0) {
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop());
        } else {
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop(), new RoundedCorners(cornerRadius));
        }
    }

    public void bind(final AttachedFile attachedFile,
                     final OnAttachmentClickListener onAttachmentClickListener,
                     final OnPhotoRemoveClickListener photoRemoveClickListener) {
        // This branch is for a local file with a non-empty Uri path.
        if (attachedFile.isFile() &&
                !TextUtils.isEmpty(attachedFile.getUri().getPath())) {
            Glide.with(App.getContext())
                    .load(attachedFile.getUri())
                    .transform(multiTransformation)
                    .into(imageView);

            removeImageView.setVisibility(View.VISIBLE);
            removeImageView.setOnClickListener(v -> {
                if (photoRemoveClickListener != null) {
                    photoRemoveClickListener.onRemoveClicked(attachedFile);
                }
            });
        } else if (!TextUtils.isEmpty(attachedFile.getUrl())) {
            Glide.with(App.getContext())
                    .load(attachedFile.getPreviewUrl())
                    .transform(multiTransformation)
                    .into(imageView);

            removeImageView.setVisibility(View.GONE);
            // The empty listener replaces one left by a previous bind, so tapping the hidden
            // button does nothing.
            removeImageView.setOnClickListener(v -> {

            });
        }

        // The tap listener is replaced on every bind, whichever branch ran above.
        imageView.setOnClickListener(v -> {
            if (onAttachmentClickListener != null) {
                onAttachmentClickListener.onAttachmentClick(attachedFile);
            }
        });
    }

    public interface OnPhotoRemoveClickListener {

        void onRemoveClicked(final AttachedFile attachedFile);
    }

    public interface OnAttachmentClickListener {

        void onAttachmentClick(final AttachedFile attachedFile);
    }
}
