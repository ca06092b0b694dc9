/*
 * Holds two limits on file attachments, a maximum file count and a maximum size in bytes. It is
 * stored as a Realm object keyed by id and passed between Android components as a Parcelable. Only
 * the two limits go into a parcel, so a copy rebuilt through CREATOR keeps id at its default of
 * zero.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FileParams extends RealmObject implements Parcelable {

    @PrimaryKey
    private long id;
    private int maxFilesCount;
    private int maxFileSizeBytes;

    public FileParams() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one side alone shifts
     * every later value.
     */
    protected FileParams(final Parcel in) {
        maxFilesCount = in.readInt();
        maxFileSizeBytes = in.readInt();
    }

    public static final Creator<FileParams> CREATOR = new Creator<FileParams>() {
        @Override
        public FileParams createFromParcel(final Parcel in) {
            return new FileParams(in);
        }

        @Override
        public FileParams[] newArray(final int size) {
            return new FileParams[size];
        }
    };

    public int getMaxFilesCount() {
        return maxFilesCount;
    }

    public int getMaxFileSizeBytes() {
        return maxFileSizeBytes;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeInt(maxFilesCount);
        parcel.writeInt(maxFileSizeBytes);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
