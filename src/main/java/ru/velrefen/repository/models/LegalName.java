/*
 * Holds one company legal name as a mutable string and moves it between Android components as a
 * Parcelable, writing and reading that single string in matching order.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LegalName implements Parcelable {
    private String companyLegalName;

    public LegalName() {
    }

    /**
     * Reads back the one string writeToParcel writes; a null name comes back as null.
     */
    protected LegalName(Parcel in) {
        companyLegalName = in.readString();
    }

    public static final Creator<LegalName> CREATOR = new Creator<LegalName>() {
        @Override
        public LegalName createFromParcel(Parcel in) {
            return new LegalName(in);
        }

        @Override
        public LegalName[] newArray(int size) {
            return new LegalName[size];
        }
    };

    public String getCompanyLegalName() {
        return companyLegalName;
    }

    public void setCompanyLegalName(String companyLegalName) {
        this.companyLegalName = companyLegalName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(companyLegalName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
