/*
 * Realm-stored debt summary that can also be passed through a Parcel. The private parcel
 * constructor undoes writeToParcel field by field, so both must keep the same order: the optional
 * overall debt, the debtor flag, then the account debt list handled by
 * AccountDebtRealmListParceler.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.RealmClass

@RealmClass
open class DebtorInfo(
    var serviceOverallDebt: Double? = null,
    var isDebtor: Boolean = false,
    var personalAccountDebts: RealmList<AccountDebt> = RealmList()
) : RealmModel, Parcelable {


    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readInt() != 0,
        AccountDebtRealmListParceler.create(parcel) as RealmList<AccountDebt>
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null debt writes only 0, while a value of 12.5 writes 1 then 12.5. The reader's flag
        // check mirrors this.
        serviceOverallDebt?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (isDebtor) 1 else 0)
        with(AccountDebtRealmListParceler) { personalAccountDebts.write(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DebtorInfo> {
        override fun createFromParcel(parcel: Parcel): DebtorInfo = DebtorInfo(parcel)

        override fun newArray(size: Int): Array<DebtorInfo?> = arrayOfNulls(size)
    }
}
