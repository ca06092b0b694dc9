// Stand-in for Realm's io.realm.RealmList (the native Realm library can't run here).
package io.realm;

import java.util.ArrayList;

/** A plain list; in this in-memory store no list is managed. */
public class RealmList<E> extends ArrayList<E> {
}
