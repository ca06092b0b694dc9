/*
 * Holds the tenant's profile as one mutable object that is edited on a copy (copyToSave), checked
 * by the is…Valid methods and passed between screens as a Parcelable. The editable phone and email
 * strings are separate from the confirmed phones and emails lists, and getMainPhone and
 * getMainEmail pick the value to show from those lists. Parcel writing and reading must keep the
 * same field order.
 */
package ru.velrefen.repository.models.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.helpers.ValidationHelper;

/**
 * The signed-in tenant. phone and email hold values being edited; the confirmed ones are in phones
 * and emails, where the basic entry is the main one.
 */
public class User implements Parcelable {

    private long id;
    private String firstName;
    private String lastName;
    private String middleName;
    private String phone;
    private String email;
    private List<UserPhone> phones = new ArrayList<>();
    private List<UserEmail> emails = new ArrayList<>();
    private String newNotConfirmedEmail;
    private Boolean isVerified;
    private String esiaId;
    private Long contactId;
    private String deviceAddress;

    public User() {
    }

    /**
     * The lists are copied into new ArrayLists, so adding or removing entries on the copy leaves
     * the original untouched, but the UserPhone and UserEmail objects themselves are shared; a
     * null list stays null.
     */
    private User(final User user) {
        id = user.id;
        firstName = user.firstName;
        lastName = user.lastName;
        middleName = user.middleName;
        phone = user.phone;
        email = user.email;
        phones = user.phones == null ? null : new ArrayList<>(user.phones);
        emails = user.emails == null ? null : new ArrayList<>(user.emails);
        newNotConfirmedEmail = user.newNotConfirmedEmail;
        isVerified = user.isVerified;
        esiaId = user.esiaId;
        contactId = user.contactId;
        deviceAddress = user.deviceAddress;
    }

    /**
     * A separate copy to change and send, so the cached user stays as it was until the save succeeds.
     */
    public User copyToSave() {
        return new User(this);
    }

    public long getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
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

    /**
     * Last, first and middle name joined by spaces, skipping missing parts.
     */
    public String getFullName() {
        // Empty strings are skipped like nulls, so last name L, no first name and middle name M
        // give "L M" with a single space.
        final ArrayList<String> names = new ArrayList<>();
        if (!TextUtils.isEmpty(lastName)) {
            names.add(lastName);
        }
        if (!TextUtils.isEmpty(firstName)) {
            names.add(firstName);
        }
        if (!TextUtils.isEmpty(middleName)) {
            names.add(middleName);
        }
        return StringsHelper.join(names, " ");
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public List<UserPhone> getPhones() {
        return phones;
    }

    public List<UserEmail> getEmails() {
        return emails;
    }

    /**
     * The basic phone, else the first one, else null.
     */
    public String getMainPhone() {
        // A null or empty list returns null before any element is read, so phones.get(0) below is
        // reached only with at least one entry.
        if (phones == null || phones.isEmpty()) {
            return null;
        }
        // The first basic entry wins if several are marked: [p1 not basic, p2 basic, p3 basic]
        // returns p2, and with none basic the result is p1.
        for (UserPhone userPhone : phones) {
            if (userPhone.getBasic()) {
                return userPhone.getPhone();
            }
        }
        return phones.get(0).getPhone();
    }

    /**
     * The basic e-mail, else the first one, else null.
     */
    public String getMainEmail() {
        // Same selection rule as getMainPhone, applied to the e-mail list.
        if (emails == null || emails.isEmpty()) {
            return null;
        }
        for (UserEmail userEmail : emails) {
            if (userEmail.getBasic()) {
                return userEmail.getEmail();
            }
        }
        return emails.get(0).getEmail();
    }

    public String getNewNotConfirmedEmail() {
        return newNotConfirmedEmail;
    }

    public Boolean getIsVerified() {
        return isVerified;
    }

    public String getEsiaId() {
        return esiaId;
    }

    public Long getContactId() {
        return contactId;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(final String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    /**
     * Only first and last name are required; the middle name may be empty.
     */
    public boolean isNameValid() {
        return !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName);
    }

    public boolean isPhoneValid() {
        // The length must exceed MIN_PHONE_LENGTH strictly, so a phone exactly that long is
        // invalid; the characters themselves are not checked.
        return phone != null && phone.length() > ValidationHelper.MIN_PHONE_LENGTH;
    }

    public boolean isEmailValid() {
        // Checks only the edited email field against the platform's address pattern, not the
        // confirmed list.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Phones and e-mails are written as a count followed by value and basic flag of each; read in the
     * same order.
     */
    protected User(final Parcel in) {
        id = in.readLong();
        firstName = in.readString();
        lastName = in.readString();
        middleName = in.readString();
        phone = in.readString();
        email = in.readString();
        // This count is the one writeToParcel wrote, 0 for a null list, so a null list comes back
        // as an empty one.
        int count = in.readInt();
        phones = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            phones.add(new UserPhone(in.readString(), in.readByte() != 0));
        }
        count = in.readInt();
        emails = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            emails.add(new UserEmail(in.readString(), in.readByte() != 0));
        }
        newNotConfirmedEmail = in.readString();
        // writeValue and readValue keep a null isVerified or contactId as null, which a plain
        // writeLong or writeByte could not carry.
        isVerified = (Boolean) in.readValue(Boolean.class.getClassLoader());
        esiaId = in.readString();
        contactId = (Long) in.readValue(Long.class.getClassLoader());
        deviceAddress = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(middleName);
        dest.writeString(phone);
        dest.writeString(email);
        // A null list is written as count 0 with no entries, which the reader's loop expects.
        dest.writeInt(phones == null ? 0 : phones.size());
        if (phones != null) {
            for (UserPhone userPhone : phones) {
                dest.writeString(userPhone.getPhone());
                dest.writeByte((byte) (userPhone.getBasic() ? 1 : 0));
            }
        }
        dest.writeInt(emails == null ? 0 : emails.size());
        if (emails != null) {
            for (UserEmail userEmail : emails) {
                dest.writeString(userEmail.getEmail());
                dest.writeByte((byte) (userEmail.getBasic() ? 1 : 0));
            }
        }
        dest.writeString(newNotConfirmedEmail);
        dest.writeValue(isVerified);
        dest.writeString(esiaId);
        dest.writeValue(contactId);
        dest.writeString(deviceAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the platform to rebuild users from a Parcel, delegating to the reading constructor.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(final Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(final int size) {
            return new User[size];
        }
    };
}
