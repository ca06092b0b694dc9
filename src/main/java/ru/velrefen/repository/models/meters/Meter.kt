/*
 * Models a meter that Gson deserializes from JSON into nullable backing fields. It exposes
 * non-null getters with defaults, plus derived values for display and for checking monthly
 * readings. Instances pass between Android components as Parcelables. writeToParcel and CREATOR
 * encode and decode the fields in one fixed order, with an int presence flag before each nullable
 * number, each nullable boolean and the nested last value.
 */
package ru.velrefen.repository.models.meters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.Locale
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.helpers.DatesHelper

/**
 * Each SerializedName maps a JSON key to a private field. Callers use the public getters below, so
 * an absent key only surfaces as null through lastValue.
 */
data class Meter(
        @SerializedName("id")
        private val _id: Long,
        @SerializedName("name")
        private val _name: String?,
        @SerializedName("type")
        private val _type: String?,
        @SerializedName("number")
        private var _number: String?,
        @SerializedName("configurationItemId")
        private val _configurationItemId: Int?,
        @SerializedName("capacity")
        private val _capacity: String?,
        @SerializedName("unit")
        private val _unit: String?,
        @SerializedName("isAttorney")
        private val _isAttorney: Boolean?,
        @SerializedName("attorneyDeadline")
        private val _attorneyDeadline: String?,
        @SerializedName("tariffCount")
        private val _tariffCount: Int,
        @SerializedName("isSystem")
        private val _isSystem: Boolean?,
        @SerializedName("lastValue")
        private var _lastValue: MeterValue?
) : Parcelable {

    val id
        get() = _id

    val name
        get() = _name ?: ""

    val type
        get() = _type ?: ""

    val number
        get() = _number ?: ""

    val configurationItemId
        get() = _configurationItemId ?: 0

    val capacity
        get() = _capacity ?: ""

    val unit
        get() = _unit ?: ""

    val isAttorney
        get() = _isAttorney ?: false

    val attorneyDeadline
        get() = _attorneyDeadline ?: ""

    val tariffCount
        get() = _tariffCount

    /**
     * Unlike the other flags, a missing isSystem value counts as true.
     */
    val isSystem
        get() = _isSystem ?: true

    val lastValue
        get() = _lastValue

    /**
     * True when there is no last value, or when DatesHelper.isNowMonth rejects its settlement
     * period. hasActualValue checks the opposite condition.
     */
    val isNewValueRequired
        get() = lastValue == null || !DatesHelper.isNowMonth(lastValue?.settlementPeriodDate)

    /**
     * Uses the last value's processed status, or a localized no-value string when there is no last
     * value or its status is null.
     */
    val status: String
        get() = lastValue?.processedStatus ?: App.getContext().getString(R.string.counter_screen_status_no_value)

    /**
     * Formats with Locale.US as the number-sign resource, a space, then the number, which is empty
     * when the JSON had none.
     */
    val numberText
        get() = String.format(Locale.US, "%s %s", App.getContext().getString(R.string.number_sign), number)

    /**
     * DatesHelper parses this from the deadline string, which is empty when the JSON had no
     * deadline.
     */
    val attorneyDeadlineObject: Date
        get() = DatesHelper.initDatesFirstDay(attorneyDeadline)

    /**
     * Compares type with each MeterType key. An unmatched or missing type falls back to
     * ELECTRICITY.
     */
    fun getMeterType() = MeterType.values().firstOrNull { it.key == type } ?: MeterType.ELECTRICITY

    fun hasActualValue(): Boolean = lastValue != null && DatesHelper.isNowMonth(lastValue?.settlementPeriodDate)

    /**
     * valueOf accepts only an exact enum constant name, so any other unit string reaches the catch
     * and yields METERS.
     */
    fun getMeterUnit(): MeterUnit = try {
        MeterUnit.valueOf(unit)
    } catch (e: IllegalArgumentException) {
        MeterUnit.METERS
    }

    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readParcelable(MeterValue::class.java.classLoader)
    )

    /**
     * Identity rests on id alone, so two meters with the same id but different readings compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Meter && this.id == other.id
    }

    /**
     * Narrows the Long id to Int. Meters that are equal by id therefore always get equal hashes.
     */
    override fun hashCode(): Int {
        return this.id.toInt()
    }

    /**
     * Field order and presence flags here must match createFromParcel exactly, because a Parcel is
     * read back by position. Adding a field means changing both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(_id)
            writeString(_name)
            writeString(_type)
            writeString(_number)
            // A non-null value gets a 1 flag followed by the value, and null gets a lone 0.
            // Booleans are stored as 1 or 0.
            _configurationItemId?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(_capacity)
            writeString(_unit)
            _isAttorney?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            writeString(_attorneyDeadline)
            writeInt(_tariffCount)
            _isSystem?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            // The nested value is written inline through its own writeToParcel, so
            // MeterValue.CREATOR reads it back from the same position.
            _lastValue?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Meter> {
            override fun createFromParcel(parcel: Parcel): Meter {
                return with(parcel) {
                    // Each flag read decides whether the next int is consumed. For example, a
                    // written 1 then 5 yields configurationItemId 5, while a lone 0 yields null
                    // and leaves the next read to capacity.
                    Meter(
                            readLong(),
                            readString(),
                            readString(),
                            readString(),
                            if (readInt() != 0) readInt() else null,
                            readString(),
                            readString(),
                            if (readInt() != 0) readInt() != 0 else null,
                            readString(),
                            readInt(),
                            if (readInt() != 0) readInt() != 0 else null,
                            if (readInt() != 0) MeterValue.CREATOR.createFromParcel(this) else null
                    )
                }
            }

            override fun newArray(size: Int): Array<Meter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
