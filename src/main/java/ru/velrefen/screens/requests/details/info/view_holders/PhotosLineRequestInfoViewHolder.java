/*
 * Shows a request's attachments as a horizontal strip. The constructor sets up a RecyclerView with
 * a horizontal LinearLayoutManager and one AttachmentsAdapter that lasts as long as the holder.
 * bind then swaps the adapter's items and click listeners for each request.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.adapters.lists.AttachmentsAdapter;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.view_holders.AttachedFileViewHolder;
import ru.velrefen.view_holders.AttachedPhotoViewHolder;

class PhotosLineRequestInfoViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView imagesScroller;
    private AttachmentsAdapter imagesAdapter;

    PhotosLineRequestInfoViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // createView is static because it must run inside the super call, before any instance
        // field exists.
        super(createView(inflater, parent));
        imagesScroller = itemView.findViewById(R.id.images_scroller);
        imagesScroller.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        imagesAdapter = new AttachmentsAdapter(inflater, false);
        imagesScroller.setAdapter(imagesAdapter);
    }

    public void bind(List<AttachedFile> attachedFiles,
                     AttachedFileViewHolder.OnClickListener onFileClickListener,
                     AttachedPhotoViewHolder.OnClickListener onImageClickListener,
                     AttachedPhotoViewHolder.OnRemoveClickListener onRemoveImageClickListener) {
        // A null or empty list only hides the strip, and the adapter keeps its previous items
        // rather than being cleared.
        if (attachedFiles == null || attachedFiles.isEmpty()) {
            imagesScroller.setVisibility(View.GONE);
        } else {
            imagesScroller.setVisibility(View.VISIBLE);
            imagesAdapter.setItems(attachedFiles);
            // A full refresh is requested, so every cell is redrawn instead of individual item
            // changes being animated.
            imagesAdapter.notifyDataSetChanged();
        }
        // Each listener is set only when it is non-null, so passing null keeps whatever listener
        // an earlier bind gave the adapter.
        if (onImageClickListener != null) imagesAdapter.setOnImageClickListener(onImageClickListener);
        if (onRemoveImageClickListener != null) imagesAdapter.setOnImageRemoveClickListener(onRemoveImageClickListener);
        if (onFileClickListener != null) imagesAdapter.setOnFileClickListener(onFileClickListener);
    }

    public static View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_reqiest_info_photos_line, parent, false);
    }
}
