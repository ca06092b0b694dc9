/*
 * Carries one account number used to look up accounts, taken from manually entered registration
 * data, from scanned QR data, or set directly, and moves between Android components as a single
 * parcelled string.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FindAccountsData implements Parcelable {
    private String accountNumber;

    public FindAccountsData() {

    }

    /**
     * Copies only the manually entered number; no other registration field is kept.
     */
    public FindAccountsData(final RegistrationData registrationData) {
        accountNumber = registrationData.getManualAccountNumber();
    }

    public FindAccountsData(final QrData qrData) {
        accountNumber = qrData.getPersAcc();
    }

    /**
     * Must read exactly the one string that writeToParcel writes.
     */
    private FindAccountsData(Parcel in) {
        accountNumber = in.readString();
    }

    public static final Creator<FindAccountsData> CREATOR = new Creator<FindAccountsData>() {
        @Override
        public FindAccountsData createFromParcel(Parcel in) {
            return new FindAccountsData(in);
        }

        @Override
        public FindAccountsData[] newArray(int size) {
            return new FindAccountsData[size];
        }
    };

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
