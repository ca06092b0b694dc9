/*
 * Represents one receipt entry of a personal account, kept as raw strings plus an attachment and
 * passed between components as a Parcelable. The date getters convert the stored strings through
 * DatesHelper on every call, and getReceiptFile prepares the attachment before handing it out.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import ru.velrefen.helpers.DatesHelper;

public class PersonalAccountReceipt implements Parcelable {

    private int id;
    private String creationDate;
    private String receiptDate;
    private String receiptStatus;
    private HashAttachment receiptFile;

    public PersonalAccountReceipt() {}

    /**
     * Reads in the same order writeToParcel writes: id, the two date strings, the status, then the
     * attachment.
     */
    protected PersonalAccountReceipt(Parcel in) {
        id = in.readInt();
        creationDate = in.readString();
        receiptDate = in.readString();
        receiptStatus = in.readString();
        receiptFile = in.readParcelable(HashAttachment.class.getClassLoader());
    }

    public static final Creator<PersonalAccountReceipt> CREATOR = new Creator<PersonalAccountReceipt>() {
        @Override
        public PersonalAccountReceipt createFromParcel(Parcel in) {
            return new PersonalAccountReceipt(in);
        }

        @Override
        public PersonalAccountReceipt[] newArray(int size) {
            return new PersonalAccountReceipt[size];
        }
    };

    /**
     * Calls setReceiptUrl on the attachment every time before returning it, so this getter
     * modifies the stored object; a null file is returned as null.
     */
    public HashAttachment getReceiptFile() {
        if (receiptFile != null) {
            receiptFile.setReceiptUrl();
        }
        return receiptFile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(creationDate);
        dest.writeString(receiptDate);
        dest.writeString(receiptStatus);
        dest.writeParcelable(receiptFile, flags);
    }

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    /**
     * Converts the string on each call rather than caching the result; creation and receipt dates
     * go through different DatesHelper methods.
     */
    public Date getCreationDate() {
        return DatesHelper.initDates(creationDate);
    }

    public Date getReceiptDate() {
        return DatesHelper.initDateReceipt(receiptDate);
    }

    public void setReceiptFile(final HashAttachment receiptFile) {
        this.receiptFile = receiptFile;
    }
}
