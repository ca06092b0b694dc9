/*
 * Operations the request info screen calls on its controller. The id must be nonzero before
 * loadPage can fetch anything, and the photo path is stored only to be read back.
 */
package ru.velrefen.screens.requests.details.info

import ru.velrefen.mvc.MVC
import ru.velrefen.repository.models.AttachedFile

interface RequestInfoControllerOperations<V : MVC.ViewOperations> : MVC.ControllerOperations<V> {

    fun setRequestId(id: Long)

    fun setNewPhotoPath(path: String)

    fun getNewPhotoPath(): String

    fun loadPage()

    fun downloadFile(url: String, fileName: String)

    fun removeNotUploadedPhoto(attachedPhotoFile: AttachedFile)

    fun isMoe(): Boolean

}
