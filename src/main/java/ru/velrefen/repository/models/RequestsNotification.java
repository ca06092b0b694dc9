/*
 * Carries a solved flag and a count that can be read but not changed. Its only constructor fills
 * them from a Parcel, so that constructor and writeToParcel must keep the same order: flag byte,
 * then int.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestsNotification implements Parcelable {

    private boolean solved;
    private int count;

    protected RequestsNotification(Parcel in) {
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        solved = in.readByte() != 0;
        count = in.readInt();
    }

    public static final Creator<RequestsNotification> CREATOR = new Creator<RequestsNotification>() {
        @Override
        public RequestsNotification createFromParcel(Parcel in) {
            return new RequestsNotification(in);
        }

        @Override
        public RequestsNotification[] newArray(int size) {
            return new RequestsNotification[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (solved ? 1 : 0));
        dest.writeInt(count);
    }

    public boolean isSolved() {
        return solved;
    }

    public int getCount() {
        return count;
    }
}
