/*
 * Holds an email address and a flag for whether the receipt should be sent by mail, set through
 * two setters and carried between components as a Parcelable.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiveReceiptByMailData implements Parcelable {

    private String email;
    private boolean value;

    public ReceiveReceiptByMailData() {

    }

    public void setReceiveReceiptByMail(final boolean value) {
        this.value = value;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Reads the flag as one byte, where any non-zero value is true, then reads the email, in the
     * same order writeToParcel uses; changing either side alone would misalign the fields.
     */
    protected ReceiveReceiptByMailData(Parcel in) {
        value = in.readByte() != 0;
        email = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (value ? 1 : 0));
        dest.writeString(email);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReceiveReceiptByMailData> CREATOR = new Creator<ReceiveReceiptByMailData>() {
        @Override
        public ReceiveReceiptByMailData createFromParcel(Parcel in) {
            return new ReceiveReceiptByMailData(in);
        }

        @Override
        public ReceiveReceiptByMailData[] newArray(int size) {
            return new ReceiveReceiptByMailData[size];
        }
    };
}
