/*
 * Gathers what is needed to verify an account: the account number, an optional account system id,
 * a balance and a receipt period. It is built from registration input or from a receipt QR code.
 * The period is kept as a server-formatted string and turned back into a Date on request. The
 * checks report whether the number and balance are present and whether the period falls within the
 * last four months.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

import ru.velrefen.helpers.DatesHelper;

public class VerificationData implements Parcelable {

    private String accountSystemId;
    private String accountNumber;
    private Long utilitiesBalance;
    private String date;

    public VerificationData() {
    }

    /**
     * The registration data must be non-null. An AIS account, when present, supplies both the
     * system id and the number; otherwise only the manually entered number is taken and the system
     * id stays null. A null sum or period leaves the balance or date null.
     */
    public VerificationData(final RegistrationData registrationData) {
        if (registrationData.getAisAccount() != null) {
            accountSystemId = registrationData.getAisAccount().getAccountSystemId();
            accountNumber = registrationData.getAisAccount().getAccountNumber();
        } else {
            accountNumber = registrationData.getManualAccountNumber();
        }
        if (registrationData.getSum() != null) {
            // The sum is kept in kopecks already; the sign is dropped, for example -1234 gives 1234.
            utilitiesBalance = Math.abs(registrationData.getSum());
        }
        if (registrationData.getReceiptPeriod() != null) {
            date = DatesHelper.getFormattedServerDate(registrationData.getReceiptPeriod());
        }
    }

    /**
     * The QR data must be non-null. The system id is never set here, and a missing sum or period
     * leaves that field null.
     */
    public VerificationData(final QrData qrData) {
        accountNumber = qrData.getPersAcc();
        if (qrData.getSum() != null) {
            // The receipt's QR carries the sum in kopecks already.
            utilitiesBalance = Math.abs(qrData.getSum());
        }
        if (qrData.getPaymPeriodDate() != null) {
            date = DatesHelper.getFormattedServerDate(qrData.getPaymPeriodDate());
        }
    }

    /**
     * Reads the two strings, then a presence byte where 0 means a null balance, in the same order
     * writeToParcel writes them.
     */
    protected VerificationData(Parcel in) {
        accountSystemId = in.readString();
        accountNumber = in.readString();
        if (in.readByte() == 0) {
            utilitiesBalance = null;
        } else {
            utilitiesBalance = in.readLong();
        }
    }

    public static final Creator<VerificationData> CREATOR = new Creator<VerificationData>() {
        @Override
        public VerificationData createFromParcel(Parcel in) {
            return new VerificationData(in);
        }

        @Override
        public VerificationData[] newArray(int size) {
            return new VerificationData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountSystemId);
        dest.writeString(accountNumber);
        if (utilitiesBalance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(utilitiesBalance);
        }
    }

    public void setAccountNumber(final String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setUtilitiesBalance(final Long utilitiesBalance) {
        this.utilitiesBalance = utilitiesBalance;
    }

    /**
     * Needs a non-empty account number and a balance; a balance of 0 still passes, since only null
     * is rejected.
     */
    public boolean isVerificationValid() {
        return !TextUtils.isEmpty(accountNumber)
                && utilitiesBalance != null;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public Long getUtilitiesBalance() {
        return utilitiesBalance;
    }

    public String getAccountSystemId() {
        return accountSystemId;
    }

    public String getDate() {
        return date;
    }

    public Date getReceiptPeriod() {
        return DatesHelper.convertToDate(date);
    }

    /**
     * Compares the period strictly after the current time minus four months. For example, a period
     * three months back gives true and one five months back gives false. The Date from
     * getReceiptPeriod is dereferenced, so it must not be null.
     */
    public boolean isReceiptPeriodValid() {
        final Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.MONTH, -4);

        return getReceiptPeriod().after(calendar.getTime());
    }

    /**
     * A null period is ignored, and the current date string is kept.
     */
    public void setReceiptPeriod(final Date receiptPeriod) {
        if (receiptPeriod != null) {
            this.date = DatesHelper.getFormattedServerDate(receiptPeriod);
        }
    }
}
