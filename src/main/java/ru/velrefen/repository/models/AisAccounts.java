/*
 * Wraps a list of accounts for passing through a Parcel. Each element is flattened with
 * AisAccount's own format via writeTypedList and rebuilt with AisAccount.CREATOR.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AisAccounts implements Parcelable {
    private List<AisAccount> accounts;

    protected AisAccounts(Parcel in) {
        accounts = in.createTypedArrayList(AisAccount.CREATOR);
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<AisAccount> getAccounts() {
        return accounts;
    }

    public static final Creator<AisAccounts> CREATOR = new Creator<AisAccounts>() {
        @Override
        public AisAccounts createFromParcel(Parcel in) {
            return new AisAccounts(in);
        }

        @Override
        public AisAccounts[] newArray(int size) {
            return new AisAccounts[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(accounts);
    }

}
