/*
 * Holds a document record as received, parses its creation date only on demand, and is passed
 * between components as a Parcelable; the viewed flag is the one field that can change after
 * loading.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import ru.velrefen.helpers.DatesHelper;

/**
 * A document file shared with the tenant, with a preview and a flag telling whether it was opened.
 */
public class Document implements Parcelable {

    private long id;
    private String name;
    private String url;
    private String previewUrl;
    private String creationDate;
    private boolean viewedByClient;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    /**
     * The date string is parsed again on each call; a missing date gives null without reaching
     * DatesHelper.
     */
    public Date getDate() {
        return creationDate == null ? null : DatesHelper.initDates(creationDate);
    }

    public boolean isViewedByClient() {
        return viewedByClient;
    }

    public void setViewedByClient(final boolean viewedByClient) {
        this.viewedByClient = viewedByClient;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    protected Document(final Parcel in) {
        id = in.readLong();
        name = in.readString();
        url = in.readString();
        previewUrl = in.readString();
        creationDate = in.readString();
        viewedByClient = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(previewUrl);
        dest.writeString(creationDate);
        // The flag is written as a byte, 1 or 0, and read back as true when non-zero.
        dest.writeByte((byte) (viewedByClient ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(final Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(final int size) {
            return new Document[size];
        }
    };
}
