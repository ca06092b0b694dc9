/*
 * Commission terms of a payment terminal: an id, an offer link, and optional commission and
 * minimum commission amounts, passed between screens as a Parcelable. Gson fills id from the JSON
 * key "paymoInfoId".
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentTerminalCommission implements Parcelable {

    public PaymentTerminalCommission() {
    }

    /**
     * Mirrors writeToParcel: the id, the offer link, then each nullable amount behind a presence
     * byte where 0 means null, so an absent commission stays null rather than becoming 0.
     */
    protected PaymentTerminalCommission(Parcel in) {
        id = in.readLong();
        offerUrl = in.readString();
        if (in.readByte() == 0) {
            commission = null;
        } else {
            commission = in.readLong();
        }
        if (in.readByte() == 0) {
            minCommissionEdge = null;
        } else {
            minCommissionEdge = in.readLong();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(offerUrl);
        if (commission == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(commission);
        }
        if (minCommissionEdge == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(minCommissionEdge);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PaymentTerminalCommission> CREATOR = new Creator<PaymentTerminalCommission>() {
        @Override
        public PaymentTerminalCommission createFromParcel(Parcel in) {
            return new PaymentTerminalCommission(in);
        }

        @Override
        public PaymentTerminalCommission[] newArray(int size) {
            return new PaymentTerminalCommission[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getOfferUrl() {
        return offerUrl;
    }

    public Long getCommission() {
        return commission;
    }

    /**
     * Returns minCommissionEdge under a shorter name.
     */
    public Long getMinCommission() {
        return minCommissionEdge;
    }

    @SerializedName("paymoInfoId")
    private long id;

    private String offerUrl;

    private Long commission;

    private Long minCommissionEdge;
}
