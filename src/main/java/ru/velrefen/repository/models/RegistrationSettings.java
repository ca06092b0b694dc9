/*
 * Carries registration settings between Android components. These are an endpoint URL, a default
 * configuration item, and flags for account systems, client registration, address restriction,
 * default-address registration and flat-number requests. It also holds a notice message, a contact
 * type and value, legal document URLs, and esia client and gateway details. Values arrive through
 * the parcel constructor or the setters, and the contact type string is mapped to an enum on every
 * read.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RegistrationSettings implements Parcelable {
    private String url;
    private ConfigurationItem defaultConfigurationItem;
    private boolean accountSystemEnable;
    private boolean isClientRegistrationEnable;
    private boolean isRegistrationRestrictedByAddresses;
    private boolean isDefaultAddressRegistrationEnable;
    private boolean isRequestFlatNumberEnable;
    private String noticeMessage;
    /**
     * Raw enum name as received; getContactType converts it.
     */
    private String contactType;
    private String contactValue;
    private String termsOfUseUrl;
    private String privacyPolicyUrl;
    private String processingOfPersonalDataUrl;
    private String clientId;
    private String esiaGatewayUrl;
    private String esiaRedirectUrl;
    /**
     * Boxed, with a default of false. The parcel methods neither write nor read it, so an instance
     * rebuilt from a parcel reports false until setLsDefineApiUri is called.
     */
    private Boolean isLsDefineApiUri = false;


    /**
     * Reads fields in the same order writeToParcel writes them, with booleans as single bytes
     * where any non-zero value is true; both methods must change together.
     */
    protected RegistrationSettings(Parcel in) {
        url = in.readString();
        defaultConfigurationItem = in.readParcelable(ConfigurationItem.class.getClassLoader());
        accountSystemEnable = in.readByte() != 0;
        isClientRegistrationEnable = in.readByte() != 0;
        isRegistrationRestrictedByAddresses = in.readByte() != 0;
        isDefaultAddressRegistrationEnable = in.readByte() != 0;
        isRequestFlatNumberEnable = in.readByte() != 0;
        noticeMessage = in.readString();
        contactType = in.readString();
        contactValue = in.readString();
        termsOfUseUrl = in.readString();
        privacyPolicyUrl = in.readString();
        processingOfPersonalDataUrl = in.readString();
        clientId = in.readString();
        esiaGatewayUrl = in.readString();
        esiaRedirectUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(defaultConfigurationItem, flags);
        dest.writeByte((byte) (accountSystemEnable ? 1 : 0));
        dest.writeByte((byte) (isClientRegistrationEnable ? 1 : 0));
        dest.writeByte((byte) (isRegistrationRestrictedByAddresses ? 1 : 0));
        dest.writeByte((byte) (isDefaultAddressRegistrationEnable ? 1 : 0));
        dest.writeByte((byte) (isRequestFlatNumberEnable ? 1 : 0));
        dest.writeString(noticeMessage);
        dest.writeString(contactType);
        dest.writeString(contactValue);
        dest.writeString(termsOfUseUrl);
        dest.writeString(privacyPolicyUrl);
        dest.writeString(processingOfPersonalDataUrl);
        dest.writeString(clientId);
        dest.writeString(esiaGatewayUrl);
        dest.writeString(esiaRedirectUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegistrationSettings> CREATOR = new Creator<RegistrationSettings>() {
        @Override
        public RegistrationSettings createFromParcel(Parcel in) {
            return new RegistrationSettings(in);
        }

        @Override
        public RegistrationSettings[] newArray(int size) {
            return new RegistrationSettings[size];
        }
    };

    public boolean isAccountSystemEnable() {
        return accountSystemEnable;
    }

    public boolean isClientRegistrationEnable() {
        return isClientRegistrationEnable;
    }

    public boolean isRegistrationRestrictedByAddresses() {
        return isRegistrationRestrictedByAddresses;
    }

    public boolean isDefaultAddressRegistrationEnable() {
        return isDefaultAddressRegistrationEnable;
    }

    public boolean isRequestFlatNumberEnable() {
        return isRequestFlatNumberEnable;
    }

    /**
     * Treats a null stored value as false, since the setter accepts null.
     */
    public boolean isLsDefineApiUri() {
        return isLsDefineApiUri == null ? false : isLsDefineApiUri;
    }

    public void setLsDefineApiUri(Boolean lsDefineApiUri) {
        isLsDefineApiUri = lsDefineApiUri;
    }

    public String getUrl() {
        return url;
    }

    public ConfigurationItem getDefaultConfigurationItem() {
        return defaultConfigurationItem;
    }

    public String getNoticeMessage() {
        return noticeMessage;
    }

    /**
     * Parses the stored name on every call. A null string, or a name valueOf does not recognise,
     * such as "phone" in lower case, throws and is mapped to NONE, while "PHONE" gives PHONE.
     */
    public ContactType getContactType() {
        try {
            return ContactType.valueOf(contactType);
        } catch (final Exception e) {
            return ContactType.NONE;
        }
    }

    public String getContactValue() {
        return contactValue;
    }

    public String getTermsOfUseUrl() {
        return termsOfUseUrl;
    }

    /**
     * The five primitive flags, url, default configuration item, notice and contact fields have no
     * setters and are assigned only in the parcel constructor; only the URLs, clientId and esia
     * fields can be changed afterwards.
     */
    public void setTermsOfUseUrl(final String termsOfUseUrl) {
        this.termsOfUseUrl = termsOfUseUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(final String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getProcessingOfPersonalDataUrl() {
        return processingOfPersonalDataUrl;
    }

    public void setProcessingOfPersonalDataUrl(final String processingOfPersonalDataUrl) {
        this.processingOfPersonalDataUrl = processingOfPersonalDataUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    public String getEsiaGatewayUrl() {
        return esiaGatewayUrl;
    }

    public void setEsiaGatewayUrl(final String esiaGatewayUrl) {
        this.esiaGatewayUrl = esiaGatewayUrl;
    }

    public String getEsiaRedirectUrl() {
        return esiaRedirectUrl;
    }

    public void setEsiaRedirectUrl(final String esiaRedirectUrl) {
        this.esiaRedirectUrl = esiaRedirectUrl;
    }

    /**
     * Closed set of contact kinds; NONE is also the fallback when the stored string is null or
     * matches no constant.
     */
    public enum ContactType {
        PHONE,
        EMAIL,
        NONE
    }
}
