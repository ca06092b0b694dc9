/*
 * Groups a meter with its optional latest value, send permission, indication date and period
 * flags, and implements Parcelable by hand. writeToParcel and createFromParcel must handle the
 * fields in exactly the same order, or every later read is shifted. Most nullable fields start
 * with a presence int, 1 or 0, so null can be told apart from false.
 */
package ru.velrefen.adapters.adapter_items

import android.os.Parcel
import android.os.Parcelable
import ru.velrefen.repository.models.meters.Meter
import ru.velrefen.repository.models.meters.MeterIndicationDate
import ru.velrefen.repository.models.meters.MeterValue

data class CounterComplexInfo(
        val meter: Meter,
        val meterValue: MeterValue? = null,
        val isAbleToSendMeterValues: Boolean? = null,
        val meterIndicationDate: MeterIndicationDate? = null,
        val hasStrictPeriod: Boolean,
        val isValueSentForCurrentPeriod: Boolean? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The meter is not nullable and has no marker, so it is always written first and read
            // first.
            meter.writeToParcel(this, 0)
            if (meterValue != null) {
                writeInt(1)
                meterValue.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }

            // A present Boolean takes two ints: false is written as 1 then 0, and null as a single
            // 0.
            if (isAbleToSendMeterValues != null) {
                writeInt(1)
                writeInt(if (isAbleToSendMeterValues) 1 else 0)
            } else {
                writeInt(0)
            }

            // Unlike the other nullables, the date relies on writeParcelable, which records null
            // by itself, so it has no separate marker.
            writeParcelable(meterIndicationDate, flags)

            writeInt(if (hasStrictPeriod) 1 else 0)

            if (isValueSentForCurrentPeriod != null) {
                writeInt(1)
                writeInt(if (isValueSentForCurrentPeriod) 1 else 0)
            } else {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android can find the required Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<CounterComplexInfo> {
        override fun createFromParcel(parcel: Parcel): CounterComplexInfo {
            return CounterComplexInfo(
                    meter = Meter.CREATOR.createFromParcel(parcel),
                    meterValue = if (parcel.readInt() != 0) {
                        MeterValue.CREATOR.createFromParcel(parcel)
                    } else null,
                    isAbleToSendMeterValues = if (parcel.readInt() != 0) {
                        parcel.readInt() != 0
                    } else null,
                    meterIndicationDate = parcel.readParcelable(CounterComplexInfo::class.java.classLoader),
                    hasStrictPeriod = parcel.readInt() != 0,
                    isValueSentForCurrentPeriod = if (parcel.readInt() != 0) {
                        parcel.readInt() != 0
                    } else null,
            )
        }

        override fun newArray(size: Int): Array<CounterComplexInfo?> {
            return arrayOfNulls(size)
        }
    }
}
