// Stand-in for Realm's io.realm.RealmObjectSchema (the native Realm library can't run here).
package io.realm;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/** Field names, indexes and primary key of one class; it holds no objects, so transform visits none. */
public class RealmObjectSchema {

    private final Set<String> fields = new LinkedHashSet<>();
    private final Set<String> indexes = new HashSet<>();
    private String primaryKey;

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    /**
     * Type and REQUIRED are ignored and a duplicate name accepted, where Realm throws.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        fields.add(fieldName);
        if (Arrays.asList(attributes).contains(FieldAttribute.PRIMARY_KEY)) {
            addPrimaryKey(fieldName);
        } else if (Arrays.asList(attributes).contains(FieldAttribute.INDEXED)) {
            addIndex(fieldName);
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        fields.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        fields.add(fieldName);
        return this;
    }

    /**
     * A missing field is ignored here, where Realm throws.
     */
    public RealmObjectSchema removeField(String fieldName) {
        fields.remove(fieldName);
        indexes.remove(fieldName);
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        fields.remove(currentFieldName);
        fields.add(newFieldName);
        if (indexes.remove(currentFieldName)) {
            indexes.add(newFieldName);
        }
        if (currentFieldName.equals(primaryKey)) {
            primaryKey = newFieldName;
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.contains(fieldName);
    }

    /**
     * No check that the field exists or is not yet indexed, both of which Realm refuses.
     */
    public RealmObjectSchema addIndex(String fieldName) {
        indexes.add(fieldName);
        return this;
    }

    public boolean hasIndex(String fieldName) {
        return indexes.contains(fieldName);
    }

    public RealmObjectSchema removeIndex(String fieldName) {
        indexes.remove(fieldName);
        return this;
    }

    /** A primary key is indexed too. */
    public RealmObjectSchema addPrimaryKey(String fieldName) {
        primaryKey = fieldName;
        indexes.add(fieldName);
        return this;
    }

    public boolean hasPrimaryKey() {
        return primaryKey != null;
    }

    public RealmObjectSchema transform(Function function) {
        return this;
    }
}
