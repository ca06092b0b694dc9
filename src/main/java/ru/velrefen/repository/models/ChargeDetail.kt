/*
 * One service charge row, decoded from JSON by Gson, with each SerializedName key mapped onto a
 * property. Every value, amounts and volumes included, is kept as a string. Parceling writes all
 * fifteen strings in declaration order, and the Parcel constructor reads them back by position in
 * that same order. Only nameService is non-null, so it is the only field whose absence breaks
 * reading from a parcel.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class ChargeDetail(
    @SerializedName("nm_service")
    var nameService: String,
    @SerializedName("nm_measure_unit")
    var nameMeasureUnit: String?,
    @SerializedName("nn_counter")
    var nnCounter: String?,
    @SerializedName("vl_charged_volume")
    var vlChargedVolume: String?,
    @SerializedName("vl_tariff")
    var vlTariff: String?,
    @SerializedName("sm_charged")
    var smCharged: String?,
    @SerializedName("sm_benefits")
    var smBenefits: String?,
    @SerializedName("sm_total")
    var smTotal: String?,
    @SerializedName("vl_counter")
    var vlCounter: String?,
    @SerializedName("nn_pu")
    var nnPu: String?,
    @SerializedName("sm_recalculations")
    var smRecalculations: String?,
    @SerializedName("sm_start")
    var smStart: String?,
    @SerializedName("sm_state_duty")
    var smStateDuty: String?,
    @SerializedName("sm_payed")
    var smPayed: String?,
    @SerializedName("sm_penalty")
    var smPenalty: String?
) : Parcelable {
    /**
     * If the first string read is null, !! throws a NullPointerException. Because reading is
     * positional, a new field must go in at the same index here and in writeToParcel, or every
     * later property receives its neighbour's value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * This write order is the parcel layout the Parcel constructor depends on; reordering these
     * lines silently swaps values on the reading side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nameService)
        parcel.writeString(nameMeasureUnit)
        parcel.writeString(nnCounter)
        parcel.writeString(vlChargedVolume)
        parcel.writeString(vlTariff)
        parcel.writeString(smCharged)
        parcel.writeString(smBenefits)
        parcel.writeString(smTotal)
        parcel.writeString(vlCounter)
        parcel.writeString(nnPu)
        parcel.writeString(smRecalculations)
        parcel.writeString(smStart)
        parcel.writeString(smStateDuty)
        parcel.writeString(smPayed)
        parcel.writeString(smPenalty)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChargeDetail> {
        override fun createFromParcel(parcel: Parcel): ChargeDetail {
            return ChargeDetail(parcel)
        }

        override fun newArray(size: Int): Array<ChargeDetail?> {
            return arrayOfNulls(size)
        }
    }
}
