package ru.velrefen.view_holders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import ru.velrefen.R;
import ru.velrefen.repository.models.AttachedFile;

/**
 * Image tile of an attachment: a picked local file (by its Uri) or an uploaded one (by its preview
 * URL), with an optional remove button.
 */
public class AttachedPhotoViewHolder extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final View removeButton;

    public AttachedPhotoViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image_view);
        removeButton = itemView.findViewById(R.id.remove_image_button);
    }

    public void setRemovableAttachment(final boolean removable) {
        // bind leaves this visibility alone, so it must be set for every holder, recycled ones
        // included.
        removeButton.setVisibility(removable ? View.VISIBLE : View.GONE);
    }

    public void bind(final AttachedFile file, final OnClickListener onClickListener, final OnRemoveClickListener onRemoveClickListener) {
        // A picked local file has a Uri, which wins over the preview URL. Loading into the same
        // ImageView replaces the recycled tile's earlier request.
        Glide.with(image.getContext())
                .load(file.getUri() != null ? file.getUri() : file.getPreviewUrl())
                .transform(new FitCenter(), new CenterCrop())
                .into(image);
        // Listeners are set on every bind so a recycled tile reports its current file.
        itemView.setOnClickListener(view -> {
            if (onClickListener != null) onClickListener.onAttachmentClick(file);
        });
        // The remove listener is set even while the button is hidden. A null listener makes the
        // tap do nothing.
        removeButton.setOnClickListener(view -> {
            if (onRemoveClickListener != null) onRemoveClickListener.onRemoveClicked(file);
        });
    }

    public interface OnClickListener {
        void onAttachmentClick(AttachedFile file);
    }

    public interface OnRemoveClickListener {
        void onRemoveClicked(AttachedFile file);
    }
}
