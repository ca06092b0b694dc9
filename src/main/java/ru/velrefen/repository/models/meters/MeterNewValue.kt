/*
 * Holds up to three nullable string values that travel between Android components as a Parcelable.
 * They are written as three consecutive strings, and the creator reads them back positionally.
 */
package ru.velrefen.repository.models.meters

import android.os.Parcel
import android.os.Parcelable

class MeterNewValue(val value1: String?,
                    val value2: String?,
                    val value3: String?) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MeterNewValue> {
        override fun createFromParcel(parcel: Parcel): MeterNewValue {
            // Order matters: each readString takes the next string in the stream, so this must
            // mirror writeToParcel exactly, value1 then value2 then value3.
            return MeterNewValue(
                    value1 = parcel.readString(),
                    value2 = parcel.readString(),
                    value3 = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MeterNewValue?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(value1)
            writeString(value2)
            writeString(value3)
        }
    }
}
