/*
 * Groups three payment statuses, total, repair and utilities, any of which may be null. It answers
 * whether any data exists and whether each part is unpaid. addInfoDebtor pushes one debtor flag
 * into every status present, and the three statuses travel through a Parcel in the fixed order
 * total, repair, utilities.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SummaryAccountsStatus implements Parcelable {

    private AccountPaymentStatus total;
    private AccountPaymentStatus repair;
    private AccountPaymentStatus utilities;

    public SummaryAccountsStatus() {
    }

    /**
     * Skips the null statuses, so calling it when none are present changes nothing.
     */
    public void addInfoDebtor(boolean isDebtor)  {
        if (total!=null)   total.setIsDebtor(isDebtor);
        if (repair!=null)   repair.setIsDebtor(isDebtor);
        if (utilities!=null)   utilities.setIsDebtor(isDebtor);
    }

    /**
     * True when at least one of the three statuses is present.
     */
    public boolean isAvailable() {
        return total != null || repair != null || utilities != null;
    }

    public AccountPaymentStatus getTotal() {
        return total;
    }

    public AccountPaymentStatus getRepair() {
        return repair;
    }

    /**
     * A missing status counts as no debt; debt here means present and not paid.
     */
    public boolean hasTotalDebt() {
        return total != null && !total.isPaid();
    }

    public boolean hasUtilitiesDebt() {
        return utilities != null && !utilities.isPaid();
    }

    public boolean hasRepairDebt() {
        return repair != null && !repair.isPaid();
    }

    public AccountPaymentStatus getUtilities() {
        return utilities;
    }

    /**
     * The order must match writeToParcel, and a null status written there reads back as null here.
     */
    protected SummaryAccountsStatus(final Parcel in) {
        total = in.readParcelable(AccountPaymentStatus.class.getClassLoader());
        repair = in.readParcelable(AccountPaymentStatus.class.getClassLoader());
        utilities = in.readParcelable(AccountPaymentStatus.class.getClassLoader());
    }

    public static final Creator<SummaryAccountsStatus> CREATOR = new Creator<SummaryAccountsStatus>() {
        @Override
        public SummaryAccountsStatus createFromParcel(final Parcel in) {
            return new SummaryAccountsStatus(in);
        }

        @Override
        public SummaryAccountsStatus[] newArray(final int size) {
            return new SummaryAccountsStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeParcelable(total, flags);
        parcel.writeParcelable(repair, flags);
        parcel.writeParcelable(utilities, flags);
    }
}
