// Stand-in for Realm's io.realm.RealmMigration (the native Realm library can't run here).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
