/*
 * Holds a tariff's numeric value together with several string forms of it, and round-trips them
 * through a Parcel. The double is written first, then four strings in declaration order, and the
 * creator reads them back in that same sequence.
 */
package ru.velrefen.repository.models.meters

import android.os.Parcel
import android.os.Parcelable

/**
 * value and minValue are mutable, so a copy held elsewhere can change after parceling.
 */
data class MeterTariff(
        var value: Double,
        val displayValue: String,
        val consumptionValue: String?,
        val displayConsumptionValue: String?,
        var minValue: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MeterTariff> {
        override fun createFromParcel(parcel: Parcel): MeterTariff {
            return parcel.run {
                MeterTariff(
                        value = readDouble(),
                        displayValue = readString(),
                        consumptionValue = readString(),
                        displayConsumptionValue = readString(),
                        minValue = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<MeterTariff?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeDouble(value)
            writeString(displayValue)
            writeString(consumptionValue)
            writeString(displayConsumptionValue)
            writeString(minValue)
        }
    }
}
