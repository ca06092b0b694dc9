/*
 * Describes a tariff with an id, name, amount, position, unit and description, and lets it be
 * written to and rebuilt from an Android Parcel. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order, using the same presence flags for the nullable number and
 * boolean fields, or every later read shifts.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable

open class Tariff(
        var id: Long = 0,
        var name: String?,
        var amount: Double?,
        var position: Int?,
        var hasDescription: Boolean?,
        var unit: String?,
        var description: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a presence flag: 1 if a value follows, 0 if null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // Strings are written directly because Parcel.writeString records null by itself.
        parcel.writeString(name)
        amount?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        position?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        hasDescription?.let {
            parcel.writeInt(1)
            // The boolean travels as an int: 1 for true, 0 for false.
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(unit)
        parcel.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tariff> = Creator()
    }

    class Creator : Parcelable.Creator<Tariff> {
        override fun createFromParcel(parcel: Parcel): Tariff {
            return Tariff(
                    id = parcel.readLong(),
                    name = parcel.readString(),
                    amount = if (parcel.readInt() != 0) parcel.readDouble() else null,
                    position = if (parcel.readInt() != 0) parcel.readInt() else null,
                    hasDescription = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    unit = parcel.readString(),
                    description = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Tariff?> {
            return arrayOfNulls(size)
        }
    }
}
