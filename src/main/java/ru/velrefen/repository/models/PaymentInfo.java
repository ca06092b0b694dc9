/*
 * Payment details for a service: its type, balance, rebill flag and email. The balance is kept as
 * a long in minor units, and isBalanceNegative and getAbsoluteBalance split it into sign and size
 * for display. Type pairs each kind of service with a description string resource.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import ru.velrefen.R;

public class PaymentInfo implements Parcelable {
    private Type serviceType;
    /**
     * Minor units, set directly through setBalance(long) or converted from a decimal amount by
     * setBalance(double).
     */
    private long balance;
    private boolean rebill;
    private String email;

    public PaymentInfo() {
    }

    public Type getServiceType() {
        return serviceType;
    }

    public void setServiceType(final Type serviceType) {
        this.serviceType = serviceType;
    }

    public boolean isBalanceNegative() {
        return balance < 0;
    }

    public long getBalance() {
        return balance;
    }

    public long getAbsoluteBalance() {
        return Math.abs(balance);
    }

    public void setBalance(final long balance) {
        this.balance = balance;
    }

    /**
     * Multiplies by 100 and rounds to the nearest whole number, so 12.5 becomes 1250 and -3.2
     * becomes -320.
     */
    public void setBalance(final double balance) {
        this.balance = Math.round(balance * 100L);
    }

    public boolean getRebill() {
        return rebill;
    }

    public void setRebill(boolean rebill) {
        this.rebill = rebill;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The service type travels as its ordinal, or -1 for null, and is mapped back through
     * Type.values(), so both sides depend on the same order of constants.
     */
    protected PaymentInfo(Parcel in) {
        int tmpServiceType = in.readInt();
        this.serviceType = tmpServiceType == -1 ? null : Type.values()[tmpServiceType];
        this.balance = in.readLong();
        this.rebill = in.readByte() != 0;
        this.email = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.serviceType == null ? -1 : this.serviceType.ordinal());
        dest.writeLong(this.balance);
        dest.writeByte((byte) (rebill ? 1 : 0));
        dest.writeString(this.email);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(final Parcel source) {
            return new PaymentInfo(source);
        }

        @Override
        public PaymentInfo[] newArray(final int size) {
            return new PaymentInfo[size];
        }
    };

    /**
     * UTILITIES and BULK_UTILITIES_PAYMENT share one description resource.
     */
    public enum Type {
        REPAIR(R.string.payment_type_repair),
        UTILITIES(R.string.payment_type_utilities),
        UTILITIES_WITH_INSURANCE(R.string.payment_type_utilities_with_insurance),
        INVOICE(R.string.payment_type_invoices),
        OPEN_REQUISITES(R.string.payment_type_qr),
        BULK_TOTAL_PAYMENT(R.string.payment_type_utilities_and_repair),
        BULK_UTILITIES_PAYMENT(R.string.payment_type_utilities),
        BULK_REPAIR_PAYMENT(R.string.payment_type_bulk_repair);

        private int descResId;

        Type(final int descResId) {
            this.descResId = descResId;
        }

        public int getDescriptionResId() {
            return descResId;
        }
    }
}
