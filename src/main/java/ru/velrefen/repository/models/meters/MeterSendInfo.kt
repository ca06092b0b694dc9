/*
 * Describes whether and for which period meter values can be sent, flattened into a Parcel.
 * writeToParcel and createFromParcel must consume fields in identical order, and the nullable
 * period and flag are each preceded by an int presence marker.
 */
package ru.velrefen.repository.models.meters

import android.os.Parcel
import android.os.Parcelable

data class MeterSendInfo(
        val meterIndicationDate: MeterIndicationDate?,
        val isAbleToSendMeterValues: Boolean,
        val willBeCountForPeriod: Period?,
        val isValueSentForCurrentPeriod: Boolean?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MeterSendInfo> {
        override fun createFromParcel(parcel: Parcel): MeterSendInfo {
            return parcel.run {
                MeterSendInfo(
                        meterIndicationDate = readParcelable<MeterIndicationDate>(MeterSendInfo::class.java.classLoader),
                        isAbleToSendMeterValues = readInt() != 0,
                        willBeCountForPeriod = if (readInt() != 0) Period.CREATOR.createFromParcel(this) else null,
                        isValueSentForCurrentPeriod = if (readInt() != 0) readInt() != 0 else null
                )
            }
        }

        override fun newArray(size: Int): Array<MeterSendInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeParcelable(meterIndicationDate, flags)
            writeInt(if (isAbleToSendMeterValues) 1 else 0)
            if (willBeCountForPeriod != null) {
                writeInt(1)
                willBeCountForPeriod.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            if (isValueSentForCurrentPeriod != null) {
                writeInt(1)
                // A null value writes the single int 0, true writes 1,1, and false writes 1,0, so
                // the reader always knows how many ints to consume.
                writeInt(if (isValueSentForCurrentPeriod) 1 else 0)
            } else {
                writeInt(0)
            }
        }
    }
}
