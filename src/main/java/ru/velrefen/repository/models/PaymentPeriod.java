/*
 * Year and month of a payment period, restored from a Parcel and turned into a Date on request.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PaymentPeriod implements Parcelable {
    private int year;
    private int month;

    /**
     * Builds a zero-padded month-then-year string and parses it with the English "MMyy" pattern;
     * for example, month 5 and year 24 give "0524". If parsing fails, the error is printed and
     * null is returned.
     */
    public Date getPaymentPeriod() {
        String str = String.format("%02d%02d", month, year);
        DateFormat format = new SimpleDateFormat("MMyy", Locale.ENGLISH);
        try {
            return format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected PaymentPeriod(final Parcel in) {
        year = in.readInt();
        month = in.readInt();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentPeriod> CREATOR = new Creator<PaymentPeriod>() {
        @Override
        public PaymentPeriod createFromParcel(final Parcel in) {
            return new PaymentPeriod(in);
        }

        @Override
        public PaymentPeriod[] newArray(final int size) {
            return new PaymentPeriod[size];
        }
    };
}
