// Stand-in for Realm's io.realm.DynamicRealm (the native Realm library can't run here).
package io.realm;

/** The untyped view a migration gets; in memory it starts with an empty schema and no objects. */
public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }

    /**
     * Does nothing here; Realm deletes every object.
     */
    public void deleteAll() {
    }
}
