/*
 * Static accessors over one private SharedPreferences file. Each call fetches the file from the
 * application Context and writes asynchronously with apply. Auth writes group several keys in one
 * edit, so the phone, token, registered flag and temporary token change together. Feature toggles
 * are stored as plain booleans keyed by name and get per-type defaults on read. A separate
 * push-server preference file can be cleared on its own.
 */
package ru.velrefen.repository;

import android.content.Context;
import android.content.SharedPreferences;

import ru.velrefen.App;
import ru.velrefen.repository.models.Toggle;
import ru.velrefen.repository.models.ToggleSubType;
import ru.velrefen.repository.models.ToggleType;

public final class SharedPreferencesHelper {
    private static final String APP_PREF = "VelrefenPreferences";
    private static final String PREF_REGISTERED = "Registered";
    private static final String PREF_ENDPOINT = "Endpoint";
    private static final String PREF_USER_PHONE = "UserPhone";
    private static final String PREF_AUTH_TOKEN = "AuthToken";
    private static final String PREF_TMP_AUTH_TOKEN = "TmpAuthToken";
    /**
     * The key string differs from the field name; changing it would make existing installs read
     * version 0 and report that an update is needed.
     */
    private static final String PREF_MFMS_DATA_VERSION = "NeedsUpdateDeviceAddress";
    /**
     * Raising this number makes needsUpdateMfmsData true on every install until
     * updateMfmsDataVersion stores the new value.
     */
    private static final int MFMS_DATA_VERSION = 3;
    private static final String PREF_PIN_CODE = "PinCode";
    private static final String PREF_IS_CHAT_OPENED = "IsChatOpened";
    private static final String PREF_AUTH_WITH_MOE = "authWithMoe";
    private static final String PREF_HIDE_ADDITIONAL_SERVICES = "hideAdditionalServices";
    private static final String PREF_ENABLED_YANDEX_ANALYTICS = "enabledYandexAnalytics";
    private static final String PREF_ENABLED_AMPLITUDE_ANALYTICS = "enabledAmplitudeAnalytics";
    private static final String PREF_REQUEST_PERMISSION_FIRST = "requestPermissionFirst";

    private SharedPreferencesHelper() {
    }

    /**
     * Every accessor calls this; Android returns the same SharedPreferences object for the same
     * file name, so repeated calls are cheap.
     */
    private static SharedPreferences init() {
        return App.getContext().getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
    }

    // Переключение на другой сервер
    static void setEndpoint(final String endpoint) {
        init().edit().putString(PREF_ENDPOINT, endpoint).apply();
    }

    static String getEndpoint() {
        return init().getString(PREF_ENDPOINT, "");
    }

    // Авторизация
    static void setRegistered(final String userPhone, final String authToken) {
        // Putting null for the temporary token removes that key, so getTmpAuthToken returns null
        // afterwards.
        init()
                .edit()
                .putString(PREF_USER_PHONE, userPhone)
                .putString(PREF_AUTH_TOKEN, authToken)
                .putBoolean(PREF_REGISTERED, true)
                .putString(PREF_TMP_AUTH_TOKEN, null)
                .apply();
    }

    static void setAuthToken(final String authToken) {
        init()
                .edit()
                .putString(PREF_AUTH_TOKEN, authToken)
                .putBoolean(PREF_REGISTERED, true)
                .putString(PREF_TMP_AUTH_TOKEN, null)
                .apply();
    }

    static void setTmpAuthToken(final String tmpAuthToken) {
        init().edit().putString(PREF_TMP_AUTH_TOKEN, tmpAuthToken).apply();
    }

    static void setPinCode(final String pinCode) {
        init().edit().putString(PREF_PIN_CODE, pinCode).apply();
    }

    static String getPinCode() {
        // Returns null, not an empty string, when no PIN was stored, whereas getEndpoint defaults
        // to an empty string.
        return init().getString(PREF_PIN_CODE, null);
    }

