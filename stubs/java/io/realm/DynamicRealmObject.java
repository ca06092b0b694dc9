// Stand-in for Realm's io.realm.DynamicRealmObject (the native Realm library can't run here).
package io.realm;

import java.util.HashMap;
import java.util.Map;

/** An object read by field name, as migration transforms see it. */
public class DynamicRealmObject {

    private final Map<String, Object> values = new HashMap<>();

    public boolean isNull(String fieldName) {
        // Unknown fields read as null; Realm throws.
        return values.get(fieldName) == null;
    }

    public Object get(String fieldName) {
        return values.get(fieldName);
    }

    public void setFloat(String fieldName, float value) {
        values.put(fieldName, value);
    }

    public void setString(String fieldName, String value) {
        values.put(fieldName, value);
    }
}
