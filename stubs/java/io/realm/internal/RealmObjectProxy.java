// Stand-in for Realm's io.realm.internal.RealmObjectProxy (the native Realm library can't run here).
package io.realm.internal;

/** Implemented by generated managed proxies; the in-memory store makes none. */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
