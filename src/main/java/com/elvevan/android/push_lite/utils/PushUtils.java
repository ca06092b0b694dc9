package com.elvevan.android.push_lite.utils;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Map;

public final class PushUtils {

    /**
     * Key of the push server's code; pushes without it came from someone else.
     */
    private static final String PUSH_SERVER_CODE = "ps";

    private PushUtils() {
    }

    /**
     * A null bundle, a missing "ps" key or a non-string value under it all give false.
     */
    public static boolean isEdnaPush(Bundle bundle) {
        return bundle != null && bundle.getString(PUSH_SERVER_CODE) != null;
    }

    /**
     * PNS name to token as a JSON object, e.g. {"gcm":"token"}.
     */
    public static String pushAddressToJson(Map<String, String> pnsMap) {
        // An empty map gives "{}"; each entry becomes one string member.
        return new JSONObject(pnsMap).toString();
    }
}
