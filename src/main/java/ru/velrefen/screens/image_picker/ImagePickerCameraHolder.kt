/*
 * Shows the camera tile in the picker list, inflating its layout without attaching it to the
 * parent. bind shows the freezer overlay when the photo limit is reached. Otherwise it forwards
 * taps to the listener's onCameraClicked, and a null listener makes the tap do nothing.
 */
package ru.velrefen.screens.image_picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.velrefen.R

class ImagePickerCameraHolder(inflater: LayoutInflater, parent: ViewGroup?) : RecyclerView.ViewHolder(createView(inflater, parent)) {

    companion object {

        fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.item_camera_picker, parent, false)
        }
    }

    fun bind(listener: ClickListener?, maxPhotoCountReached: Boolean) {
        itemView.findViewById<View>(R.id.freezer).visibility = if (maxPhotoCountReached) View.VISIBLE else View.GONE
        if (!maxPhotoCountReached) {
            itemView.setOnClickListener { listener?.onCameraClicked() }
        }
    }

    interface ClickListener {
        fun onCameraClicked()
    }
}
