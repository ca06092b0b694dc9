/*
 * Wraps payment method data with a major and a minor API version, and parcels them as two ints
 * followed by the nested object.
 */
package ru.velrefen.repository.models.request

import android.os.Parcel
import android.os.Parcelable

/**
 * The default for apiVersionMinor applies only with named arguments, since apiVersion after it has
 * no default.
 */
open class PaymentToken(
    var apiVersionMinor: Int = 0,
    var apiVersion: Int,
    var paymentMethodData: PaymentMethodData
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(apiVersionMinor)
            writeInt(apiVersion)
            writeParcelable(paymentMethodData, flags)
        }
    }

    class Creator : Parcelable.Creator<PaymentToken> {
        override fun createFromParcel(parcel: Parcel): PaymentToken {
            // Reads minor before major, mirroring the write order.
            return PaymentToken(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable<PaymentMethodData>(PaymentToken::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<PaymentToken?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentToken> = Creator()
    }
}
