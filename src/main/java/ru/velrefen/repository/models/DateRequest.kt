/*
 * Carries three nullable strings, date, from and to, through a Parcel. writeToParcel and the
 * Parcel constructor both use that order, so swapping lines in either method exchanges the values
 * on the other side without any error.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable

class DateRequest(
    val date: String?,
    val from: String?,
    val to: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(from)
        parcel.writeString(to)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DateRequest> {
        override fun createFromParcel(parcel: Parcel): DateRequest {
            return DateRequest(parcel)
        }

        override fun newArray(size: Int): Array<DateRequest?> {
            return arrayOfNulls(size)
        }
    }
}
