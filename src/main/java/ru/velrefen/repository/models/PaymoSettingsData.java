/*
 * Holds the settings of one payment request and carries them between Android components as a
 * Parcelable. Enum choices for payment and service type are stored as their name() strings, and
 * Gson @SerializedName annotations give several fields JSON keys that differ from their Java
 * names. The Parcel constructor reads fields in exactly the order writeToParcel writes them, with
 * the two nullable Long ids prefixed by a presence byte, so adding or moving a field means
 * changing both methods in the same way.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.velrefen.repository.models.request.PaymentToken;

public class PaymoSettingsData implements Parcelable{

    /**
     * Constants are kept only by name: setPaymentType and the one-argument constructor store
     * paymentType.name(), so renaming a constant changes the stored string.
     */
    public enum PaymentTypes {
        BILL,
        PERSONAL_ACCOUNT,
        OPEN_REQUISITES,
        COMMON_BY_ACCOUNTS,
        COMMON_UTILITIES,
        COMMON_REPAIRS
    }

    /**
     * setServiceType stores the constant's name in the same way, so renaming a constant changes
     * the stored serviceType value.
     */
    public enum ServiceTypes {
        UTILITIES,
        UTILITIES_WITH_INSURANCE,
        REPAIR
    }

    private String appVersion;
    private String platform;
    private String tenantToken;
    private String paymentType;
    /**
     * A plain long, unlike billId and configurationItemId, so it is always parceled and stays 0
     * when never set.
     */
    private long sum;
    private boolean rebill;
    /**
     * Nullable; the parcel code writes null as a single 0 byte and a value as byte 1 followed by
     * the long.
     */
    private Long billId;
    private Long configurationItemId;
    private String serviceType;
    private String phone;
    private String ls;
    /**
     * The annotation sets the JSON key Gson uses for this field in place of the Java name.
     */
    @SerializedName("PAYER_NAME")
    private String payerName;
    @SerializedName("PAYER_ADDRESS")
    private String payerAddress;
    @SerializedName("PAY_PERIOD")
    private String payPeriod;
    @SerializedName("PAY_DESTINATION")
    private String payDestination;
    @SerializedName("PAY_NAME")
    private String payName;
    @SerializedName("PAY_INN")
    private String payInn;
    @SerializedName("PAY_ACCOUNT")
    private String payAccount;
    @SerializedName("PAY_BANK")
    private String payBank;
    @SerializedName("PAY_KOR")
    private String payKor;
    @SerializedName("PAY_BIK")
    private String payBik;
    @SerializedName("PAY_KPP")
    private String payKpp;
    /**
     * Serialized under the key given here rather than the field name, and parceled as a nested
     * Parcelable.
     */
    @SerializedName("googlePaymentToken")
    private PaymentToken paymentToken;
    private String email;
    @SerializedName("paymoPaymentMD")
    private String paymoPaymentMD;

    public PaymoSettingsData() {
        //public no-args constructor
    }

    /**
     * paymentType must be non-null, since name() is called on it; the stored value is the
     * constant's name, such as "BILL".
     */
    public PaymoSettingsData(final PaymentTypes paymentType) {
        this.paymentType = paymentType.name();
    }

    /**
     * Reads fields in the same order writeToParcel writes them; reading one out of order shifts
     * every later field and yields wrong values.
     */
    protected PaymoSettingsData(Parcel in) {
        appVersion = in.readString();
        platform = in.readString();
        tenantToken = in.readString();
        paymentType = in.readString();
        sum = in.readLong();
        // Any non-zero byte counts as true, matching the 1 or 0 that writeToParcel emits.
        rebill = in.readByte() != 0;
        // A 0 presence byte means the id was null and no long follows; otherwise the next long is
        // the id.
        if (in.readByte() == 0) {
            billId = null;
        } else {
            billId = in.readLong();
        }
        if (in.readByte() == 0) {
            configurationItemId = null;
        } else {
            configurationItemId = in.readLong();
        }
        serviceType = in.readString();
        phone = in.readString();
        ls = in.readString();
        payerName = in.readString();
        payerAddress = in.readString();
        payPeriod = in.readString();
        payDestination = in.readString();
        payName = in.readString();
        payInn = in.readString();
        payAccount = in.readString();
        payBank = in.readString();
        payKor = in.readString();
        payBik = in.readString();
        payKpp = in.readString();
        // The class loader lets the Parcel recreate the nested PaymentToken; a null token written
        // by writeParcelable reads back as null.
        paymentToken = in.readParcelable(PaymentToken.class.getClassLoader());
        email = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an array of
     * null slots.
     */
    public static final Creator<PaymoSettingsData> CREATOR = new Creator<PaymoSettingsData>() {
        @Override
        public PaymoSettingsData createFromParcel(Parcel in) {
            return new PaymoSettingsData(in);
        }

        @Override
        public PaymoSettingsData[] newArray(int size) {
            return new PaymoSettingsData[size];
        }
    };

    public void setAppVersion(final String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPlatform(final String platform) {
        this.platform = platform;
    }

    public void setTenantToken(final String tenantToken) {
        this.tenantToken = tenantToken;
    }

    /**
     * The argument must be non-null, otherwise name() throws NullPointerException.
     */
    public void setPaymentType(PaymentTypes paymentType) {
        this.paymentType = paymentType.name();
    }

    public void setSum(final long sum) {
        this.sum = sum;
    }

    public void setRebill(final boolean rebill) {
        this.rebill = rebill;
    }

    public void setBillId(final Long billId) {
        this.billId = billId;
    }

    public void setConfigurationItemId(final Long configurationItemId) {
        this.configurationItemId = configurationItemId;
    }

    /**
     * Same non-null rule as setPaymentType; stores the constant's name, such as "REPAIR".
     */
    public void setServiceType(ServiceTypes serviceType) {
        this.serviceType = serviceType.name();
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setLs(final String ls) {
        this.ls = ls;
    }

    public void setPayerName(final String payerName) {
        this.payerName = payerName;
    }

    public void setPayerAddress(final String payerAddress) {
        this.payerAddress = payerAddress;
    }

    public void setPayPeriod(final String payPeriod) {
        this.payPeriod = payPeriod;
    }

    public void setPayDestination(final String payDestination) {
        this.payDestination = payDestination;
    }

    public void setPayName(final String payName) {
        this.payName = payName;
    }

    public void setPayInn(final String payInn) {
        this.payInn = payInn;
    }

    public void setPayAccount(final String payAccount) {
        this.payAccount = payAccount;
    }

    public void setPayBank(final String payBank) {
        this.payBank = payBank;
    }

    public void setPayKor(final String payKor) {
        this.payKor = payKor;
    }

    public void setPayBik(final String payBik) {
        this.payBik = payBik;
    }

    public void setPayKpp(final String payKpp) {
        this.payKpp = payKpp;
    }

    public void setPaymentToken(final PaymentToken paymentToken) {
        this.paymentToken = paymentToken;
    }

    public void setPaymoPaymentMD(final String paymoPaymentMD) {
        this.paymoPaymentMD = paymoPaymentMD;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        // Carries no special contents such as file descriptors, so the mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appVersion);
        dest.writeString(platform);
        dest.writeString(tenantToken);
        dest.writeString(paymentType);
        dest.writeLong(sum);
        // A boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (rebill ? 1 : 0));
        // For billId = 42 this writes byte 1 and then long 42; for null it writes only byte 0,
        // which the reader checks before reading a long.
        if (billId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(billId);
        }
        if (configurationItemId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(configurationItemId);
        }
        dest.writeString(serviceType);
        dest.writeString(phone);
        dest.writeString(ls);
        dest.writeString(payerName);
        dest.writeString(payerAddress);
        dest.writeString(payPeriod);
        dest.writeString(payDestination);
        dest.writeString(payName);
        dest.writeString(payInn);
        dest.writeString(payAccount);
        dest.writeString(payBank);
        dest.writeString(payKor);
        dest.writeString(payBik);
        dest.writeString(payKpp);
        // Writes the nested token with the same flags; the token's own writeToParcel decides its
        // layout.
        dest.writeParcelable(paymentToken, flags);
        dest.writeString(email);
    }
}
