/*
 * Maps each measurement unit to the string resource used to display it.
 */
package ru.velrefen.repository.models.meters

import ru.velrefen.R

enum class MeterUnit(val nameRes: Int) {
    METERS(R.string.counter_screen_unit_meters),
    GIGA_CALORIE(R.string.counter_screen_unit_gcalories),
    /**
     * No MeterType entry uses GIGA_JOULE as its default unit.
     */
    GIGA_JOULE(R.string.counter_screen_unit_gjoule),
    KILOWATT_HOUR(R.string.counter_screen_unit_kwatt)
}
