/*
 * Holds an account's payment state and passes it between Android components as a Parcelable: a
 * status string, a sum, configuration items, terminal commission info, a raw type code and a
 * nullable debtor flag. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them. isPaid compares the status with STATUS_PAID, ignoring case. getType
 * maps the raw type code to a PaymentInfo.Type and returns null for any code it does not know.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AccountPaymentStatus implements Parcelable {

    public static final String STATUS_PAID = "PAID";
    public static final String STATUS_PAYMENT_WAITING = "PAYMENT_WAITING";

    private String status;
    private double sum;
    private List<ConfigurationItem> items;
    private PaymentTerminalCommission paymoInfo;
    private String type;
    /**
     * Boxed so that the flag can be absent; the parcel keeps null, true and false apart with a
     * three-value byte.
     */
    private Boolean isDebtor;

    protected AccountPaymentStatus(Parcel in) {
        status = in.readString();
        sum = in.readDouble();
        // Paired with writeTypedList on the write side; a null list written there comes back as
        // null here.
        items = in.createTypedArrayList(ConfigurationItem.CREATOR);
        paymoInfo = in.readParcelable(PaymentTerminalCommission.class.getClassLoader());
        type = in.readString();
        // 0 = null, 1 = true, 2 = false
        byte tmpIsDebtor = in.readByte();
        // A byte other than 0 or 1 decodes as false, not null.
        isDebtor = tmpIsDebtor == 0 ? null : tmpIsDebtor == 1;
    }

    public AccountPaymentStatus() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeDouble(sum);
        dest.writeTypedList(items);
        dest.writeParcelable(paymoInfo, flags);
        dest.writeString(type);
        // Writes null as 0, true as 1 and false as 2, so a missing flag survives the round trip
        // and does not turn into false.
        dest.writeByte((byte) (isDebtor == null ? 0 : isDebtor ? 1:2));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountPaymentStatus> CREATOR = new Creator<AccountPaymentStatus>() {
        @Override
        public AccountPaymentStatus createFromParcel(Parcel in) {
            return new AccountPaymentStatus(in);
        }

        @Override
        public AccountPaymentStatus[] newArray(int size) {
            return new AccountPaymentStatus[size];
        }
    };

    public String getStatus() {
        return status;
    }

    public double getSum() {
        return sum;
    }

    public List<ConfigurationItem> getItems() {
        return items;
    }

    public boolean isPaid() {
        // A null status gives false, and a status of "paid" in any case counts as paid.
        return STATUS_PAID.equalsIgnoreCase(status);
    }

    public PaymentInfo.Type getType() {
        // Matching is exact and case-sensitive: "SINGLE_REPAIR" gives REPAIR, while
        // "single_repair" or null gives null, so callers must handle null.
        if ("MASSIVE_TOTAL".equals(type)) {
            return PaymentInfo.Type.BULK_TOTAL_PAYMENT;
        } else if ("MASSIVE_UTILITIES".equals(type)) {
            return PaymentInfo.Type.BULK_UTILITIES_PAYMENT;
        } else if ("MASSIVE_REPAIRS".equals(type)) {
            return PaymentInfo.Type.BULK_REPAIR_PAYMENT;
        } else if ("SINGLE_UTILITY".equals(type)) {
            return PaymentInfo.Type.UTILITIES;
        } else if ("SINGLE_REPAIR".equals(type)) {
            return PaymentInfo.Type.REPAIR;
        } else {
            return null;
        }
    }

    public PaymentTerminalCommission getPaymoInfo() {
        return paymoInfo;
    }

    public Boolean isDebtor() {
        return isDebtor;
    }

    public void setIsDebtor(final Boolean isDebtor) {
        this.isDebtor = isDebtor;
    }
}
