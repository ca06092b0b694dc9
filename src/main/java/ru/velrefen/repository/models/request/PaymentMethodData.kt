/*
 * Groups a description, a type, tokenization data and card info. It parcels them with the two
 * nested objects written as parcelables between the strings.
 */
package ru.velrefen.repository.models.request

import android.os.Parcel
import android.os.Parcelable

open class PaymentMethodData(
    var description: String,
    var tokenizationData: TokenizationData,
    var type: String,
    var info: Info
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(description)
            // writeParcelable also records the class name, so readParcelable can rebuild the
            // nested object through its CREATOR.
            writeParcelable(tokenizationData, flags)
            writeString(type)
            writeParcelable(info, flags)
        }
    }

    class Creator : Parcelable.Creator<PaymentMethodData> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodData {
            // Passing this class's loader lets the nested parcelable classes be found, and a null
            // string or object read throws at the assertion.
            return PaymentMethodData(
                parcel.readString()!!,
                parcel.readParcelable<TokenizationData>(PaymentMethodData::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readParcelable<Info>(PaymentMethodData::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<PaymentMethodData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethodData> = Creator()
    }
}
