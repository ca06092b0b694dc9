/*
 * Parcelable holder of a client's full name, address, personal account, payment period and
 * destination, exposed read-only through getters. The only constructor reads from a parcel.
 * writeToParcel writes the same five fields in the same order, with the payment period as a nested
 * Parcelable.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ClientData implements Parcelable {
    private String fullName;
    private String address;
    private String personalAccount;
    private PaymentPeriod paymentPeriod;
    private String destination;

    public String getFullName() {
        return fullName;
    }

    public String getAddress() {
        return address;
    }

    public String getPersonalAccount() {
        return personalAccount;
    }

    /**
     * Unwraps the nested PaymentPeriod, so paymentPeriod must be non-null when this is called.
     */
    public Date getPaymentPeriod() {
        return paymentPeriod.getPaymentPeriod();
    }

    public String getDestination() {
        return destination;
    }

    protected ClientData(final Parcel in) {
        fullName = in.readString();
        address = in.readString();
        personalAccount = in.readString();
        // Passes PaymentPeriod's class loader so the nested object can be rebuilt.
        paymentPeriod = in.readParcelable(PaymentPeriod.class.getClassLoader());
        destination = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeString(fullName);
        parcel.writeString(address);
        parcel.writeString(personalAccount);
        parcel.writeParcelable(paymentPeriod, i);
        parcel.writeString(destination);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClientData> CREATOR = new Creator<ClientData>() {
        @Override
        public ClientData createFromParcel(final Parcel in) {
            return new ClientData(in);
        }

        @Override
        public ClientData[] newArray(final int size) {
            return new ClientData[size];
        }
    };
}
