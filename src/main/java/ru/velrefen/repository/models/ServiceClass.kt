package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Class of a service; its name tells, for example, a pass (KPP) service from the others.
 */
class ServiceClass(
    val name: String?
) : Parcelable {

    /**
     * Reads the one string writeToParcel writes; a null name comes back null.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the static CREATOR field Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<ServiceClass> {
        override fun createFromParcel(parcel: Parcel): ServiceClass {
            return ServiceClass(parcel)
        }

        override fun newArray(size: Int): Array<ServiceClass?> {
            return arrayOfNulls(size)
        }
    }
}
