/*
 * Holds card network and card details strings, is open for subclassing, and writes them to a
 * Parcel in that order.
 */
package ru.velrefen.repository.models.request

import android.os.Parcel
import android.os.Parcelable

open class Info(
    var cardNetwork: String,
    var cardDetails: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardNetwork)
        parcel.writeString(cardDetails)
    }

    class Creator : Parcelable.Creator<Info> {
        override fun createFromParcel(parcel: Parcel): Info {
            // Reads the two strings back in write order, and a null read throws at the assertion.
            return Info(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Info?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Info> = Creator()
    }
}
