// Stand-in for Realm's io.realm.RealmQuery (the native Realm library can't run here).
package io.realm;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** The first stored object of the class, or null. */
    public E findFirst() {
        return realm.first(clazz);
    }
}
