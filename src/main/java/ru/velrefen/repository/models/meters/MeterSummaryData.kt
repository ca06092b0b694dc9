/*
 * Bundles a verification flag with an optional list of configuration items for parceling. The list
 * is encoded as a presence marker, then a count, then each item, and the reader uses that count to
 * know how many parcelables to pull.
 */
package ru.velrefen.repository.models.meters

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

import ru.velrefen.repository.models.ConfigurationItem

data class MeterSummaryData(
        val verified: Boolean,
        val configurationItems: List<ConfigurationItem>?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MeterSummaryData> {
        override fun createFromParcel(parcel: Parcel): MeterSummaryData {
            return parcel.run {
                MeterSummaryData(
                        verified = readInt() != 0,
                        configurationItems = if (readInt() != 0) {
                            // The count written by writeToParcel sizes the list and bounds the
                            // loop, so it must match the number of items actually written.
                            val n: Int = readInt()
                            val items = ArrayList<ConfigurationItem>(n)
                            for (i in 0 until n) {
                                items.add(readParcelable(MeterSummaryData::class.java.classLoader))
                            }
                            items
                        } else {
                            null
                        }
                )
            }
        }

        override fun newArray(size: Int): Array<MeterSummaryData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(if (verified) 1 else 0)

            if (configurationItems != null) {
                // The marker keeps null distinct from empty. An empty list writes 1,0 and reads
                // back as an empty list, null writes just 0, and two items write 1,2 followed by
                // both items.
                writeInt(1)
                val n = configurationItems.size
                writeInt(n)
                configurationItems.forEach {
                    // Each item goes through writeParcelable, which the reader matches with
                    // readParcelable using this class's loader.
                    writeParcelable(it, flags)
                }
            } else {
                writeInt(0)
            }
        }
    }
}
