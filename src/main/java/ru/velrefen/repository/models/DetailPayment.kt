/*
 * A billing period with its charge details. It is parcelled as the period string, the detail count
 * and each detail, and the reader rebuilds the list by reading that many parcelables in order.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class DetailPayment(
    @SerializedName("dt_period") var dtPeriod: String,
    var chargeDetails: List<ChargeDetail>
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        MutableList(parcel.readInt()) { parcel.readParcelable(DetailPayment::class.java.classLoader) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dtPeriod)
        parcel.writeInt(chargeDetails.size)
        chargeDetails.forEach { parcel.writeParcelable(it, flags) }
    }

    companion object CREATOR : Parcelable.Creator<DetailPayment> {
        override fun createFromParcel(parcel: Parcel) = DetailPayment(parcel)

        override fun newArray(size: Int): Array<DetailPayment?> = arrayOfNulls(size)
    }
}
