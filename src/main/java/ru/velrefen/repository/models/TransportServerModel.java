/*
 * Holds a vehicle as the server sends it: a nullable id, nullable blocked and regular-number
 * flags, and a blocking reason. It is read-only apart from the number. It can be sent through a
 * Parcel that keeps null apart from false.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TransportServerModel implements Parcelable {

    private Long id;
    private String number;
    private Boolean regularNumber;
    private String model;
    private String color;
    private Boolean blocked;
    private String blockingReason;

    public TransportServerModel() {
    }

    /**
     * The field order must match writeToParcel. Each flag byte has three states: 0 reads as null,
     * 1 as true and any other value as false, so the 2 written for false comes back as false.
     */
    protected TransportServerModel(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        number = in.readString();
        byte regularNumberByte = in.readByte();
        regularNumber = regularNumberByte == 0 ? null : regularNumberByte == 1;
        model = in.readString();
        color = in.readString();
        byte blockedByte = in.readByte();
        this.blocked = blockedByte != 0 ? blockedByte == 1 : null;
        blockingReason = in.readString();
    }

    public static final Creator<TransportServerModel> CREATOR = new Creator<TransportServerModel>() {
        @Override
        public TransportServerModel createFromParcel(Parcel in) {
            return new TransportServerModel(in);
        }

        @Override
        public TransportServerModel[] newArray(int size) {
            return new TransportServerModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte comes before the id so that a null id can be restored.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(number);
        // Writes 0 for null, 1 for true and 2 for false. For example, a false regularNumber writes
        // 2 and reads back as false, while null writes 0 and reads back as null.
        dest.writeByte((byte) (regularNumber == null ? 0 : regularNumber ? 1 : 2));
        dest.writeString(model);
        dest.writeString(color);
        dest.writeByte((byte) (blocked == null ? 0 : blocked ? 1 : 2));
        dest.writeString(blockingReason);
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public Long getId() {
        return id;
    }

    public Boolean isRegularNumber() {
        return regularNumber;
    }

    public String getModel() {
        return model;
    }

    public String getColor() {
        return color;
    }

    public Boolean isBlocked() {
        return blocked;
    }

    public String getBlockingReason() {
        return blockingReason;
    }
}
