/*
 * Pairs an account's latest utilities receipt with its latest repair receipt and parcels them as
 * two nested Parcelables, utilities first. Either receipt may be null, because writeParcelable and
 * readParcelable carry null through.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountReceipts implements Parcelable {

    private PersonalAccountReceipt lastUtilitiesReceipt;
    private PersonalAccountReceipt lastRepairReceipt;

    /**
     * The read order must match writeToParcel, and the PersonalAccountReceipt class loader lets
     * the nested objects be resolved.
     */
    protected AccountReceipts(final Parcel in) {
        lastUtilitiesReceipt = in.readParcelable(PersonalAccountReceipt.class.getClassLoader());
        lastRepairReceipt = in.readParcelable(PersonalAccountReceipt.class.getClassLoader());
    }

    public PersonalAccountReceipt getLastUtilitiesReceipt() {
        return lastUtilitiesReceipt;
    }

    public PersonalAccountReceipt getLastRepairReceipt() {
        return lastRepairReceipt;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        // Passes the incoming flags on, so the nested receipts are written under the same flags.
        parcel.writeParcelable(lastUtilitiesReceipt, i);
        parcel.writeParcelable(lastRepairReceipt, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountReceipts> CREATOR = new Creator<AccountReceipts>() {
        @Override
        public AccountReceipts createFromParcel(final Parcel in) {
            return new AccountReceipts(in);
        }

        @Override
        public AccountReceipts[] newArray(final int size) {
            return new AccountReceipts[size];
        }
    };
}