    static String getAuthToken() {
        return init().getString(PREF_AUTH_TOKEN, null);
    }

    static String getTmpAuthToken() {
        return init().getString(PREF_TMP_AUTH_TOKEN, null);
    }

    private static int getMfmsDataVersion() {
        return init().getInt(PREF_MFMS_DATA_VERSION, 0);
    }

    private static void setMfmsDataVersion(final int version) {
        init().edit().putInt(PREF_MFMS_DATA_VERSION, version).apply();
    }

    static boolean getIsChatOpened() {
        return init().getBoolean(PREF_IS_CHAT_OPENED, false);
    }

    static void setIsChatOpened(final boolean isChatOpened) {
        init().edit().putBoolean(PREF_IS_CHAT_OPENED, isChatOpened).apply();
    }

    static boolean needsUpdateMfmsData() {
        return getMfmsDataVersion() != MFMS_DATA_VERSION;
    }

    static void updateMfmsDataVersion() {
        setMfmsDataVersion(MFMS_DATA_VERSION);
    }

    /**
     * Clears a separate preference file, not APP_PREF, and leaves the app's own keys untouched.
     */
    static void resetMfmsData() {
        App.getContext()
                .getSharedPreferences(
                        "com.pushserver.android.PreferencesStore",
                        Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();

    }

    static String getUserPhone() {
        return init().getString(PREF_USER_PHONE, null);
    }

    static boolean isRegistered() {
        return init().getBoolean(PREF_REGISTERED, false);
    }

    static boolean getIsHideAdditionalServices() {
        return init().getBoolean(PREF_HIDE_ADDITIONAL_SERVICES, false);
    }

    static void setHideAdditionalServices() {
        init().edit().putBoolean(PREF_HIDE_ADDITIONAL_SERVICES, true).apply();
    }

    /**
     * Clears the push-server data first, then every key in APP_PREF, including the PIN, tokens,
     * toggles and the stored version, so needsUpdateMfmsData becomes true again.
     */
    static void clear() {
        resetMfmsData();
        init().edit().clear().apply();
    }

    static void setPrefRequestPermissionFirst(boolean permissionFirst) {
        init().edit().putBoolean(PREF_REQUEST_PERMISSION_FIRST, permissionFirst).apply();
    }

    /**
     * Returns a boxed Boolean that is never null, because the default true applies when no value
     * is stored.
     */
    static Boolean getPrefRequestPermissionFirst() {
        return init().getBoolean(PREF_REQUEST_PERMISSION_FIRST, true);
    }

    /**
     * Each sub-toggle is stored as enabled only when its parent is enabled too: a disabled parent
     * with an enabled sub-toggle stores false. Every putBoolean opens its own edit and apply.
     */
    static void saveToggle(Toggle toggle) {
        init().edit().putBoolean(toggle.getName(), toggle.getEnabled()).apply();
        for (Toggle.Item subtoggle: toggle.getToggles()) {
            init().edit().putBoolean(subtoggle.getName(), toggle.getEnabled() && subtoggle.getEnabled()).apply();
        }
    }

    /**
     * Only ANALYTICS defaults to true when no value was ever saved; every other type defaults to
     * false.
     */
    public static boolean getToggleEnabled(ToggleType toggleType) {
        boolean defaultValue;
        switch (toggleType) {
            case ANALYTICS:
                defaultValue = true;
                break;
            default:
                defaultValue = false;
        }
        return init().getBoolean(toggleType.getToggleName(), defaultValue);
    }

    /**
     * Reads the key given by the sub-type's toggle name; AMPLITUDE and BIOMETRY default to true
     * when unset, and every other sub-type defaults to false.
     */
    public static boolean getToggleItemEnabled(ToggleSubType toggleType) {
        boolean defaultValue;
        switch (toggleType) {
            case AMPLITUDE:
            case BIOMETRY:
                defaultValue = true;
                break;
            default:
                defaultValue = false;
        }
        return init().getBoolean(toggleType.getToggleName(), defaultValue);
    }

}
