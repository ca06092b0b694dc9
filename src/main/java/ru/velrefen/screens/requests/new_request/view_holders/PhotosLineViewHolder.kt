/*
 * Shows one list entry as a horizontal strip of attached photos with a button to add another. The
 * constructor builds the horizontal layout manager and the AttachmentsAdapter once per holder.
 * Each bind loads the entry's photos into the adapter and installs a remove handler. That handler
 * notifies the caller first and then removes the photo from the entry's own list. The add button
 * is visible only while the photo count is below the entry's maximum, and its click goes to the
 * caller.
 */
package ru.velrefen.screens.requests.new_request.view_holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.velrefen.R
import ru.velrefen.adapters.adapter_items.AttachedFilesList
import ru.velrefen.adapters.lists.AttachmentsAdapter
import ru.velrefen.repository.models.AttachedFile
import ru.velrefen.view_holders.AttachedPhotoViewHolder
import ru.velrefen.view_holders.SelfInflatingViewHolder

class PhotosLineViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup?
) : SelfInflatingViewHolder(R.layout.item_photos_line, inflater, parent) {

    private val imagesScroller: RecyclerView = itemView.findViewById(R.id.images_scroller)
    private val imagesAdapter: AttachmentsAdapter
    private val photoButton: ImageView = itemView.findViewById(R.id.photo)

    init {
        imagesScroller.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        imagesAdapter = AttachmentsAdapter(inflater, true)
        imagesScroller.adapter = imagesAdapter
    }

    fun bind(
        attachedFilesList: AttachedFilesList,
        onPhotoRemoveClickListener: AttachedPhotoViewHolder.OnRemoveClickListener?,
        onPhotoClickListener: PhotosLineViewHolder.OnPhotoClickListener
    ) {

        val attachedPhotoFiles = attachedFilesList.attachedFiles

        // Replaced on every bind so that a recycled holder acts on the current entry's list and
        // listener.
        imagesAdapter.setOnImageRemoveClickListener(object : AttachedPhotoViewHolder.OnRemoveClickListener {
            override fun onRemoveClicked(file: AttachedFile) {
                onPhotoRemoveClickListener?.onRemoveClicked(file)

                // This removes the photo from the list owned by attachedFilesList, so the model
                // keeps the change.
                attachedPhotoFiles.remove(file)
                imagesAdapter.notifyDataSetChanged()
            }
        })

        // The adapter receives a separate copy made by toList().
        imagesAdapter.setItems(attachedPhotoFiles.toList())
        imagesAdapter.notifyDataSetChanged()
        // An empty list collapses the strip with GONE, so it takes up no space.
        imagesScroller.visibility = if (attachedPhotoFiles.isNotEmpty()) View.VISIBLE else View.GONE
        // For example, with a maximum of 5, four photos keep the button shown and a fifth hides
        // it.
        photoButton.visibility = if (attachedPhotoFiles.size < attachedFilesList.getPhotosMaxCount()) View.VISIBLE else View.GONE
        photoButton.setOnClickListener { onPhotoClickListener.onPhotoClicked() }
    }

    interface OnPhotoClickListener {
        fun onPhotoClicked()
    }
}
