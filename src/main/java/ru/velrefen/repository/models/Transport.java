/*
 * Describes a vehicle: its number, make, colour, contact email, driver name, blacklist and
 * international flags, and an optional pass. It can be built from a TransportServerModel, copied
 * from another Transport in full or in part, and sent through a Parcel. It also builds a short
 * text description and picks the pass status text and colour from two facts: whether a pass exists
 * and whether it is blocked.
 */
package ru.velrefen.repository.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.velrefen.App;
import ru.velrefen.R;

public class Transport implements Parcelable {

    private Long id;
    private String number;
    private String firm;
    private String color;
    private String email;
    private String driverName;
    private boolean isInBlackList;
    private boolean isInternational;
    private PassData pass;

    public Transport() {
    }

    /**
     * A null model leaves every field at its default. Otherwise the model's model value becomes
     * firm, and the blocked and regular-number Booleans are unboxed, so both must be non-null.
     * isInternational is the inverse of regularNumber, and email, driver name and pass are not
     * taken from the model.
     */
    public Transport(final TransportServerModel transportServerModel) {
        if (transportServerModel != null) {
            id = transportServerModel.getId();
            this.number = transportServerModel.getNumber();
            this.firm = transportServerModel.getModel();
            this.color = transportServerModel.getColor();
            this.isInBlackList = transportServerModel.isBlocked();
            this.isInternational = !transportServerModel.isRegularNumber();
        }
    }

    /**
     * Mirrors writeToParcel field by field: a presence byte for the id, where 0 means null, then
     * the five strings, the two flag bytes and the pass.
     */
    protected Transport(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        number = in.readString();
        firm = in.readString();
        color = in.readString();
        email = in.readString();
        driverName = in.readString();
        isInBlackList = in.readByte() != 0;
        isInternational = in.readByte() != 0;
        pass = in.readParcelable(PassData.class.getClassLoader());
    }

    public static final Creator<Transport> CREATOR = new Creator<Transport>() {
        @Override
        public Transport createFromParcel(Parcel in) {
            return new Transport(in);
        }

        @Override
        public Transport[] newArray(int size) {
            return new Transport[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A marker byte lets a null id survive the trip, since writeLong cannot carry null.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(number);
        dest.writeString(firm);
        dest.writeString(color);
        dest.writeString(email);
        dest.writeString(driverName);
        dest.writeByte((byte) (isInBlackList ? 1 : 0));
        dest.writeByte((byte) (isInternational ? 1 : 0));
        dest.writeParcelable(pass, flags);
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public String getFirm() {
        return firm;
    }

    /**
     * Joins the non-empty values of number, firm and colour with ", ", adding a separator only
     * when text already comes before it. For example, number "A123BC", an empty firm and colour
     * "red" give "A123BC, red"; if all three are empty the result is an empty string.
     */
    public String getDescription() {
        final StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(number)) {
            builder.append(number);
        }

        if (!TextUtils.isEmpty(firm)) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(firm);
        }

        if (!TextUtils.isEmpty(color)) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(color);
        }

        return builder.toString();
    }

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setFirm(final String firm) {
        this.firm = firm;
    }

    public String getColor() {
        return color;
    }

    public void setColor(final String color) {
        this.color = color;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(final String driverName) {
        this.driverName = driverName;
    }

    public boolean isInBlackList() {
        return isInBlackList;
    }

    public void setInBlackList(final boolean inBlackList) {
        isInBlackList = inBlackList;
    }

    public boolean isInternational() {
        return isInternational;
    }

    public void setInternational(final boolean international) {
        isInternational = international;
    }

    /**
     * Copies every field from the source, and a null source leaves this object unchanged. The pass
     * reference is shared, not duplicated.
     */
    public void copy(final Transport transport) {
        if (transport != null) {
            this.id = transport.id;
            this.number = transport.number;
            this.firm = transport.firm;
            this.email = transport.email;
            this.color = transport.color;
            this.driverName = transport.driverName;
            this.isInBlackList = transport.isInBlackList;
            this.isInternational = transport.isInternational;
            this.pass = transport.pass;
        }
    }

    /**
     * Like copy, but it keeps this object's own email and driver name and stores the number in
     * lower case, so the source's number must be non-null. A null source changes nothing.
     */
    public void lightCopy(final Transport transport) {
        if (transport != null) {
            this.id = transport.id;
            this.number = transport.number.toLowerCase();
            this.firm = transport.firm;
            this.color = transport.color;
            this.isInBlackList = transport.isInBlackList;
            this.isInternational = transport.isInternational;
            this.pass = transport.pass;
        }
    }

    public PassData getPass() {
        return pass;
    }

    /**
     * Reads the text through the application context for three cases: no pass, pass issued, or
     * pass blocked with its blocking reason filled into the string.
     */
    public String getPassStatus() {
        final Context context = App.getContext();

        return pass == null
                ? context.getString(R.string.request_kpp_no_pass)
                : !pass.isBlocked()
                ? context.getString(R.string.request_kpp_pass_issued)
                : context.getString(R.string.request_kpp_pass_blocked, pass.getBlockingReason());
    }

    /**
     * Returns a colour resource id chosen by the same three cases as getPassStatus, so the two
     * methods must change together.
     */
    public int getPassStatusColor() {
        return pass == null
                ? R.color.statuses_hold
                : !pass.isBlocked() ? R.color.statuses_success : R.color.statuses_alert;
    }

    public void setPass(final PassData pass) {
        this.pass = pass;
    }
}
