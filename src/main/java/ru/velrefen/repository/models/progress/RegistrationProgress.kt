/*
 * Tracks a current step against a fixed maximum and passes both through a Parcel as two ints.
 */
package ru.velrefen.repository.models.progress

import android.os.Parcel
import android.os.Parcelable

data class RegistrationProgress(
    var current: Int,
    val max: Int
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Because current is mutable, the parcel holds whatever value it had when written, and data
     * class equality and hash also follow that changing value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(current)
        parcel.writeInt(max)
    }

    class Creator : Parcelable.Creator<RegistrationProgress> {
        override fun createFromParcel(parcel: Parcel): RegistrationProgress {
            return RegistrationProgress(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<RegistrationProgress?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegistrationProgress> = Creator()
    }
}
