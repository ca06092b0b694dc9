/*
 * Collects a user's registration details: name, address parts, contacts, account number, payment
 * sum and receipt period. They are filled field by field through setters, or in one step from a
 * scanned QR receipt string via setQrResult. A hasData flag records whether meaningful input has
 * arrived, and the validation methods check that required parts are present. The object is
 * parcelled between Android components, with nullable Long and Date fields encoded as a presence
 * byte followed by the value.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import ru.velrefen.helpers.QrReceiptParser;
import ru.velrefen.helpers.StringsHelper;

public class RegistrationData implements Parcelable {
    private Date birthDate;
    private String esiaId;
    private String firstName;
    private String lastName;
    private String middleName;
    /**
     * Unsplit payer address taken from the QR receipt; setQrResult fills this instead of city,
     * street and house, so the address checks and builders ignore it.
     */
    private String rawAddress;
    private String city;
    private String street;
    private String house;
    private String housing;
    private String number;
    private String phone;
    private String email;
    private ConfigurationItem configurationItem;
    private String manualAccountNumber;
    private String flatNumber;
    /**
     * Becomes true when a setter receives non-empty name, address or number data, a middle name or
     * a non-null receipt period, or when a QR string parses; only the parcel read can set it back
     * to false.
     */
    private boolean hasData;
    private Long sum;
    private Date receiptPeriod;
    private AisAccount aisAccount;

    /**
     * Reads fields in exactly the order writeToParcel writes them; any field added or moved must
     * change both methods together.
     */
    protected RegistrationData(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        middleName = in.readString();
        rawAddress = in.readString();
        city = in.readString();
        street = in.readString();
        house = in.readString();
        housing = in.readString();
        number = in.readString();
        phone = in.readString();
        email = in.readString();
        configurationItem = in.readParcelable(ConfigurationItem.class.getClassLoader());
        // Presence byte for sum: a 0 byte restores the sum as 0L, so a sum written as null comes
        // back as zero rather than null.
        if (in.readByte() == 0) {
            sum = 0L;
        } else {
            sum = in.readLong();
        }
        // Dates travel as epoch milliseconds after a presence byte, so a null date is restored as
        // null.
        if (in.readByte() == 0) {
            birthDate = null;
        } else {
            birthDate = new Date(in.readLong());
        }
        if (in.readByte() == 0) {
            receiptPeriod = null;
        } else {
            receiptPeriod = new Date(in.readLong());
        }
        aisAccount = in.readParcelable(AisAccount.class.getClassLoader());
        manualAccountNumber = in.readString();
        flatNumber = in.readString();
        hasData = in.readByte() != 0;
        esiaId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(middleName);
        dest.writeString(rawAddress);
        dest.writeString(city);
        dest.writeString(street);
        dest.writeString(house);
        dest.writeString(housing);
        dest.writeString(number);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeParcelable(configurationItem, flags);
        // Writes a 0 byte for a missing value, or a 1 byte followed by the value; the constructor
        // reads that byte first to decide whether a long follows.
        if (sum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(sum);
        }
        if (birthDate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(birthDate.getTime());
        }
        if (receiptPeriod == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(receiptPeriod.getTime());
        }
        dest.writeParcelable(aisAccount, flags);
        dest.writeString(manualAccountNumber);
        dest.writeString(flatNumber);
        dest.writeByte((byte) (hasData ? 1 : 0));
        dest.writeString(esiaId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegistrationData> CREATOR = new Creator<RegistrationData>() {
        @Override
        public RegistrationData createFromParcel(Parcel in) {
            return new RegistrationData(in);
        }

        @Override
        public RegistrationData[] newArray(int size) {
            return new RegistrationData[size];
        }
    };

    /**
     * Null or empty input, and strings the parser cannot turn into QrData, leave the object
     * unchanged. On success the parsed name, raw address, account number, sum and period overwrite
     * the current values, even when the parser yields null for some of them. City, street and
     * house are not touched.
     */
    public void setQrResult(final String qrResult) {
        if (!TextUtils.isEmpty(qrResult)) {
            final QrData qrData = QrReceiptParser.parse(qrResult);
            if (qrData != null) {
                hasData = true;
                firstName = qrData.getFirstName();
                lastName = qrData.getLastName();
                middleName = qrData.getMiddleName();
                rawAddress = qrData.getPayerAddress();
                manualAccountNumber = qrData.getPersAcc();
                sum = qrData.getSum();
                receiptPeriod = qrData.getPaymPeriodDate();
            }
        }
    }

    public boolean isNameValid() {
        return !TextUtils.isEmpty(firstName)
                && !TextUtils.isEmpty(lastName);
    }

    public boolean isAddressValid() {
        return !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(street)
                && !TextUtils.isEmpty(house);
    }

    /**
     * Requires city, street, house, first and last name, phone, and a non-empty email that matches
     * Android's EMAIL_ADDRESS pattern; middle name, housing and flat are optional. The empty check
     * runs first, so a null email returns false before reaching the matcher.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(street)
                && !TextUtils.isEmpty(house)
                && !TextUtils.isEmpty(firstName)
                && !TextUtils.isEmpty(lastName)
                && !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(email)
                && Patterns.EMAIL_ADDRESS.matcher(email)
                .matches();
    }

    /**
     * Joins the non-empty parts with single spaces and no labels, e.g. city "Omsk", street
     * "Lenina", house "5", flat "12" gives "Omsk Lenina 5 12"; an empty city leaves a leading
     * space.
     */
    public String getFullAddress() {
        final StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(city)) {
            sb.append(city);
        }
        if (!TextUtils.isEmpty(street)) {
            sb.append(' ');
            sb.append(street);
        }
        if (!TextUtils.isEmpty(house)) {
            sb.append(' ');
            sb.append(house);
        }
        if (!TextUtils.isEmpty(housing)) {
            sb.append(' ');
            sb.append(housing);
        }
        if (!TextUtils.isEmpty(flatNumber)) {
            sb.append(' ');
            sb.append(flatNumber);
        }
        return sb.toString();
    }

    /**
     * Uses the same parts with literal prefixes, so the values above give "г. Omsk ул. Lenina д.
     * 5, кв.12"; housing follows a comma with no label.
     */
    public String getFullAddressWithSeparator() {
        final StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(city)) {
            sb.append("г. ");
            sb.append(city);
        }
        if (!TextUtils.isEmpty(street)) {
            sb.append(" ул. ");
            sb.append(street);
        }
        if (!TextUtils.isEmpty(house)) {
            sb.append(" д. ");
            sb.append(house);
        }
        if (!TextUtils.isEmpty(housing)) {
            sb.append(", ");
            sb.append(housing);
        }
        if (!TextUtils.isEmpty(flatNumber)) {
            sb.append(", ");
            sb.append("кв.");
            sb.append(flatNumber);
        }
        return sb.toString();
    }

    /**
     * Orders the name last, first, middle and skips only null parts, so an empty string still
     * reaches the join.
     */
    public String getFullName() {
        final ArrayList<String> names = new ArrayList<>();
        if (lastName != null) {
            names.add(lastName);
        }
        if (firstName != null) {
            names.add(firstName);
        }
        if (middleName != null) {
            names.add(middleName);
        }
        return StringsHelper.join(names, " ");
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Name and address setters mark hasData only for non-empty input, so clearing a field never
     * resets the flag.
     */
    public void setFirstName(final String firstName) {
        this.firstName = firstName;
        if (!TextUtils.isEmpty(firstName)) {
            hasData = true;
        }
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
        if (!TextUtils.isEmpty(lastName)) {
            hasData = true;
        }
    }

    public String getCity() {
        return city;
    }

    public void setCity(final String city) {
        this.city = city;
        if (!TextUtils.isEmpty(city)) {
            hasData = true;
        }
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(final String street) {
        this.street = street;
        if (!TextUtils.isEmpty(street)) {
            hasData = true;
        }
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(final String house) {
        this.house = house;
        if (!TextUtils.isEmpty(house)) {
            hasData = true;
        }
    }

    public String getHousing() {
        return housing;
    }

    public void setHousing(final String housing) {
        if (!TextUtils.isEmpty(housing)) {
            hasData = true;
        }
        this.housing = housing;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(final String number) {
        this.number = number;
        if (!TextUtils.isEmpty(number)) {
            hasData = true;
        }
    }

    public String getMiddleName() {
        return middleName;
    }

    /**
     * Unlike the other name setters, this marks hasData even for null or empty input.
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
        hasData = true;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The setters for phone, email, configuration item, account number, sum, aisAccount, flat
     * number, birth date and esiaId do not touch hasData.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public ConfigurationItem getConfigurationItem() {
        return configurationItem;
    }

    public void setConfigurationItem(ConfigurationItem configurationItem) {
        this.configurationItem = configurationItem;
    }

    public String getManualAccountNumber() {
        return manualAccountNumber;
    }

    public void setManualAccountNumber(String manualAccountNumber) {
        this.manualAccountNumber = manualAccountNumber;
    }

    public Long getSum() {
        return sum;
    }

    public void setSum(Long sum) {
        this.sum = sum;
    }

    public AisAccount getAisAccount() {
        return aisAccount;
    }

    public void setAisAccount(AisAccount aisAccount) {
        this.aisAccount = aisAccount;
    }

    public boolean hasData() {
        return hasData;
    }

    public String getFlatNumber() {
        return flatNumber;
    }

    public void setFlatNumber(String flatNumber) {
        this.flatNumber = flatNumber;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(final Date birthDate) {
        this.birthDate = birthDate;
    }

    public Date getReceiptPeriod() {
        return receiptPeriod;
    }

    /**
     * A non-null period marks hasData; null clears the period but leaves the flag as it was.
     */
    public void setReceiptPeriod(Date receiptPeriod) {
        this.receiptPeriod = receiptPeriod;
        if (receiptPeriod != null){
            hasData = true;
        }
    }

    /**
     * True only for a non-null period strictly later than the moment four calendar months before
     * now. A period equal to that moment fails, and one a millisecond later passes.
     */
    public boolean isReceiptPeriodValid(){
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH , -4);
        if (receiptPeriod != null) {
            return receiptPeriod.after(calendar.getTime());
        } else {
            return false;
        }
    }

    /**
     * Every field stays null or false until a setter or setQrResult fills it.
     */
    public RegistrationData() {

    }

    /**
     * Only the phone is known at the start; everything else, including hasData, keeps its default.
     */
    public RegistrationData(final String phone) {
        this.phone = phone;
    }

    public void setEsiaId(final String esiaId) {
        this.esiaId = esiaId;
    }

    public String getEsiaId() {
        return esiaId;
    }
}
