/*
 * An account match with its sum and flags that can be moved through a Parcel. The private
 * constructor reads the fields in the same order writeToParcel writes them, with booleans stored
 * as 1 or 0 ints.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable

data class FoundAccount(
    val account: AisAccount,
    val isSumCorrect: Boolean,
    val isVerified: Boolean,
    var sum: Long,
    var date: String
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readParcelable<AisAccount>(FoundAccount::class.java.classLoader)!!,
        source.readInt() != 0,
        source.readInt() != 0,
        source.readLong(),
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(account, flags)
        writeInt((if (isSumCorrect) 1 else 0))
        writeInt((if (isVerified) 1 else 0))
        // The sum is written as a full 64-bit long, so it round-trips without truncation.
        writeLong(sum)
        writeString(date)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FoundAccount> = object : Parcelable.Creator<FoundAccount> {
            override fun createFromParcel(source: Parcel): FoundAccount = FoundAccount(source)
            override fun newArray(size: Int): Array<FoundAccount?> = arrayOfNulls(size)
        }
    }
}
