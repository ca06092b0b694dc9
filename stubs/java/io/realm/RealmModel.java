// Stand-in for Realm's io.realm.RealmModel (the native Realm library can't run here).
package io.realm;

/** Marker for classes Realm can store. */
public interface RealmModel {
}
