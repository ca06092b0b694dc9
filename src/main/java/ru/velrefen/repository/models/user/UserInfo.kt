/*
 * Parcels a user, a count of documents not yet viewed and debtor details, any of the objects
 * possibly null. Each nested object is written with writeParcelable and read back with this
 * class's class loader, in one fixed order.
 */
package ru.velrefen.repository.models.user

import android.os.Parcel
import android.os.Parcelable

import ru.velrefen.repository.models.DebtorInfo

data class UserInfo(val user: User?, val notViewedDocumentCount: Int, val debtorInfo: DebtorInfo?) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the concrete class along with the data, and a null user or
        // debtorInfo is read back as null.
        parcel.writeParcelable(user, flags)
        parcel.writeInt(notViewedDocumentCount)
        parcel.writeParcelable(debtorInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            // The reads follow the write order exactly (user, count, debtorInfo); swapping any two
            // would misread the parcel.
            return UserInfo(
                parcel.readParcelable<User>(UserInfo::class.java.classLoader),
                parcel.readInt(),
                parcel.readParcelable<DebtorInfo>(UserInfo::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
