/*
 * Carries whether an external account system is enabled, together with its URL. It is parcelled as
 * a flag byte followed by the URL string.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountSystemSettings implements Parcelable {
    private boolean accountSystemEnable;
    private String url;

    public boolean isAccountSystemEnable() {
        return accountSystemEnable;
    }

    public String getUrl() {
        return url;
    }

    protected AccountSystemSettings(Parcel in) {
        // Any nonzero byte reads as true, but writeToParcel only ever writes 1 or 0.
        accountSystemEnable = in.readByte() != 0;
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (accountSystemEnable ? 1 : 0));
        parcel.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountSystemSettings> CREATOR = new Creator<AccountSystemSettings>() {
        @Override
        public AccountSystemSettings createFromParcel(Parcel in) {
            return new AccountSystemSettings(in);
        }

        @Override
        public AccountSystemSettings[] newArray(int size) {
            return new AccountSystemSettings[size];
        }
    };
}
