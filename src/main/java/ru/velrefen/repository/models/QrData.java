/*
 * Collects the fields of a payment receipt (recipient bank details, payer name and address,
 * purpose, period and sum) and passes them between components as a Parcelable. It is filled either
 * from a QrPayment through the constructor or field by field through setters, with ReceiptFields
 * matching raw field keys to constants. The period is kept as a 4- or 6-character month-year
 * string, and setPaymPeriod and getPaymPeriodDate replace anything else with the previous month in
 * MMyy form. The Parcel constructor and writeToParcel share one field order, and the sum travels
 * with a presence byte.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class QrData implements Parcelable {

    public enum ReceiptFields {
        NAME("Name"),
        PURPOSE("Purpose"),
        PAYEE_INN("PayeeINN"),
        PERSONAL_AСС("PersonalAcc"),
        BANK_NAME("BankName"),
        BIC("BIC"),
        CORRESP_ACC("CorrespAcc"),
        PERS_ACC("persAcc"),
        PAYER_ADDRESS("payerAddress"),
        PAYM_PERIOD("paymPeriod"),
        SUM("Sum"),
        FIRST_NAME("firstName"),
        LAST_NАME("lastName"),
        MIDDLE_NАME("middleName"),
        UNDEFINED("");

        final String qrCode;

        ReceiptFields(final String qrCode) {
            this.qrCode = qrCode;
        }

        /**
         * Returns the first constant whose key equals rawType ignoring case, so "bic" and "BIC"
         * both give BIC, and anything unmatched gives UNDEFINED. rawType must be non-null, since
         * equalsIgnoreCase is called on it.
         */
        public static ReceiptFields getField(String rawType) {
            for (final ReceiptFields value : ReceiptFields.values()) {
                if (rawType.equalsIgnoreCase(value.qrCode)) {
                    return value;
                }
            }
            return UNDEFINED;
        }
    }
    
    /**
     * These are the two accepted period layouts; getOriginPaymPeriodDate picks one by string
     * length, 4 for this one and 6 for the long one.
     */
    private static final String shortFormat = "MMyy";
    private static final String longFormat = "MMyyyy";

    private static SimpleDateFormat shortDateFormat = new SimpleDateFormat(shortFormat);
    private static SimpleDateFormat longDateFormat = new SimpleDateFormat(longFormat);

    private String name;
    private String purpose; //назначение платежа
    private String payeeINN; //ИНН получателя платежа
    private String personalAсс;
    private String bankName;
    private String bic;
    private String correspAcc; //Кор счет
    private String persAcc; //номер л/с
    private String payerAddress;
    private String paymPeriod;
    private long sum;//Сумма платежа
    private String firstName;
    private String lastName;
    private String middleName;

    public QrData() {
    }
    
    /**
     * Null client or company data leaves that whole group of fields unset.
     */
    public QrData(final QrPayment qrPayment) {
        sum = qrPayment.getPaymentSum();
        final ClientData clientData = qrPayment.getClientData();
        if (clientData != null) {
            // Splits on runs of whitespace into at most three parts: last, first and middle name.
            // With four words such as "A B C D", middleName becomes "C D" because the limit keeps
            // the rest together.
            final String[] nameParts = clientData.getFullName().split("\\s+", 3);
            if (nameParts.length > 0) {
                lastName = nameParts[0];
            }
            if (nameParts.length > 1) {
                firstName = nameParts[1];
            }
            if (nameParts.length > 2) {
                middleName = nameParts[2];
            }
            payerAddress = clientData.getAddress();
            persAcc = clientData.getPersonalAccount();
            purpose = clientData.getDestination();
            // The date is formatted as MMyy, a 4-character string, so setPaymPeriod keeps it
            // unchanged.
            setPaymPeriod(shortDateFormat.format(clientData.getPaymentPeriod()));
        }
        final CompanyData companyData = qrPayment.getCompanyData();
        if (companyData != null) {
            bankName = companyData.getBankName();
            bic = companyData.getBic();
            correspAcc = companyData.getCorrespondentAccount();
            personalAсс = companyData.getCheckingAccount();
            name = companyData.getRecipient();
            payeeINN = companyData.getItn();
        }
    }

    /**
     * Must read in the order writeToParcel writes, which is not the declaration order, so follow
     * that method rather than the field list.
     */
    protected QrData(Parcel in) {
        name = in.readString();
        purpose = in.readString();
        payeeINN = in.readString();
        personalAсс = in.readString();
        bankName = in.readString();
        bic = in.readString();
        correspAcc = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        middleName = in.readString();
        payerAddress = in.readString();
        persAcc = in.readString();
        paymPeriod = in.readString();
        // A 0 presence byte means no long follows and the sum is 0; writeToParcel writes only that
        // byte when the sum is 0.
        if (in.readByte() == 0) {
            sum = 0L;
        } else {
            sum = in.readLong();
        }
    }

    public static final Creator<QrData> CREATOR = new Creator<QrData>() {
        @Override
        public QrData createFromParcel(Parcel in) {
            return new QrData(in);
        }

        @Override
        public QrData[] newArray(int size) {
            return new QrData[size];
        }
    };

    public String getRecipientName() {
        return name;
    }

    public void setRecipientName(final String name) {
        this.name = name;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(final String purpose) {
        this.purpose = purpose;
    }

    public String getPayeeINN() {
        return payeeINN;
    }

    public void setPayeeINN(final String payeeINN) {
        this.payeeINN = payeeINN;
    }

    public String getPersonalAcc() {
        return personalAсс;
    }

    public void setPersonalAcc(final String personalAcc) {
        this.personalAсс = personalAcc;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(final String bankName) {
        this.bankName = bankName;
    }

    public String getBic() {
        return bic;
    }

    public void setBic(final String bic) {
        this.bic = bic;
    }

    public String getCorrespAcc() {
        return correspAcc;
    }

    public void setCorrespAcc(final String correspAcc) {
        this.correspAcc = correspAcc;
    }

    public String getPersAcc() {
        return persAcc;
    }

    public void setPersAcc(final String persAcc) {
        this.persAcc = persAcc;
    }

    public String getPayerAddress() {
        return payerAddress;
    }

    public void setPayerAddress(final String payerAddress) {
        this.payerAddress = payerAddress;
    }

    public String getPaymPeriod() {
        return paymPeriod;
    }

    /**
     * Parses paymPeriod by its length: 4 characters use MMyy, 6 use MMyyyy, and any other length,
     * or null, returns null without parsing. A parse failure is printed and also returns null.
     * Parsing uses an English locale, unlike the static formatters.
     */
    public Date getOriginPaymPeriodDate() {
        Date period = null;
        String format = null;
        if (paymPeriod != null) {
            if (paymPeriod.length() == 4) {
                format = shortFormat;
            } else if (paymPeriod.length() == 6) {
                format = longFormat;
            }
            if (format != null) {
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
                try {
                    period = simpleDateFormat.parse(paymPeriod);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return period;
    }

    /**
     * Falls back to the current date minus one month when the stored period is missing or
     * unparseable, and stores that fallback as MMyy, so a second call parses it instead.
     */
    public Date getPaymPeriodDate() {
        Date period = getOriginPaymPeriodDate();
        if (period == null) {
            final Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            now.add(Calendar.MONTH, -1);
            period = now.getTime();
            setPaymPeriod(shortDateFormat.format(period));
        }
        return period;
    }

    /**
     * The argument must be non-null, since its length is read first. Only the length is checked:
     * "ab12" is stored as it is, later fails to parse, and getPaymPeriodDate then replaces it. A
     * 5-character value is replaced at once with the previous month in MMyy form.
     */
    public void setPaymPeriod(final String paymPeriod) {
        if ((paymPeriod.length() != 4) && (paymPeriod.length() != 6)) {
            final Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            now.add(Calendar.MONTH, -1);
            this.paymPeriod = shortDateFormat.format(now.getTime());
        } else {
            this.paymPeriod = paymPeriod;
        }
    }

    /**
     * Boxes the primitive, so the result is never null; an unset sum reads as 0.
     */
    public Long getSum() {
        return sum;
    }

    public void setSum(final long sum) {
        this.sum = sum;
    }

    /**
     * Null or empty input, and text that is not a whole number such as "12.5", leave the previous
     * sum untouched. A valid negative value is stored as its absolute value, so "-150" becomes
     * 150.
     */
    public void setSum(final String sum) {
        if (!TextUtils.isEmpty(sum)) {
            try {
                this.sum = Math.abs(Long.parseLong(sum));
            } catch (NumberFormatException e) {
                // некорректная сумма игнорируется
            }
        }
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Joins the last, first and middle names with single spaces and skips empty parts; when
     * lastName is empty but firstName is set, the result starts with a space.
     */
    public String getFullUserName() {
        final StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(lastName)) {
            stringBuilder.append(lastName);
        }
        if (!TextUtils.isEmpty(firstName)) {
            stringBuilder.append(" ").append(firstName);
        }
        if (!TextUtils.isEmpty(middleName)) {
            stringBuilder.append(" ").append(middleName);
        }
        return stringBuilder.toString();
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(final String middleName) {
        this.middleName = middleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(purpose);
        dest.writeString(payeeINN);
        dest.writeString(personalAсс);
        dest.writeString(bankName);
        dest.writeString(bic);
        dest.writeString(correspAcc);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(middleName);
        dest.writeString(payerAddress);
        dest.writeString(persAcc);
        dest.writeString(paymPeriod);
        // Zero is written as a lone 0 byte and any other sum as byte 1 plus the long, so the
        // reader gets 0 back without reading a long.
        if (sum == 0) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(sum);
        }
    }
}
