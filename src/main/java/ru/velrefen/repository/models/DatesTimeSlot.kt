/*
 * Pairs a date string with an optional list of time slots so the pair can travel through an
 * Android Parcel. The private parcel constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable

data class DatesTimeSlot(
    val date: String?,
    val times: List<TimeSlot>?
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readString(),
        // A leading flag of 0 marks a null list
        if (source.readInt() != 0) MutableList(source.readInt()) { TimeSlot.CREATOR.createFromParcel(source) } else null
    )

    override fun describeContents() = 0

    /**
     * Layout is the date, then 1, the count and each slot, or a lone 0 for a null list. Two slots
     * give date, 1, 2, slot, slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(date)
        if (times != null) {
            writeInt(1)
            writeInt(times.size)
            times.forEach { it.writeToParcel(this, 0) }
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DatesTimeSlot> = object : Parcelable.Creator<DatesTimeSlot> {
            override fun createFromParcel(source: Parcel): DatesTimeSlot = DatesTimeSlot(source)
            override fun newArray(size: Int): Array<DatesTimeSlot?> = arrayOfNulls(size)
        }
    }
}
