/*
 * Carries a type string and a token string through a Parcel, writing and reading them as two
 * strings in the same fixed order.
 */
package ru.velrefen.repository.models.request

import android.os.Parcel
import android.os.Parcelable

open class TokenizationData(var type:String, var token:String) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(token)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<TokenizationData> {
        override fun createFromParcel(parcel: Parcel): TokenizationData {
            // The reads follow the write order, type then token; a null string read here throws at
            // the !! assertion.
            return TokenizationData(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TokenizationData?> {
            return arrayOfNulls(size)
        }

    }
}
