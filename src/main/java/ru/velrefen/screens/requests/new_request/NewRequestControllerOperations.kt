/*
 * Declares what the new-request screen's controller offers its view. It builds up a Request from
 * subject, service, address, photos, files, dynamic image fields, date and time slot, then creates
 * it. The interface is generic in the view type, and both the bound and the type argument are
 * nullable.
 */
package ru.velrefen.screens.requests.new_request

import android.net.Uri

import ru.velrefen.mvc.MVC
import ru.velrefen.repository.models.AttachedFile
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.ObjectDynamicField
import ru.velrefen.repository.models.Request
import ru.velrefen.repository.models.Service
import ru.velrefen.repository.models.TimeSlot

interface NewRequestControllerOperations<V : MVC.ViewOperations?> : MVC.ControllerOperations<V?> {
    val request: Request
    fun createRequest(count : Int)
    fun setSubject(text: String?)
    /**
     * Read alongside addPhoto and removePhoto, whose results this count reflects in
     * implementations.
     */
    val addedPhotosCount: Int
    fun addDynamicPhoto(photoUri: Uri)
    fun addPhoto(photoUri: Uri)
    fun addFile(fileUri: Uri)
    fun setSystemServiceName(name: String?)
    fun setService(service: Service)
    fun setAddress(configurationItem: ConfigurationItem?)
    fun removePhoto(file: AttachedFile?)
    fun removeDynamicImage(objectDynamicField: ObjectDynamicField)
    fun setServiceId(serviceId: Long)
    fun setParentRequestId(parentRequestId: Int)
    fun setLastClickedDynamicImage(objectDynamicField: ObjectDynamicField?)
    /**
     * Paired with getNewPhotoPath: the controller holds the path between these two calls.
     */
    fun setNewPhotoPath(path: String)
    fun getNewPhotoPath(): String
    fun setSelectDate(year: Int, monthOfYear: Int, dayOfMonth: Int)
    fun setSelectTime(time: TimeSlot?)
    fun showAdvertisement()
    fun setSource(s : String)
}
