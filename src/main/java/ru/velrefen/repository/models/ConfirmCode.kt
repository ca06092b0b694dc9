/*
 * Carries a success flag, a token, a status string and an int seconds count through a Parcel. The
 * fields are written and read in declaration order, with the Boolean encoded as 1 or 0.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable

open class ConfirmCode(
    val success: Boolean,
    val token: String,
    val status: String,
    val secondsToNextCode: Int
) : Parcelable {
    /**
     * Any nonzero int reads as true. Token and status are asserted non-null, so a parcel that
     * holds null in those positions throws a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(token)
        parcel.writeString(status)
        parcel.writeInt(secondsToNextCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfirmCode> {
        override fun createFromParcel(parcel: Parcel): ConfirmCode {
            return ConfirmCode(parcel)
        }

        override fun newArray(size: Int): Array<ConfirmCode?> {
            return arrayOfNulls(size)
        }
    }
}
