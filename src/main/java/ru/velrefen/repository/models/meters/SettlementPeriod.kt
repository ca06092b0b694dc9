/*
 * Carries a year and month pair that travels through a Parcel as two ints.
 */
package ru.velrefen.repository.models.meters

import android.os.Parcel
import android.os.Parcelable

data class SettlementPeriod(
    val year: Int,
    val month: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(year)
        parcel.writeInt(month)
    }

    class Creator : Parcelable.Creator<SettlementPeriod> {
        override fun createFromParcel(parcel: Parcel): SettlementPeriod {
            // Kotlin evaluates arguments left to right, so the first int read becomes year and the
            // second becomes month, matching the write order.
            return SettlementPeriod(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<SettlementPeriod?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettlementPeriod> = Creator()
    }
}
