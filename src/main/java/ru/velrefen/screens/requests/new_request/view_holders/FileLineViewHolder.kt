/*
 * Shows one list entry as a horizontal strip of attached files with a button to add more. The
 * constructor sets up the horizontal layout manager and the AttachmentsAdapter once per holder.
 * bind then loads the entry's files into the adapter and installs a remove handler that calls the
 * caller's listener first and then drops the file from the entry's list. The add button is visible
 * only while the file count is below the entry's maximum, and its click is passed to the caller.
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

class FileLineViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup?
) : SelfInflatingViewHolder(R.layout.item_file_line, inflater, parent) {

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
        onFileClickListener: FileLineViewHolder.OnFileClickListener
    ) {

        val attachedFiles = attachedFilesList.attachedFiles

        // Set again on every bind so that a recycled holder uses this entry's list and listener
        // rather than those of the entry it showed before.
        imagesAdapter.setOnImageRemoveClickListener(object : AttachedPhotoViewHolder.OnRemoveClickListener {
            override fun onRemoveClicked(file: AttachedFile) {
                onPhotoRemoveClickListener?.onRemoveClicked(file)

                // This changes the list held by attachedFilesList itself, so the removal stays in
                // the model for later binds.
                attachedFiles.remove(file)
                imagesAdapter.notifyDataSetChanged()
            }
        })

        // toList() gives the adapter its own copy of the current files.
        imagesAdapter.setItems(attachedFiles.toList())
        imagesAdapter.notifyDataSetChanged()
        imagesScroller.visibility = if (!attachedFiles.isEmpty()) View.VISIBLE else View.GONE
        // With a maximum of 3, two files keep the button visible and a third hides it.
        photoButton.visibility = if (attachedFiles.size < attachedFilesList.getPhotosMaxCount()) View.VISIBLE else View.GONE
        photoButton.setOnClickListener { onFileClickListener.onFileClicked() }
    }

    interface OnFileClickListener {
        fun onFileClicked()
    }
}
