/*
 * Holds one meter reading as parsed by Gson from the JSON fields named in the annotations. It has
 * up to three tariffs plus a total, the sender, the received date, a status string and a
 * settlement period. Accessors turn null text into empty strings. Number-based helpers pick tariff
 * 1, 2 or 3 to read or change its value, display text, minimum or consumption. The status string
 * is mapped to MeterValueStatus, which then picks a localized label and a color from the app
 * context. The object writes itself to a Parcel field by field, and CREATOR reads the fields back
 * in the same order.
 */
package ru.velrefen.repository.models.meters

import android.os.Parcel
import android.os.Parcelable

import androidx.core.content.ContextCompat

import com.google.gson.annotations.SerializedName

import java.util.Date

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.helpers.DatesHelper

data class MeterValue(
    @SerializedName("id")
    private val _id: String,
    @SerializedName("total")
    private val _total: MeterTariff? = null,
    @SerializedName("tariff1")
    private val _tariff1: MeterTariff? = null,
    @SerializedName("tariff2")
    private val _tariff2: MeterTariff? = null,
    @SerializedName("tariff3")
    private val _tariff3: MeterTariff? = null,
    @SerializedName("sender")
    private val _sender: Sender? = null,
    @SerializedName("isAverageValue")
    private val _isAverageValue: Boolean = false,
    @SerializedName("receivedDate")
    private val _receivedDate: String? = "",
    @SerializedName("status")
    private var _status: String? = "",
    @SerializedName("settlementPeriod")
    private var _settlementPeriod: SettlementPeriod? = null
) : Parcelable {

    /**
     * Creates an empty reading with id "0" and every other field at its default, so the tariffs,
     * sender and settlement period are null.
     */
    constructor() : this("0")

    /**
     * Copies through the getters, so a null received date or status becomes "" in the copy. The
     * tariff, sender and period objects are the same instances, so setValue or setMinValue on one
     * reading also changes the other.
     */
    constructor(other: MeterValue) : this(
        other.getId(),
        other.getTotal(),
        other.getTariff1(),
        other.getTariff2(),
        other.getTariff3(),
        other.getSender(),
        other.isAverageValue(),
        other.getReceivedDate(),
        other.getStatus(),
        other.getSettlementPeriod()
    )

    fun getId(): String {
        return _id
    }

    fun getTotal(): MeterTariff? {
        return _total
    }

    fun getTariff1(): MeterTariff? {
        return _tariff1
    }

    fun getTariff2(): MeterTariff? {
        return _tariff2
    }

    fun getTariff3(): MeterTariff? {
        return _tariff3
    }

    /**
     * The total's value, or 0.0 when there is no total; the tariff fields are not summed.
     */
    val commonValue: Double
        get() = if (getTotal() != null) getTotal()!!.value else 0.0

    fun getSender(): Sender? {
        return _sender
    }

    fun isAverageValue(): Boolean {
        return _isAverageValue
    }

    fun getReceivedDate(): String {
        return _receivedDate ?: ""
    }

    fun getStatus(): String {
        return _status ?: ""
    }

    fun setStatus(status: String?) {
        _status = status
    }

    fun getSettlementPeriod(): SettlementPeriod? {
        return _settlementPeriod
    }

    /**
     * Passes "" when no date was received, leaving the empty case to DatesHelper.
     */
    fun getReceivedDateObject(): Date {
        return DatesHelper.initDatesFirstDay(_receivedDate ?: "")
    }

    // Raw status string mapped to the enum; unknown values become UNDEFINED
    @get:JvmName("getStatus_2")
    val status: MeterValueStatus
        get() = try {
            // The JvmName keeps this getter from clashing on the JVM with getStatus(), which
            // returns a String. Matching is exact and case-sensitive, so for example "processed"
            // in lowercase also gives UNDEFINED.
            MeterValueStatus.valueOf(getStatus())
        } catch (ex: IllegalArgumentException) {
            MeterValueStatus.UNDEFINED
        }

    val processedStatus: String
        get() = when (status) {
            // PROCESSING and WITHOUT_SYNC share one label, filled with the received date formatted
            // with a text month. PROCESSED gets a fixed label and UNDEFINED an empty string.
            MeterValueStatus.PROCESSING, MeterValueStatus.WITHOUT_SYNC ->
                App.getContext().getString(
                    R.string.counter_screen_status_processing,
                    DatesHelper.getFormattedDateWithTextMonth(getReceivedDateObject())
                )
            MeterValueStatus.PROCESSED ->
                App.getContext().getString(
                    R.string.counter_screen_status_processed
                )
            else -> ""
        }

    val processedColor: Int
        get() = when (status) {
            // Uses the same grouping as processedStatus: the pending states get the success color,
            // PROCESSED gets the basic on-background color, and UNDEFINED falls to the waiting
            // color.
            MeterValueStatus.PROCESSING, MeterValueStatus.WITHOUT_SYNC ->
                ContextCompat.getColor(
                    App.getContext(),
                    R.color.statuses_success
                )
            MeterValueStatus.PROCESSED ->
                ContextCompat.getColor(
                    App.getContext(),
                    R.color.on_bkg_main_basic
                )
            else -> ContextCompat.getColor(App.getContext(), R.color.statuses_waiting)
        }

    /**
     * Here tariffCount is a tariff number from 1 to 3, not a count; any other number returns an
     * empty string.
     */
    fun getValue(tariffCount: Int): String {
        var result = ""
        when (tariffCount) {
            // With the tariff present, its Double is turned into text, so 12.5 gives "12.5".
            1 -> result = getTariff1()?.value.toString()
            2 -> result = getTariff2()?.value.toString()
            3 -> result = getTariff3()?.value.toString()
        }
        return result
    }

    /**
     * A missing tariff, a null display value or a number outside 1 to 3 all give an empty string.
     */
    fun getDisplayValue(tariffCount: Int): String {
        var displayValue: String? = ""
        when (tariffCount) {
            1 -> if (getTariff1() == null) displayValue =
                "" else displayValue = getTariff1()!!.displayValue
            2 -> if (getTariff2() == null) displayValue =
                "" else displayValue = getTariff2()!!.displayValue
            3 -> if (getTariff3() == null) displayValue =
                "" else displayValue = getTariff3()!!.displayValue
        }
        return displayValue ?: ""
    }

    /**
     * A missing tariff gives null, while a number outside 1 to 3 gives an empty string, so callers
     * can tell the two cases apart.
     */
    fun getMinValue(tariffCount: Int): String? {
        var minValue: String? = ""
        when (tariffCount) {
            1 -> if (getTariff1() == null) minValue =
                null else minValue = getTariff1()!!.minValue
            2 -> if (getTariff2() == null) minValue =
                null else minValue = getTariff2()!!.minValue
            3 -> if (getTariff3() == null) minValue =
                null else minValue = getTariff3()!!.minValue
        }
        return minValue
    }

    /**
     * Writes into the shared MeterTariff object. A missing tariff or an out-of-range number is
     * ignored with no signal.
     */
    fun setMinValue(tariffCount: Int, minValue: String?) {
        when (tariffCount) {
            1 -> if (getTariff1() == null) {
            } else getTariff1()!!.minValue = minValue
            2 -> if (getTariff2() == null) {
            } else getTariff2()!!.minValue = minValue
            3 -> if (getTariff3() == null) {
            } else getTariff3()!!.minValue = minValue
        }
    }

    // Settlement period months are 1-based, DatesHelper.getDay expects 0-based
    val settlementPeriodDate: Date?
        get() = if (_settlementPeriod == null) {
            // Null when no settlement period is set; otherwise the first day of that month, so
            // month 12 is passed as 11 with day 1.
            null
        } else DatesHelper.getDay(
            _settlementPeriod!!.year,
            _settlementPeriod!!.month - 1,
            1
        )

    fun setValue(tariffCount: Int, value: String) {
        when (tariffCount) {
            1 -> if (getTariff1() == null) {
            } else getTariff1()!!.value = value.toDouble()
            2 -> if (getTariff2() == null) {
            } else getTariff2()!!.value = value.toDouble()
            3 -> if (getTariff3() == null) {
            } else getTariff3()!!.value = value.toDouble()
        }
    }

    /**
     * Uses the same lookup as getMinValue: null for a missing tariff and an empty string for a
     * number outside 1 to 3.
     */
    fun getDisplayConsumption(tariffCount: Int): String? {
        var result: String? = ""
        when (tariffCount) {
            1 -> if (getTariff1() == null) result = null else result =
                getTariff1()!!.displayConsumptionValue
            2 -> if (getTariff2() == null) result = null else result =
                getTariff2()!!.displayConsumptionValue
            3 -> if (getTariff3() == null) result = null else result =
                getTariff3()!!.displayConsumptionValue
        }
        return result
    }

    fun setSettlementPeriod(settlementPeriod: SettlementPeriod) {
        this._settlementPeriod = settlementPeriod
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable object is preceded by an int flag, 1 when present and 0 when absent.
     * createFromParcel reads the fields in exactly this order, so adding or moving a field needs
     * the same change in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this._id)
        if (this._total == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this._total.writeToParcel(dest, 0)
        }
        if (this._tariff1 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this._tariff1.writeToParcel(dest, 0)
        }
        if (this._tariff2 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this._tariff2.writeToParcel(dest, 0)
        }
        if (this._tariff3 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this._tariff3.writeToParcel(dest, 0)
        }
        if (this._sender == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this._sender.writeToParcel(dest, 0)
        }
        // The Boolean goes out as 1 or 0 and reads back as true for any non-zero int.
        dest.writeInt(if (this._isAverageValue) 1 else 0)
        dest.writeString(this._receivedDate)
        dest.writeString(this._status)
        if (this._settlementPeriod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // _settlementPeriod is a var, so Kotlin does not smart-cast it after the null check
            // and needs !!, unlike the val fields above.
            this._settlementPeriod!!.writeToParcel(dest, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MeterValue> = object : Parcelable.Creator<MeterValue> {
            override fun createFromParcel(source: Parcel): MeterValue {
                // Arguments are evaluated left to right, so each readInt flag is consumed just
                // before the object it guards. The id was written from a non-null String, hence
                // the assertion. Received date and status may come back null here, unlike in the
                // copy constructor.
                return MeterValue(
                    source.readString()!!,
                    if (source.readInt() != 0) MeterTariff.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) MeterTariff.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) MeterTariff.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) MeterTariff.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) Sender.CREATOR.createFromParcel(source) else null,
                    source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) SettlementPeriod.CREATOR.createFromParcel(source) else null
                )
            }

            // Array factory required by Parcelable; every slot starts as null.
            override fun newArray(size: Int): Array<MeterValue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
