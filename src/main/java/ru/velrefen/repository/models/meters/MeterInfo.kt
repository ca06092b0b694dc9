/*
 * Carries a meter together with its sending details across Android parcels by nesting both
 * objects' own parcel formats back to back. The meter is written first and the send info second,
 * and createFromParcel reads them back in that same order.
 */
package ru.velrefen.repository.models.meters

import android.os.Parcel
import android.os.Parcelable

data class MeterInfo(val meter: Meter,
                     val valueSendInfo: MeterSendInfo) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MeterInfo> {
        override fun createFromParcel(parcel: Parcel): MeterInfo {
            // No presence flags are written, so both nested objects are always expected in the
            // stream, meter first.
            return MeterInfo(
                    meter = Meter.CREATOR.createFromParcel(parcel),
                    valueSendInfo = MeterSendInfo.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MeterInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Nested writes pass 0 rather than the incoming flags.
            meter.writeToParcel(this, 0)
            valueSendInfo.writeToParcel(this, 0)
        }
    }
}
