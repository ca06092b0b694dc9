/*
 * Holds an account number, a nullable utilities balance and a date string, and moves them through
 * an Android Parcel. writeToParcel and the Parcel constructor must use the same positional layout:
 * a string, an int presence flag, the long only when that flag is 1, then a string. Any change to
 * one side must be made in the other.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable

open class AccountData(
    var accountNumber: String?,
    var utilitiesBalance: Long?,
    var date: String?
) : Parcelable {
    /**
     * The flag is read first: 0 yields a null balance and no long is consumed, so the date is
     * still read from the right position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumber)
        // A presence flag precedes the nullable balance
        val balance = utilitiesBalance
        if (balance != null) {
            parcel.writeInt(1)
            parcel.writeLong(balance)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountData> {
        override fun createFromParcel(parcel: Parcel): AccountData {
            return AccountData(parcel)
        }

        override fun newArray(size: Int): Array<AccountData?> {
            return arrayOfNulls(size)
        }
    }
}
