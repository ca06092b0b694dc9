// Stand-in for Realm's io.realm.RealmObject (the native Realm library can't run here).
package io.realm;

/** Base class of stored models; declares no fields, so Gson's RealmObject exclusion skips nothing. */
public abstract class RealmObject implements RealmModel {
}
