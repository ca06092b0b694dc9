/*
 * Backs a recycler list of a camera tile and photo tiles, choosing the holder by item type.
 * PhotoItem entries get an ImagePickerHolder, and anything else gets the camera holder. The
 * setters store the listeners and the limit flag, and each holder receives them at bind time. So a
 * setter only affects rows bound after it is called.
 */
package ru.velrefen.screens.image_picker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.velrefen.adapters.adapter_items.ImagePickerItems
import ru.velrefen.adapters.lists.MainAdapter

class ImagePickerAdapter(inflater: LayoutInflater) : MainAdapter(inflater) {


    companion object {
        private const val CAMERA_TYPE: Int = 0
        private const val PHOTO_TYPE: Int = 1
    }

    private var cameraListener: ImagePickerCameraHolder.ClickListener? = null
    private var photoListener: ImagePickerHolder.ClickListener? = null
    /**
     * When true, both holder types are bound in their limit-reached state.
     */
    private var maxPhotoCountReached: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == PHOTO_TYPE) ImagePickerHolder(inflater, parent)
        else ImagePickerCameraHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The casts rely on getItemViewType giving the same answer that onCreateViewHolder
            // used to build the holder.
            CAMERA_TYPE -> (holder as ImagePickerCameraHolder).bind(cameraListener, maxPhotoCountReached)
            PHOTO_TYPE -> (holder as ImagePickerHolder).bind(items[position] as ImagePickerItems.PhotoItem,
                    maxPhotoCountReached, photoListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Positions at or past the item count fall back to the camera type instead of indexing out
        // of range.
        return if (itemCount > position) {
            val item = items[position]
            if (item is ImagePickerItems.PhotoItem) PHOTO_TYPE else CAMERA_TYPE
        } else CAMERA_TYPE
    }

    fun setCameraListener(cameraListener: ImagePickerCameraHolder.ClickListener) {
        this.cameraListener = cameraListener
    }

    fun setPhotoListener(photoListener: ImagePickerHolder.ClickListener?) {
        this.photoListener = photoListener
    }

    fun setMaxPhotoCountReached(maxPhotoCountReached: Boolean) {
        this.maxPhotoCountReached = maxPhotoCountReached
    }
}
