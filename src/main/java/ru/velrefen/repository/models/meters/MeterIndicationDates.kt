/*
 * Holds optional indication dates per meter type and a flag saying whether a value may be added,
 * and carries them between Android components as a Parcelable. The list is written as a presence
 * flag, a count and then each element, and createFromParcel reads them back in that order.
 */
package ru.velrefen.repository.models.meters

import android.os.Parcel
import android.os.Parcelable

data class MeterIndicationDates(
        val meterIndicationDateViews: List<MeterIndicationDate>?,
        val ableToAddValue: Boolean
) : Parcelable {

    /**
     * Returns the first entry for the given meter type, or null when the list is missing or has no
     * such entry.
     */
    fun getDates(meterType: MeterType) = meterIndicationDateViews?.firstOrNull { it.meterType == meterType }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // A null list is written as a single 0. An empty list writes 1 and then a count of 0,
            // so the two stay distinct.
            meterIndicationDateViews?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { writeParcelable(it, flags) }
            } ?: writeInt(0)
            writeInt(if (ableToAddValue) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<MeterIndicationDates> {
        override fun createFromParcel(source: Parcel): MeterIndicationDates {
            return source.let {
                MeterIndicationDates(
                        when (it.readInt()) {
                            0 -> null
                            else -> {
                                val arrayList = arrayListOf<MeterIndicationDate>()
                                // Reads exactly the written count. A count of 0 gives an empty
                                // range and an empty list, and a count of 3 reads three elements.
                                IntRange(start = 1, endInclusive = it.readInt()).forEach { _ ->
                                    arrayList.add(it.readParcelable(MeterIndicationDates::class.java.classLoader))
                                }
                                arrayList
                            }
                        },
                        it.readInt() != 0
                )
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<MeterIndicationDates>(size)
    }
}
