// Stand-in for Realm's io.realm.RealmSchema (the native Realm library can't run here).
package io.realm;

import java.util.HashMap;
import java.util.Map;

/** Class schemas by name. */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    /** Null when no class of that name exists. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        RealmObjectSchema objectSchema = new RealmObjectSchema();
        // An existing class is replaced; Realm throws.
        classes.put(className, objectSchema);
        return objectSchema;
    }

    public void remove(String className) {
        classes.remove(className);
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }
}
