package com.elvevan.android.push_lite.utils;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Value of the app's string resource with that name, or null when there is none.
     */
    public static String getStringResourceByName(Context context, String name) {
        // getIdentifier returns 0 when no string resource has that name, which is why 0 maps to
        // null.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    /**
     * Each entry becomes a string value under its key; a null map throws.
     */
    public static Bundle mapToBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }
}
