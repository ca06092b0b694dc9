/*
 * Lets a Parcelize Parceler read and write a nullable RealmList of Parcelable Realm models,
 * passing each implementer's element class to readRealmList and writeRealmList.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmList
import io.realm.RealmModel
import kotlinx.android.parcel.Parceler

interface RealmListParceler<T> : Parceler<RealmList<T>?> where T : RealmModel, T : Parcelable {

    /**
     * Each implementer supplies the element class, which is passed through to both the read and
     * the write.
     */
    val clazz: Class<T>

    override fun create(parcel: Parcel): RealmList<T>? = parcel.readRealmList(clazz)

    override fun RealmList<T>?.write(parcel: Parcel, flags: Int) = parcel.writeRealmList(this, clazz)
}
