/*
 * Lists the calls the new-request controller can make back on its screen. These show request
 * details, toggle sending, update a dynamic field, report errors, debt info or a URL, close on
 * success and set up the calendar.
 */
package ru.velrefen.screens.requests.new_request

import ru.velrefen.mvc.MVC
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.DatesTimeSlot
import ru.velrefen.repository.models.ObjectDynamicField
import ru.velrefen.repository.models.Request
import ru.velrefen.repository.models.TimeSlot

interface NewRequestViewOperations : MVC.ViewOperations {
    fun closeWithSuccess(request: Request)
    fun showRequestInfo(request: Request?, cachedConfigurationItem: ConfigurationItem?)
    fun setSendButtonEnabled(enabled: Boolean)
    fun updateObjectDynamicField(objectDynamicField: ObjectDynamicField?)
    fun showAddPhotoError()
    fun setVisibleScreen()
    fun showDebtInfo()
    /**
     * Takes the available date slots plus an optional current day and last chosen time slot, any
     * of which may be null.
     */
    fun initCalendar(
        timeSlot: List<DatesTimeSlot>?,
        currentDay: DatesTimeSlot?,
        lastTimeSlot: TimeSlot?
    )
    fun showMustUrl(url: String)
}
