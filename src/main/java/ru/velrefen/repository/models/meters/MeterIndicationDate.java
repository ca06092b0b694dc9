/*
 * Describes the day-of-month window in which readings may be submitted for one meter type, read by
 * Gson from the JSON keys "from" and "to". It turns the window into concrete dates based on the
 * current month, and getToDate moves the end into the next month when the window wraps.
 * isNowAppropriate checks today's day number against the window.
 */
package ru.velrefen.repository.models.meters;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;

public class MeterIndicationDate implements Parcelable {

    @SerializedName("from")
    private int meterDateIndicationFrom;
    @SerializedName("to")
    private int meterDateIndicationTo;
    /**
     * Stores the name of a MeterType constant, which getMeterType resolves.
     */
    private final String meterType;

    public static final Creator<MeterIndicationDate> CREATOR = new Creator<MeterIndicationDate>() {
        @Override
        public MeterIndicationDate createFromParcel(Parcel in) {
            return new MeterIndicationDate(in);
        }

        @Override
        public MeterIndicationDate[] newArray(int size) {
            return new MeterIndicationDate[size];
        }
    };

    protected MeterIndicationDate(Parcel in) {
        meterDateIndicationFrom = in.readInt();
        meterDateIndicationTo = in.readInt();
        meterType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(meterDateIndicationFrom);
        dest.writeInt(meterDateIndicationTo);
        dest.writeString(meterType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getFrom() {
        return meterDateIndicationFrom;
    }

    /**
     * Keeps the current year, month and time of day and replaces only the day, so from = 20 on the
     * 5th of March gives the 20th of March.
     */
    public Date getFromDate() {
        Calendar from = Calendar.getInstance();
        from.set(Calendar.DAY_OF_MONTH, meterDateIndicationFrom);
        return from.getTime();
    }

    /**
     * Equal bounds also count as wrapping. For example, from 25 and to 5 in December gives the 5th
     * of January of the next year.
     */
    public Date getToDate() {
        Calendar to = Calendar.getInstance();
        to.set(Calendar.DAY_OF_MONTH, meterDateIndicationTo);
        // a period that wraps past the end of the month ends in the next month
        if (meterDateIndicationFrom >= meterDateIndicationTo) {
            int month = to.get(Calendar.MONTH);
            // Calendar months are zero-based, so 11 is December and 0 is January.
            if (month == 11) {
                to.set(Calendar.YEAR, to.get(Calendar.YEAR) + 1);
                to.set(Calendar.MONTH, 0);
            } else
                to.set(Calendar.MONTH, month + 1);
        }
        return to.getTime();
    }

    public void setFrom(int from) {
        this.meterDateIndicationFrom = from;
    }

    public int getTo() {
        return meterDateIndicationTo;
    }

    public void setTo(int to) {
        this.meterDateIndicationTo = to;
    }

    /**
     * Equal bounds mean readings are accepted on every day of the month.
     */
    public boolean allMonthPeriod() {
        return meterDateIndicationFrom == meterDateIndicationTo;
    }

    public boolean isNowAppropriate() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Both ends are inclusive, so a window from 20 to 25 accepts days 20 through 25.
        return allMonthPeriod() || (day >= getFrom() && day <= getTo());
    }

    public MeterType getMeterType() {
        // Enum.valueOf throws IllegalArgumentException for a name that is not a MeterType
        // constant.
        return MeterType.valueOf(meterType);
    }
}
