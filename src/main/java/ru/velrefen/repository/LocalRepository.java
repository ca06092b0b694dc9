/*
 * Single facade for state kept on the device. Preference values such as the PIN, endpoint, tokens,
 * flags and toggles go to SharedPreferencesHelper, and stored models such as properties, file
 * params and the base configuration item go to RealmHelper. Build-time feature flags come from
 * BuildConfigHelper. It keeps no state beyond the singleton instance. Changing the endpoint also
 * updates analytics and re-initialises Retrofit, and clear wipes both the preferences and the
 * database.
 */
package ru.velrefen.repository;

import java.util.List;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.FileParams;
import ru.velrefen.repository.models.Properties;
import ru.velrefen.repository.models.Toggle;
import ru.velrefen.repository.models.ToggleType;
import ru.velrefen.repository.realm.RealmHelper;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class LocalRepository {
    /**
     * volatile makes sure other threads see a fully constructed instance under the double-checked
     * locking in getInstance.
     */
    private static volatile LocalRepository instance;

    /**
     * The first read skips the lock once an instance exists. The second read inside the lock stops
     * two threads that both saw null from each creating an instance. Keeping a local copy means
     * the volatile field is read only once on the fast path.
     */
    public static LocalRepository getInstance() {
        LocalRepository localInstance = instance;
        if (localInstance == null) {
            synchronized (LocalRepository.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new LocalRepository();
                }
            }
        }
        return localInstance;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private LocalRepository() {
    }

    public void setPinCode(final String pinCode) {
        SharedPreferencesHelper.setPinCode(pinCode);
    }

    public String getPinCode() {
        return SharedPreferencesHelper.getPinCode();
    }

    /**
     * Stores the endpoint before analytics and Retrofit are updated, so later reads of the stored
     * endpoint see the new value; an endpoint that was never set reads back as an empty string.
     */
    public void setEndpoint(final String endpoint) {
        SharedPreferencesHelper.setEndpoint(endpoint);
        AnalyticsHelper.setEndpoint(endpoint);
        RetrofitManager.initRetrofit();
    }

    public String getEndpoint() {
        return SharedPreferencesHelper.getEndpoint();
    }

    /**
     * Stores the phone and token, sets the registered flag and removes any temporary token, all in
     * one preference edit.
     */
    public void setRegistered(final String phone, final String authToken) {
        SharedPreferencesHelper.setRegistered(phone, authToken);
    }

    /**
     * Also sets the registered flag and removes the temporary token, but leaves the stored phone
     * unchanged.
     */
    public void setAuthToken(final String authToken) {
        SharedPreferencesHelper.setAuthToken(authToken);
    }

    /**
     * Stores only the temporary token and leaves the registered flag alone.
     */
    public void setTmpAuthToken(final String tmpAuthToken) {
        SharedPreferencesHelper.setTmpAuthToken(tmpAuthToken);
    }

    public boolean isRegistered() {
        return SharedPreferencesHelper.isRegistered();
    }

    public String getAuthToken() {
        return SharedPreferencesHelper.getAuthToken();
    }

    public String getTmpAuthToken() {
        return SharedPreferencesHelper.getTmpAuthToken();
    }

    public void setIsChatOpened(final boolean isChatOpened) {
        SharedPreferencesHelper.setIsChatOpened(isChatOpened);
    }

    public boolean getIsChatOpened() {
        return SharedPreferencesHelper.getIsChatOpened();
    }

    public String getUserPhone() {
        return SharedPreferencesHelper.getUserPhone();
    }

    public boolean getIsHideAdditionalServices() {
        return SharedPreferencesHelper.getIsHideAdditionalServices();
    }

    /**
     * Takes no argument, so this can only set the flag to true; only clear resets it.
     */
    public void setHideAdditionalServices() {
        SharedPreferencesHelper.setHideAdditionalServices();
    }

    /**
     * Wipes the push-server preferences and all app preferences (through
     * SharedPreferencesHelper.clear), then the Realm database.
     */
    public void clear() {
        SharedPreferencesHelper.clear();
        RealmHelper.getInstance().clearDatabase();
    }

    // mfms
    public boolean needsUpdateMfmsData() {
        // True whenever the stored version differs from the current constant, including a fresh
        // install where the stored version reads as 0.
        return SharedPreferencesHelper.needsUpdateMfmsData();
    }

    public void updateMfmsDataVersion() {
        SharedPreferencesHelper.updateMfmsDataVersion();
    }

    public void resetMfmsData() {
        SharedPreferencesHelper.resetMfmsData();
    }

    /**
     * Always returns false and reads no stored value.
     */
    public Boolean isMoe() {return false;}

    // database
    public void saveProperties(final Properties properties) {
        RealmHelper.getInstance().saveProperties(properties);
    }

    public Properties getProperties() {
        return RealmHelper.getInstance().getProperties();
    }

    public void saveFileParams(final FileParams fileParams) {
        RealmHelper.getInstance().saveFileParams(fileParams);
    }

    public FileParams getFileParams() {
        return RealmHelper.getInstance().getFileParams();
    }

    public void saveUserBaseConfigurationItem(final ConfigurationItem configurationItem) {
        RealmHelper.getInstance().saveUserBaseConfigurationItem(configurationItem);
    }

    public ConfigurationItem getUserBaseConfigurationItem() {
        return RealmHelper.getInstance().getUserBaseConfigurationItem();
    }

    /**
     * These flag getters forward to BuildConfigHelper, so every call reads the resource again.
     */
    public boolean isShowPlanDateDoneRequest() {
        return BuildConfigHelper.isShowPlanDateDoneRequest();
    }

    public boolean isShowAddressInRequest() {
        return BuildConfigHelper.isShowAddressInRequest();
    }

    public Boolean isShowMessageNotDebt() {
        return BuildConfigHelper.isShowMessageNotDebt();
    }

    public boolean isShowPriceService() {
        return BuildConfigHelper.isShowPriceService();
    }

    public boolean isShowServiceSmallCategory() {
        return BuildConfigHelper.isShowServiceSmallCategory();
    }

    public boolean isShowPhotoInRequest() {
        return BuildConfigHelper.isShowPhotoInRequest();
    }

    public boolean isShowCommentInRequest() {
        return BuildConfigHelper.isShowCommentInRequest();
    }

    public boolean isShowSubjectInRequest() {
        return BuildConfigHelper.isShowSubjectInRequest();
    }

    public boolean isHcsRepairPaymentsAvailable() {
        return BuildConfigHelper.isHcsRepairPaymentsAvailable();
    }

    public boolean isRequestKppAddTransportEnabled() {
        return BuildConfigHelper.isRequestKppAddTransportEnabled();
    }

    public boolean isUseServerServiceColor() {
        return BuildConfigHelper.isUseServerServiceColor();
    }

    public boolean isPoweredByVisible() {
        return BuildConfigHelper.isPoweredByVisible();
    }

    public boolean isUseRoundTransformation() {
        return BuildConfigHelper.isUseRoundTransformation();
    }

    public boolean isShowScanQrButtonOnStart() {
        return BuildConfigHelper.isShowScanQrButtonOnStart();
    }

    public boolean isShowRateAppButton() {
        return BuildConfigHelper.isShowRateAppButton();
    }

    public boolean isEditProfileAvailable() {
        return BuildConfigHelper.isEditProfileAvailable();
    }

    public String getPolicyUrl() {
        return BuildConfigHelper.getPolicyUrl();
    }

    // toggle
    public void saveToggleList (List<Toggle> toggleList) {
        // Saves each toggle in turn. An empty list writes nothing, and toggles missing from the
        // list keep their earlier stored values.
        for (Toggle toggle: toggleList) {
            SharedPreferencesHelper.saveToggle(toggle);
        }
    }

    /**
     * A toggle that was never saved falls back to the per-type default: true for ANALYTICS, false
     * for every other type.
     */
    public boolean getToggleEnabled (ToggleType toggleType) {
        return SharedPreferencesHelper.getToggleEnabled(toggleType);
    }

    // pref
    public void setPrefRequestPermissionFirst(boolean permissionFirst) {
        SharedPreferencesHelper.setPrefRequestPermissionFirst(permissionFirst);
    }

    /**
     * Defaults to true until setPrefRequestPermissionFirst stores a value.
     */
    public Boolean getPrefRequestPermissionFirst() {
        return SharedPreferencesHelper.getPrefRequestPermissionFirst();
    }
}
