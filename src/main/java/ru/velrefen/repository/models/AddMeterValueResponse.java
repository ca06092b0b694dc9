/*
 * Wraps the single message string that comes back after a meter value is added, and parcels it as
 * one string.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AddMeterValueResponse implements Parcelable {

    private String message;

    protected AddMeterValueResponse(Parcel in) {
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddMeterValueResponse> CREATOR = new Creator<AddMeterValueResponse>() {
        @Override
        public AddMeterValueResponse createFromParcel(Parcel in) {
            return new AddMeterValueResponse(in);
        }

        @Override
        public AddMeterValueResponse[] newArray(int size) {
            return new AddMeterValueResponse[size];
        }
    };

    /**
     * May be null if the parcel held a null string.
     */
    public String getMessage() {
        return message;
    }
}
