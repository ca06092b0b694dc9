/*
 * Pairs a nullable meter type string with a count so it can pass through a Parcel. The string is
 * written before the int, and the creator reads them back in that order.
 */
package ru.velrefen.repository.models.meters

import android.os.Parcel
import android.os.Parcelable

data class MeterTypeStatistics(
        val meterType: String?,
        val count: Int) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MeterTypeStatistics> {
        override fun createFromParcel(parcel: Parcel): MeterTypeStatistics {
            return parcel.run {
                MeterTypeStatistics(
                        meterType = readString(),
                        count = readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<MeterTypeStatistics?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(meterType)
            writeInt(count)
        }
    }
}
