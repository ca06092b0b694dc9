// Stand-in for Realm's io.realm.FieldAttribute (the native Realm library can't run here).
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
