/*
 * Parcelable holder of a recipient's bank details: recipient, itn, checking account, bank name,
 * correspondent account and bic, all strings with read-only getters. The parcel constructor and
 * writeToParcel handle the six fields in one fixed order. Adding a field means changing both
 * methods at the same position.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyData implements Parcelable {
    private String recipient;
    private String itn;
    private String checkingAccount;
    private String bankName;
    private String correspondentAccount;
    private String bic;

    public String getRecipient() {
        return recipient;
    }

    public String getItn() {
        return itn;
    }

    public String getCheckingAccount() {
        return checkingAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCorrespondentAccount() {
        return correspondentAccount;
    }

    public String getBic() {
        return bic;
    }

    /**
     * Values are read back by position, so reading in a different order than writeToParcel would
     * assign them to the wrong fields.
     */
    protected CompanyData(final Parcel in) {
        recipient = in.readString();
        itn = in.readString();
        checkingAccount = in.readString();
        bankName = in.readString();
        correspondentAccount = in.readString();
        bic = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeString(recipient);
        parcel.writeString(itn);
        parcel.writeString(checkingAccount);
        parcel.writeString(bankName);
        parcel.writeString(correspondentAccount);
        parcel.writeString(bic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild single instances and arrays from a parcel through the protected
     * constructor.
     */
    public static final Creator<CompanyData> CREATOR = new Creator<CompanyData>() {
        @Override
        public CompanyData createFromParcel(final Parcel in) {
            return new CompanyData(in);
        }

        @Override
        public CompanyData[] newArray(final int size) {
            return new CompanyData[size];
        }
    };
}
