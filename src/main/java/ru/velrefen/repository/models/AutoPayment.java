/*
 * Holds an auto-payment setting for one service type: a server id, a status string, a next pay
 * date as text and an email. It is Parcelable so it can pass between components. The id decides
 * whether the setting exists on the server, and comparing the status string with a constant tells
 * whether it is on.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

import ru.velrefen.helpers.DatesHelper;

public class AutoPayment implements Parcelable {

    public static String SERVICE_TYPE_UTILITIES = "UTILITIES";
    public static String SERVICE_TYPE_REPAIR = "REPAIR";
    public static String AUTO_PAYMENT_STATUS_ON = "WAITING_FOR_RECALCULATION";
    public static String AUTO_PAYMENT_STATUS_OFF = "STOPPED";
    private Integer id;
    private String status;
    private String nextPayDate;
    private String serviceType;
    private String email;

    public AutoPayment() {
    }

    public AutoPayment(final String serviceType) {
        this.serviceType = serviceType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * A null id means the server has not created this setting yet.
     */
    public boolean isExistsOnServer() {
        return id != null;
    }

    /**
     * Only the WAITING_FOR_RECALCULATION value counts as on; any other status, including null, is
     * off.
     */
    public boolean isOn() {
        return AUTO_PAYMENT_STATUS_ON.equals(status);
    }

    public Integer getId() {
        return id;
    }

    /**
     * With no stored date it returns the moment one month from now on the device calendar;
     * otherwise DatesHelper parses the string.
     */
    public Date getNextPayDate() {
        if (nextPayDate == null) {
            Calendar instance = Calendar.getInstance();
            instance.add(Calendar.MONTH, 1);
            return instance.getTime();
        }

        return DatesHelper.initDates(nextPayDate);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue and readValue keep a null id, which writeInt could not; the parcel
        // constructor reads the fields back in this same order.
        dest.writeValue(this.id);
        dest.writeString(this.status);
        dest.writeString(this.nextPayDate);
        dest.writeString(this.serviceType);
        dest.writeString(this.email);
    }

    protected AutoPayment(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = in.readString();
        this.nextPayDate = in.readString();
        this.serviceType = in.readString();
        this.email = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AutoPayment> CREATOR = new Parcelable.Creator<AutoPayment>() {
        @Override
        public AutoPayment createFromParcel(Parcel source) {
            return new AutoPayment(source);
        }

        @Override
        public AutoPayment[] newArray(int size) {
            return new AutoPayment[size];
        }
    };
}
