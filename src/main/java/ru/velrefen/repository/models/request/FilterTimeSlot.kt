/*
 * Holds a from and to filter pair as strings that round-trip through a Parcel.
 */
package ru.velrefen.repository.models.request

import android.os.Parcel
import android.os.Parcelable

data class FilterTimeSlot(
    val filterFrom: String,
    val filterTo: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filterFrom)
        parcel.writeString(filterTo)
    }

    class Creator : Parcelable.Creator<FilterTimeSlot> {
        override fun createFromParcel(parcel: Parcel): FilterTimeSlot {
            // Both fields are non-null, so the assertion throws if a null string is read, for
            // example from a parcel written in another order.
            return FilterTimeSlot(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FilterTimeSlot?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterTimeSlot> = Creator()
    }
}
