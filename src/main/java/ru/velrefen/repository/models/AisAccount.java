/*
 * Holds one account record with its number, system id and address parts, and passes it through a
 * Parcel. The strings travel directly. The nullable house and room numbers are each written as a
 * presence byte, followed by the int only when a value is present, and are read back the same way.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AisAccount implements Parcelable {
    private String accountNumber;
    private String accountSystemId;
    private String fullAddress;
    private String city;
    private String street;
    private Integer house;
    private Integer room;

    protected AisAccount(Parcel in) {
        accountNumber = in.readString();
        accountSystemId = in.readString();
        fullAddress = in.readString();
        city = in.readString();
        street = in.readString();
        // A zero flag byte means the value was null and no int follows; reading an int here would
        // shift every later field.
        if (in.readByte() == 0) {
            house = null;
        } else {
            house = in.readInt();
        }
        if (in.readByte() == 0) {
            room = null;
        } else {
            room = in.readInt();
        }
    }

    public static final Creator<AisAccount> CREATOR = new Creator<AisAccount>() {
        @Override
        public AisAccount createFromParcel(Parcel in) {
            return new AisAccount(in);
        }

        @Override
        public AisAccount[] newArray(int size) {
            return new AisAccount[size];
        }
    };

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public Integer getHouse() {
        return house;
    }

    public Integer getRoom() {
        return room;
    }

    public String getAccountSystemId() {
        return accountSystemId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountNumber);
        dest.writeString(accountSystemId);
        dest.writeString(fullAddress);
        dest.writeString(city);
        dest.writeString(street);
        // Writes flag byte 1 and then the value, so house 12 becomes byte 1 followed by int 12;
        // null becomes a single 0 byte.
        if (house == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(house);
        }
        if (room == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(room);
        }
    }
}
