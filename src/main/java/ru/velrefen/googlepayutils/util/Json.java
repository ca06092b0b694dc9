/*
 * Loads a JSON array from an app asset file or from a raw resource. It reads the whole stream into
 * one string and parses it. Any failure, such as a missing file or malformed text, returns an
 * empty array instead of an exception.
 */
package ru.velrefen.googlepayutils.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;

public class Json {

    public static JSONArray readFromFile(Context context, String filename) {
        try {
            return readFromInputStream(context.getAssets().open(filename));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public static JSONArray readFromResources(Context context, int resourceId) {
        try {
            return readFromInputStream(context.getResources().openRawResource(resourceId));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private static JSONArray readFromInputStream(InputStream inputStream) throws JSONException {
        // Lines are joined with no separator, so line breaks are dropped; JSON does not depend on
        // whitespace between tokens.
        String jsonStr = new BufferedReader(new InputStreamReader(inputStream))
                .lines()
                .collect(Collectors.joining());
        return new JSONArray(jsonStr);
    }
}
