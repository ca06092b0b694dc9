/*
 * Holds attached files with a photo count, a photo flag and a separately set maximum photo count.
 */
package ru.velrefen.adapters.adapter_items

import ru.velrefen.repository.models.AttachedFile

class AttachedFilesList(
        var attachedFiles: MutableList<AttachedFile>,
        var photosCount: Int,
        var flagPhoto: Boolean
) {
    /**
     * Stays 0 until setPhotoMaxCount is called.
     */
    private var photosMaxCount = 0

    fun getPhotosMaxCount(): Int {
        return photosMaxCount
    }

    fun setPhotoMaxCount(photoMaxCount: Int) {
        photosMaxCount = photoMaxCount
    }
}
