/*
 * Displays attached files in a RecyclerView, either as photo tiles or as file rows.
 * getItemViewType classifies each item from the list kept by MainAdapter. onCreateViewHolder turns
 * that ordinal back into a FieldTypes value to inflate the matching layout, and onBindViewHolder
 * repeats the classification to cast the holder and the item. The three listener fields are handed
 * to each holder at bind time, so they should be set before the list is shown; a listener set
 * later reaches a row only when that row is bound again.
 */
package ru.velrefen.adapters.lists;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.view_holders.AttachedFileViewHolder;
import ru.velrefen.view_holders.AttachedPhotoViewHolder;

public class AttachmentsAdapter extends MainAdapter {

    private AttachedPhotoViewHolder.OnRemoveClickListener onImageRemoveClickListener;
    private AttachedPhotoViewHolder.OnClickListener onImageClickListener;
    private AttachedFileViewHolder.OnClickListener onFileClickListener;

    /**
     * Fixed at construction and given to every photo holder when it is created, so all photo tiles
     * of one adapter share the same removable setting; file rows never receive it.
     */
    private final boolean removableAttachment;

    /**
     * View-type ints are these ordinals (IMAGE 0, FILE 1); creation and binding both map them back
     * through values(), so the two sides stay consistent.
     */
    private enum FieldTypes {
        IMAGE,
        FILE,
    }

    public AttachmentsAdapter(final LayoutInflater inflater, final boolean removableAttachment) {
        super(inflater);
        this.removableAttachment = removableAttachment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        FieldTypes fieldType = FieldTypes.values()[viewType];
        RecyclerView.ViewHolder viewHolder = null;
        switch (fieldType) {
            case IMAGE:
                viewHolder = new AttachedPhotoViewHolder(getInflater().inflate(R.layout.relative_image_container, parent, false));
                ((AttachedPhotoViewHolder) viewHolder).setRemovableAttachment(removableAttachment);
                break;
            case FILE:
                viewHolder = new AttachedFileViewHolder(getInflater().inflate(R.layout.item_file_attachment, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        Object item = getItems().get(position);
        FieldTypes fieldType = FieldTypes.values()[getItemViewType(position)];
        switch (fieldType) {
            case IMAGE:
                ((AttachedPhotoViewHolder) holder).bind((AttachedFile) item, onImageClickListener, onImageRemoveClickListener);
                break;
            case FILE:
                ((AttachedFileViewHolder) holder).bind((AttachedFile) item, onFileClickListener);
                break;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        Object item = getItems().get(position);
        if (item instanceof AttachedFile) {
            AttachedFile file = (AttachedFile) item;
            // A file counts as an image when it is flagged as one or when it carries a Uri; for
            // example a non-image file with a Uri still gets the photo tile, and only a file with
            // isImage false and a null Uri becomes a file row.
            if (file.isImage() || file.getUri() != null) {
                return FieldTypes.IMAGE.ordinal();
            } else {
                return FieldTypes.FILE.ordinal();
            }
        }
        return -1;
    }

    public void setOnFileClickListener(final AttachedFileViewHolder.OnClickListener onFileClickListener) {
        this.onFileClickListener = onFileClickListener;
    }

    public void setOnImageRemoveClickListener(final AttachedPhotoViewHolder.OnRemoveClickListener onImageRemoveClickListener) {
        this.onImageRemoveClickListener = onImageRemoveClickListener;
    }

    public void setOnImageClickListener(final AttachedPhotoViewHolder.OnClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

}
