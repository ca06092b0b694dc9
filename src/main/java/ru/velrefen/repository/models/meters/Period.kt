/*
 * Holds a month and a year and parcels them as two ints, month first.
 */
package ru.velrefen.repository.models.meters

import android.os.Parcel
import android.os.Parcelable

data class Period(val month: Int, val year: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.month)
        dest.writeInt(this.year)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Period> = object : Parcelable.Creator<Period> {
            override fun createFromParcel(source: Parcel): Period {
                // Kotlin evaluates arguments left to right, so the first int read becomes the
                // month, matching writeToParcel; neither value is range-checked.
                return Period(source.readInt(), source.readInt())
            }

            override fun newArray(size: Int): Array<Period?> {
                return arrayOfNulls(size)
            }
        }
    }
}
