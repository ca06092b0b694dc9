/*
 * Bundles one date row's data: the date slots handed to the date picker, plus the shown date slot
 * and time slot.
 */
package ru.velrefen.screens.requests.new_request.view_holders

import ru.velrefen.repository.models.DatesTimeSlot
import ru.velrefen.repository.models.TimeSlot

class DateTimeItem(
    val timeSlots: List<DatesTimeSlot>,
    val datesTimeSlot: DatesTimeSlot,
    val timeSlot: TimeSlot
)
