/*
 * Holds a user's identity as a parcelable value. It builds a display name from the optional name
 * parts and writes its fields to a Parcel in a fixed order that the Creator reads back.
 */
package ru.velrefen.repository.models.meters

import android.os.Parcel
import android.os.Parcelable

data class Sender(
    val userId: Int,
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
    val isTenant: Boolean
) : Parcelable {

    /**
     * Joins the last, first and middle names, adding a space after a part only when that part is
     * non-null. For last A, first null and middle C, this gives "A C".
     */
    fun getFullName(): String {
        return "${lastName ?: ""}${(if (lastName == null) "" else " ")}${firstName ?: ""}${(if (firstName == null) "" else " ")}${middleName ?: ""}"
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(middleName)
        parcel.writeInt(if (isTenant) 1 else 0)
    }

    class Creator : Parcelable.Creator<Sender> {
        override fun createFromParcel(parcel: Parcel): Sender {
            // Reads in the same order that writeToParcel writes, and any nonzero int becomes true.
            return Sender(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Sender?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sender> = Creator()
    }
}
