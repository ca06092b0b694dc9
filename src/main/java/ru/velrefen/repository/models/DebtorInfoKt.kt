/*
 * Generic helpers that write a nullable RealmList of parcelable Realm models as a presence flag, a
 * size and each element, and read it back in the same order.
 */
@file:JvmName("DebtorInfoKt")

package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmList
import io.realm.RealmModel

fun <T> Parcel.readRealmList(clazz: Class<T>): RealmList<T>? where T : RealmModel, T : Parcelable {
    // Any positive flag means a list follows. The writer's 0 yields null rather than an empty
    // list.
    if (readInt() > 0) {
        val realmList = RealmList<T>()
        val realmListSize = readInt()
        for (e in 0 until realmListSize) {
            realmList.add(readParcelable<T>(clazz.classLoader))
        }
        return realmList
    }
    return null
}

fun <T> Parcel.writeRealmList(realmList: RealmList<T>?, clazz: Class<T>) where T : RealmModel, T : Parcelable {
    writeInt(if (realmList == null) 0 else 1)
    if (realmList != null) {
        writeInt(realmList.size)
        for (t in realmList) {
            writeParcelable(t, 0)
        }
    }
}
