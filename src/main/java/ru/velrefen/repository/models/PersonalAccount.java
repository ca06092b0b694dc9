/*
 * Models a personal account with separate utilities and repairs balances, receipt flags,
 * auto-payment settings and receipt e-mail options, and moves it between Android components as a
 * Parcelable. getAutoPayment and getBalance pick the repairs or utilities member from a
 * PaymentInfo.Type. The auto-payment getters create a default AutoPayment on first access, so
 * callers receive an object. The Parcel constructor and writeToParcel share one field order, with
 * the nullable receiveReceiptByMail packed into a single byte.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonalAccount implements Parcelable {

    private long id;
    private String systemId;
    private String number;
    private double utilitiesBalance;
    private double repairsBalance;
    private String paymentInsurance;
    private boolean hasUtilitiesReceipts;
    private boolean hasRepairsReceipts;
    private AutoPayment autoPaymentUtilities;
    private AutoPayment autoPaymentRepair;
    private String offerAutoPayUrl;
    /**
     * Boxed so that an unset value (null) stays distinct from true and false, which is why the
     * parcel needs a three-value byte for it.
     */
    private Boolean receiveReceiptByMail;
    private String receiptsEmail;
    private String newNotConfirmedReceiptsEmail;

    /**
     * Field order here must stay identical to writeToParcel; a mismatch misreads every later
     * field.
     */
    protected PersonalAccount(Parcel in) {
        id = in.readLong();
        systemId = in.readString();
        number = in.readString();
        utilitiesBalance = in.readDouble();
        repairsBalance = in.readDouble();
        paymentInsurance = in.readString();
        hasUtilitiesReceipts = in.readByte() != 0;
        hasRepairsReceipts = in.readByte() != 0;
        // A null auto-payment written by writeToParcel comes back as null here; the getters below
        // fill it in later.
        autoPaymentUtilities = in.readParcelable(AutoPayment.class.getClassLoader());
        autoPaymentRepair = in.readParcelable(AutoPayment.class.getClassLoader());
        offerAutoPayUrl = in.readString();
        // 0 - null, 1 - true, 2 - false
        final byte b = in.readByte();
        // Traced: byte 2 is neither 0 nor 1, so it yields false.
        receiveReceiptByMail = b == 0 ? null : b == 1;
        receiptsEmail = in.readString();

    }

    public static final Creator<PersonalAccount> CREATOR = new Creator<PersonalAccount>() {
        @Override
        public PersonalAccount createFromParcel(Parcel in) {
            return new PersonalAccount(in);
        }

        @Override
        public PersonalAccount[] newArray(int size) {
            return new PersonalAccount[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getSystemId() {
        return systemId;
    }

    public boolean isHasUtilitiesReceipts() {
        return hasUtilitiesReceipts;
    }

    public boolean isHasRepairsReceipts() {
        return hasRepairsReceipts;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public double getUtilitiesBalance() {
        return utilitiesBalance;
    }

    public String getOfferAutoPayUrl() {
        return offerAutoPayUrl;
    }

    public double getRepairsBalance() {
        return repairsBalance;
    }

    /**
     * Creates a utilities AutoPayment on the first call and keeps it, so later calls return the
     * same object and changes made to it stay on this account.
     */
    public AutoPayment getAutoPaymentUtilities() {
        if (autoPaymentUtilities == null) {
            autoPaymentUtilities = new AutoPayment(AutoPayment.SERVICE_TYPE_UTILITIES);
        }
        return autoPaymentUtilities;
    }

    public AutoPayment getAutoPaymentRepair() {
        if (autoPaymentRepair == null) {
            autoPaymentRepair = new AutoPayment(AutoPayment.SERVICE_TYPE_REPAIR);
        }
        return autoPaymentRepair;
    }

    /**
     * type must be non-null, since switching on a null enum throws NullPointerException; a type
     * that matches neither case returns null.
     */
    public AutoPayment getAutoPayment(PaymentInfo.Type type) {
        AutoPayment autoPayment = null;

        switch (type) {
            case REPAIR:
                autoPayment = getAutoPaymentRepair();
                break;
            case UTILITIES:
                autoPayment = getAutoPaymentUtilities();
                break;
        }

        return autoPayment;
    }

    /**
     * Returns the stored balance for REPAIR or UTILITIES and 0 for a type that matches neither
     * case; the same non-null rule applies.
     */
    public double getBalance(final PaymentInfo.Type serviceType) {
        double balance = 0;

        switch (serviceType) {
            case REPAIR:
                balance = repairsBalance;
                break;
            case UTILITIES:
                balance = utilitiesBalance;
                break;
        }

        return balance;
    }

    public String getReceiptsEmail() {
        return receiptsEmail;
    }

    public Boolean getReceiveReceiptByMail() {
        return receiveReceiptByMail;
    }

    public String getNewNotConfirmedReceiptsEmail() {
        return newNotConfirmedReceiptsEmail;
    }

    public PersonalAccount() {}

    public String getPaymentInsurance() {
        return paymentInsurance;
    }

    public void setPaymentInsurance(String paymentInsurance) {
        this.paymentInsurance = paymentInsurance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(systemId);
        dest.writeString(number);
        dest.writeDouble(utilitiesBalance);
        dest.writeDouble(repairsBalance);
        dest.writeString(paymentInsurance);
        dest.writeByte((byte) (hasUtilitiesReceipts ? 1 : 0));
        dest.writeByte((byte) (hasRepairsReceipts ? 1 : 0));
        // Writes the fields directly rather than through the lazy getters, so an AutoPayment that
        // was never requested is written as null.
        dest.writeParcelable(autoPaymentUtilities, flags);
        dest.writeParcelable(autoPaymentRepair, flags);
        dest.writeString(offerAutoPayUrl);
        // The nested ternary checks null first, because unboxing a null Boolean in the second test
        // would throw.
        dest.writeByte((byte) (receiveReceiptByMail == null ? 0 : receiveReceiptByMail ? 1 : 2));
        dest.writeString(receiptsEmail);
    }
}
