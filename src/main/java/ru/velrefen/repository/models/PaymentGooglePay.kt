/*
 * Carries a payment response whose fields are all optional and lets it be passed between Android
 * components as a Parcel. writeToParcel and CREATOR.createFromParcel must handle fields in the
 * same order. The nullable Boolean and Int are each preceded by a 1/0 presence flag, so a null
 * value survives the round trip.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable

class PaymentGooglePay(
        val result: Boolean? = null,
        val message: String? = null,
        val code: Int? = null,
        val md: String? = null,
        val acsUrl: String? = null,
        val termUrl: String? = null,
        val paReq: String? = null,
        val promoRedirect: String? = null
):Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // A null result writes only 0. True writes 1 then 1, and false writes 1 then 0.
                if (result != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(if (result) 1 else 0)
                } else parcel.writeInt(0)
                parcel.writeString(message)
                // The same flag scheme applies to code. A code of 404 writes 1 then 404, while
                // null writes a single 0 with no value after it.
                if (code != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(code)
                } else parcel.writeInt(0)
                // The strings go through without a flag, because writeString can encode null
                // itself.
                parcel.writeString(md)
                parcel.writeString(acsUrl)
                parcel.writeString(termUrl)
                parcel.writeString(paReq)
                parcel.writeString(promoRedirect)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PaymentGooglePay> = object : Parcelable.Creator<PaymentGooglePay> {
                        override fun createFromParcel(parcel: Parcel): PaymentGooglePay {
                                return PaymentGooglePay(
                                        if (parcel.readInt() != 0) {
                                                parcel.readInt() != 0
                                        } else null,
                                        parcel.readString(),
                                        if (parcel.readInt() != 0) {
                                                parcel.readInt()
                                        } else null,
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString()
                                )
                        }

                        override fun newArray(size: Int): Array<PaymentGooglePay?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
