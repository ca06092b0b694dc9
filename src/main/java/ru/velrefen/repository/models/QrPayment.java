/*
 * Payment that also carries company and client data and travels between Android components as a
 * Parcelable. The parent's fields are read and written first, then the two extra objects, and both
 * sides must keep that order.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class QrPayment extends Payment implements Parcelable {

    private CompanyData companyData;
    private ClientData clientData;

    /**
     * Within this class the two fields are assigned only here, so they hold whatever the parcel
     * carried, including null.
     */
    protected QrPayment(final Parcel in) {
        super(in);
        companyData = in.readParcelable(CompanyData.class.getClassLoader());
        clientData = in.readParcelable(ClientData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(companyData, flags);
        dest.writeParcelable(clientData, flags);
    }



    public static final Creator<QrPayment> CREATOR = new Creator<QrPayment>() {
        @Override
        public QrPayment createFromParcel(final Parcel in) {
            return new QrPayment(in);
        }

        @Override
        public QrPayment[] newArray(final int size) {
            return new QrPayment[size];
        }
    };

    public CompanyData getCompanyData() {
        return companyData;
    }

    public ClientData getClientData() {
        return clientData;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
