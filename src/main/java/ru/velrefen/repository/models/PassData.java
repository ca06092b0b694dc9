/*
 * Parcelable record of a pass: its id and whether it is blocked, with a reason. Instances are
 * built here only from a Parcel, so they arrive already filled.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PassData implements Parcelable {

    private int id;
    private boolean blocked;
    private String blockingReason;

    /**
     * The field order must match writeToParcel: the id, then the blocked flag as a single byte,
     * then the reason.
     */
    protected PassData(final Parcel in) {
        id = in.readInt();
        blocked = in.readByte() != 0;
        blockingReason = in.readString();
    }

    public int getId() {
        return id;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(id);
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeString(blockingReason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PassData> CREATOR = new Creator<PassData>() {
        @Override
        public PassData createFromParcel(final Parcel in) {
            return new PassData(in);
        }

        @Override
        public PassData[] newArray(final int size) {
            return new PassData[size];
        }
    };

    public boolean isBlocked() {
        return blocked;
    }

    public String getBlockingReason() {
        return blockingReason;
    }
}
