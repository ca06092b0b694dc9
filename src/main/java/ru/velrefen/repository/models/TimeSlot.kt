/*
 * Holds a time range as two nullable strings and makes it Parcelable. The Creator reads the two
 * strings back in the same order that writeToParcel writes them.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable

data class TimeSlot(
        val from: String?,
        val to: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(from)
        parcel.writeString(to)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeSlot> = Creator()
    }

    class Creator : Parcelable.Creator<TimeSlot> {
        override fun createFromParcel(parcel: Parcel): TimeSlot {
            return TimeSlot(
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TimeSlot?> {
            return arrayOfNulls(size)
        }
    }
}
