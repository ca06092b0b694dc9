/*
 * Bundles a person's name parts, address, number, email and phone for a request to add an address.
 * An instance is built from RegistrationData or restored from a Parcel. Both parcel methods handle
 * the seven strings in one fixed order.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AddAddressRequestData implements Parcelable {

    private String firstName;
    private String lastName;
    private String middleName;
    private String address;
    private String number;
    private String email;
    private String phone;

    /**
     * The order is first, last and middle name, then address, number, email and phone, and it must
     * stay aligned with writeToParcel.
     */
    protected AddAddressRequestData(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        middleName = in.readString();
        address = in.readString();
        number = in.readString();
        email = in.readString();
        phone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(middleName);
        dest.writeString(address);
        dest.writeString(number);
        dest.writeString(email);
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddAddressRequestData> CREATOR = new Creator<AddAddressRequestData>() {
        @Override
        public AddAddressRequestData createFromParcel(Parcel in) {
            return new AddAddressRequestData(in);
        }

        @Override
        public AddAddressRequestData[] newArray(int size) {
            return new AddAddressRequestData[size];
        }
    };

    /**
     * The address field takes the full address string from registrationData, and a null argument
     * throws NullPointerException. Email is assigned before number here, unlike the parcel order,
     * which has no effect.
     */
    public AddAddressRequestData(final RegistrationData registrationData){
        this.firstName = registrationData.getFirstName();
        this.lastName = registrationData.getLastName();
        this.middleName = registrationData.getMiddleName();
        this.address = registrationData.getFullAddress();
        this.email = registrationData.getEmail();
        this.number = registrationData.getNumber();
        this.phone = registrationData.getPhone();
    }
}
