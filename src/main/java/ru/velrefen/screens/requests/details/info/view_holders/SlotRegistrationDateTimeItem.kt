/*
 * Holds one date with its start and end times, all as strings.
 */
package ru.velrefen.screens.requests.details.info.view_holders

open class SlotRegistrationDateTimeItem(val date : String,
                                        val from: String,
                                        val to : String)
