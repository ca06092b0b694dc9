/*
 * A debt amount keyed by account number that is both a Realm model and Parcelable. All constructor
 * arguments have defaults, so a no-argument constructor exists. The parcel layout is the number,
 * an int presence flag, then the double only when the flag is 1.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmModel
import io.realm.annotations.RealmClass

@RealmClass
open class AccountDebt(
    var number: String? = null,
    var debt: Double? = null
) : RealmModel, Parcelable {

    /**
     * Reads in the same order writeToParcel writes; with flag 0 the double is skipped and debt
     * stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        // A presence flag precedes the nullable debt
        val value = debt
        if (value != null) {
            parcel.writeInt(1)
            parcel.writeDouble(value)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountDebt> {
        override fun createFromParcel(parcel: Parcel): AccountDebt {
            return AccountDebt(parcel)
        }

        override fun newArray(size: Int): Array<AccountDebt?> {
            return arrayOfNulls(size)
        }
    }
}
