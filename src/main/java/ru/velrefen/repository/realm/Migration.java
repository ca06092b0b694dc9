/*
 * Brings an on-disk Realm store from the schema version it was saved with up to the current one,
 * editing classes and fields through the dynamic schema API. migrate holds one guarded block per
 * old version. Each block up to 67 changes the schema and then increments oldVersion, so the next
 * block's test matches and the steps run in ascending order from the stored version to the last.
 * Three private RealmObjectSchema.Function classes convert a price on each object between Integer
 * or Long, Float and String. They are used inside an add-temporary-field, transform, remove,
 * rename sequence. Several steps call realm.deleteAll, which empties the whole store, before
 * changing keys or indexes.
 */
package ru.velrefen.repository.realm;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * Realm calls migrate when the version stored on disk is lower than the configured one; the whole
 * upgrade path lives in this single method.
 */
public class Migration implements RealmMigration {
    /**
     * Version this class migrates to: the last block handles oldVersion 68, so a store leaving
     * migrate is at 69. A new step would be a block testing 69 together with raising this constant
     * by one.
     */
    public static final int REALM_SCHEMA_VERSION = 69;

    /**
     * oldVersion serves as a cursor: each block tests it, applies its changes and advances it by
     * one, so a single call can apply many steps in a row.
     */
    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, final long newVersion) {
        // All edits go through this one RealmSchema, so a class created in an earlier block is
        // found again with schema.get in a later block of the same call.
        RealmSchema schema = realm.getSchema();

        // Worked path: a store saved at version 40 skips blocks 0 to 39, runs block 40 (which sets
        // oldVersion to 41), then 41, and so on through 68. A store already at 69 matches no block
        // and is left as it is.
        if (0 == oldVersion) {
            schema.get("Tenant")
                    .addField("blocked", Boolean.class)
                    .addField("removed", Boolean.class)
                    .addField("activated", Boolean.class);
            // This increment hands control to the next block; without it the chain would stop here
            // and every later step would be skipped.
            oldVersion++;
        }

        if (1 == oldVersion) {
            schema.get("Advert")
                    .addField("preview", String.class);
            oldVersion++;
        }

        // Attachment starts with an int primary key id; step 48 later replaces it with a long key.
        if (2 == oldVersion) {
            schema.create("Attachment")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("fileName", String.class)
                    .addField("uuid", String.class)
                    .addField("url", String.class);
            oldVersion++;
        }

        if (3 == oldVersion) {
            schema.get("Attachment")
                    .addField("size", Integer.class);
            oldVersion++;
        }
        if (4 == oldVersion) {
            schema.get("Request")
                    .addField("actual", boolean.class);
            oldVersion++;
        }
        if (5 == oldVersion) {
            schema.get("Request")
                    .addField("state", String.class);
            oldVersion++;
        }
        if (6 == oldVersion) {
            schema.get("Tenant")
                    .addField("imageHash", String.class);
            oldVersion++;
        }
        if (7 == oldVersion) {
            schema.get("Request")
                    .removeField("actual");
            oldVersion++;
        }
        // BillingAccount has to exist before the link on ConfigurationItem is added, because
        // addRealmObjectField takes the target's schema object from schema.get.
        if (8 == oldVersion) {
            schema.create("BillingAccount")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("number", String.class);

            schema.get("ConfigurationItem")
                    .addRealmObjectField("billingAccount", schema.get("BillingAccount"));
            oldVersion++;
        }
        // Self-referencing list: each Service can hold a list of child Service objects.
        if (9 == oldVersion) {
            schema.get("Service")
                    .addRealmListField("children", schema.get("Service"));
            oldVersion++;
        }
        if (10 == oldVersion) {
            schema.get("Service")
                    .addField("root", Boolean.class);
            oldVersion++;
        }
        if (11 == oldVersion) {
            schema.create("PopularService")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class)
                    .addField("price", Integer.class)
                    .addField("popular", Boolean.class);
            oldVersion++;
        }
        // NotUploadedRequest is created without a primary key, and its photos list needs the Photo
        // class to be present at this point.
        if (12 == oldVersion) {
            schema.create("NotUploadedRequest")
                    .addField("serviceId", int.class)
                    .addField("tenantId", int.class)
                    .addField("subject", String.class)
                    .addField("desiredDueDate", String.class)
                    .addField("description", String.class)
                    .addField("priority", String.class)
                    .addField("itemId", int.class)
                    .addRealmListField("photos", schema.get("Photo"));
            oldVersion++;
        }
        if (13 == oldVersion) {
            schema.get("NotUploadedRequest")
                    .addField("timestamp", long.class);
            oldVersion++;
        }
        if (14 == oldVersion) {
            schema.get("NotUploadedRequest")
                    .addField("serviceName", String.class);
            oldVersion++;
        }
        if (15 == oldVersion) {
            schema.get("NotUploadedRequest")
                    .addField("servicePrice", Integer.class);
            oldVersion++;
        }
        if (16 == oldVersion) {
            schema.get("NotUploadedRequest")
                    .addField("parentRequestId", Integer.class);
            oldVersion++;
        }
        // Several Request fields are dropped together with their stored values; nothing copies
        // those values elsewhere first.
        if (17 == oldVersion) {
            schema.get("Request")
                    .removeField("serviceId")
                    .removeField("serviceName")
                    .removeField("price")
                    .removeField("ratingComment")
                    .removeField("tenantId")
                    .removeField("rating");
            oldVersion++;
        }
        if (18 == oldVersion) {
            schema.get("NotUploadedRequest")
                    .addField("requestId", Integer.class);
            oldVersion++;
        }
        if (19 == oldVersion) {
            schema.get("Photo")
                    .addField("requestId", int.class);
            oldVersion++;
        }
        if (20 == oldVersion) {
            schema.get("ConfigurationItem")
                    .addField("available", Boolean.class);
            oldVersion++;
        }
        if (21 == oldVersion) {
            schema.get("Service")
                    .addField("iconUrl", String.class);
            oldVersion++;
        }
        if (22 == oldVersion) {
            schema.get("PopularService")
                    .addField("iconUrl", String.class);
            oldVersion++;
        }
        // Price fields change from whole numbers to Float. Each class gets a temporary column,
        // transform copies every object's value across, the old column is removed and the
        // temporary one takes the old name. The removal must come after transform, because the
        // function still reads the old field.
        if (23 == oldVersion) {
            schema.get("PopularService")
                    .addField("price_tmp", Float.class)
                    .transform(new IntPriceToFloatPriceTransformation("price", "price_tmp"))
                    .removeField("price")
                    .renameField("price_tmp", "price");
            schema.get("Service")
                    .addField("price_tmp", Float.class)
                    .transform(new IntPriceToFloatPriceTransformation("price", "price_tmp"))
                    .removeField("price")
                    .renameField("price_tmp", "price");
            schema.get("NotUploadedRequest")
                    .addField("servicePrice_tmp", Float.class)
                    .transform(new IntPriceToFloatPriceTransformation("servicePrice", "servicePrice_tmp"))
                    .removeField("servicePrice")
                    .renameField("servicePrice_tmp", "servicePrice");

            oldVersion++;
        }
        if (24 == oldVersion) {
            schema.get("Tenant")
                    .addRealmListField("operationConfigurationItems", schema.get("ConfigurationItem"))
                    .addRealmListField("ownerConfigurationItems", schema.get("ConfigurationItem"));
            oldVersion++;
        }
        // Same four-stage sequence, this time Float to String: for example 12.5f is stored as
        // "12.5" and 150f as "150.0". Objects whose price was null keep the new column unset.
        if (25 == oldVersion) {
            schema.get("PopularService")
                    .addField("price_tmp", String.class)
                    .transform(new FloatPriceToStringPriceTransformation("price", "price_tmp"))
                    .removeField("price")
                    .renameField("price_tmp", "price");
            schema.get("Service")
                    .addField("price_tmp", String.class)
                    .transform(new FloatPriceToStringPriceTransformation("price", "price_tmp"))
                    .removeField("price")
                    .renameField("price_tmp", "price");
            schema.get("NotUploadedRequest")
                    .addField("servicePrice_tmp", String.class)
                    .transform(new FloatPriceToStringPriceTransformation("servicePrice", "servicePrice_tmp"))
                    .removeField("servicePrice")
                    .renameField("servicePrice_tmp", "servicePrice");

            oldVersion++;
        }
        // DynamicFieldValue is created one step before DynamicField, whose objectValues list needs
        // it as a target.
        if (26 == oldVersion) {
            schema.create("DynamicFieldValue")
                    .addField("value", String.class);
            oldVersion++;
        }
        if (27 == oldVersion) {
            schema.create("DynamicField")
                    .addField("id", Long.class, FieldAttribute.INDEXED)
                    .addField("name", String.class)
                    .addField("type", String.class)
                    .addField("visibleForDeclarant", boolean.class)
                    .addRealmListField("objectValues", schema.get("DynamicFieldValue"));
            oldVersion++;
        }
        // ObjectDynamicField links to DynamicField, which step 27 created.
        if (28 == oldVersion) {
            schema.create("ObjectDynamicField")
                    .addField("id", Long.class, FieldAttribute.INDEXED)
                    .addField("fieldOrder", Integer.class)
                    .addField("required", boolean.class)
                    .addField("value", String.class)
                    .addRealmObjectField("dynamicField", schema.get("DynamicField"));
            oldVersion++;
        }
        // Both request classes get a list of ObjectDynamicField, which must already exist from
        // step 28.
        if (29 == oldVersion) {
            schema.get("Request")
                    .addRealmListField("requestDynamicFields", schema.get("ObjectDynamicField"));
            schema.get("NotUploadedRequest")
                    .addRealmListField("requestDynamicFields", schema.get("ObjectDynamicField"));
            oldVersion++;
        }
        if (30 == oldVersion) {
            schema.get("Tenant")
                    .addField("contactId", Integer.class, FieldAttribute.INDEXED)
                    .addField("contactObjectClass", String.class);
            oldVersion++;
        }
        if (31 == oldVersion) {
            schema.get("ObjectDynamicField")
                    .addRealmObjectField("photo", schema.get("Photo"));
            oldVersion++;
        }
        if (32 == oldVersion) {
            schema.get("Photo")
                    .addField("isDynamicImage", boolean.class)
                    .addField("objectDynamicFieldId", Long.class);
            oldVersion++;
        }
        if (33 == oldVersion) {
            schema.get("Tenant")
                    .addField("email", String.class);
            oldVersion++;
        }
        if (34 == oldVersion) {
            schema.get("Tenant")
                    .addField("verified", Boolean.class);
            oldVersion++;
        }
        if (35 == oldVersion) {
            schema.get("ConfigurationItem")
                    .addField("basic", Boolean.class);
            oldVersion++;
        }
        if (36 == oldVersion) {
            schema.get("Service")
                    .addField("priceDescription", String.class);
            oldVersion++;
        }
        if (37 == oldVersion) {
            schema.get("Advert")
                    .addField("firstImageHref", String.class);
            oldVersion++;
        }
        // These fields are removed along with their stored values.
        if (38 == oldVersion) {
            schema.get("Advert").removeField("postDateObject");
            schema.get("Request").removeField("desiredDueDateObject");
            schema.get("Request").removeField("creationDateObject");
            schema.get("Request").removeField("deadlineDateObject");
            schema.get("Request").removeField("closeDateObject");
            oldVersion++;
        }
        if (39 == oldVersion) {
            schema.get("Photo")
                    .addField("fileName", String.class);
            oldVersion++;
        }
        if (40 == oldVersion) {
            schema.get("Request")
                    .removeField("desiredDueDate");
            schema.get("NotUploadedRequest")
                    .removeField("desiredDueDate");
            oldVersion++;
        }
        // state is dropped and clientStatus is added as a new, empty column; old state values are
        // not copied into it.
        if (41 == oldVersion) {
            schema.get("Request")
                    .removeField("state")
                    .addField("clientStatus", String.class);
            // UserContact is created before User because User's contact link needs its schema.
            schema.create("UserContact")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("imageHash", String.class)
                    .addField("company", String.class);
            schema.create("User")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class)
                    .addField("firstName", String.class)
                    .addField("lastName", String.class)
                    .addField("middleName", String.class)
                    .addField("phone", String.class)
                    .addField("email", String.class)
                    .addField("blocked", Boolean.class)
                    .addField("removed", Boolean.class)
                    .addField("activated", Boolean.class)
                    .addField("verified", Boolean.class)
                    .addField("deviceAddress", String.class)
                    .addRealmObjectField("contact", schema.get("UserContact"));
            // A primary key on ConfigurationItem.id is added only when the class has none. Any
            // existing index on id is removed first. deleteAll empties every class in the store,
            // not just this one, so no existing rows can clash on the new key.
            RealmObjectSchema configurationItemSchema = schema.get("ConfigurationItem");
            if (null != configurationItemSchema) {
                if (!configurationItemSchema.hasPrimaryKey()) {
                    if (configurationItemSchema.hasIndex("id")) {
                        configurationItemSchema.removeIndex("id");
                    }
                    realm.deleteAll();
                    configurationItemSchema.addPrimaryKey("id");
                }
            }
            // The old owner field is removed and a field of the same name is added as a link to
            // the new User class; billingAccount and basic values are discarded.
            configurationItemSchema.removeField("billingAccount")
                    .removeField("basic")
                    .removeField("owner")
                    .addRealmObjectField("owner", schema.get("User"));

            // New holder class: one basic ConfigurationItem plus two lists of ConfigurationItem
            // and a verified flag.
            schema.create("ConfigurationItems")
                    .addField("verified", Boolean.class)
                    .addRealmObjectField("basicConfigurationItem", schema.get("ConfigurationItem"))
                    .addRealmListField("operationConfigurationItems", schema.get("ConfigurationItem"))
                    .addRealmListField("ownerConfigurationItems", schema.get("ConfigurationItem"));

            schema.get("Service")
                    .addField("description", String.class)
                    .addField("contractOfferUrl", String.class)
                    .addField("fullName", String.class)
                    .addField("fastTicketCreation", Boolean.class)
                    .addField("fastPayment", Boolean.class)
                    .addRealmListField("serviceDynamicFields", schema.get("ObjectDynamicField"));

            // Tenant and all its stored objects are removed, taking its two ConfigurationItem list
            // fields with it.
            schema.remove("Tenant");

            schema.get("DynamicField").removeField("visibleForDeclarant");

            // Adds an index on ObjectDynamicField.id when it is missing, and clears the whole
            // store first when it does.
            RealmObjectSchema objectDynamicFieldSchema = schema.get("ObjectDynamicField");
            if (null != objectDynamicFieldSchema) {
                if (!objectDynamicFieldSchema.hasIndex("id")) {
                    realm.deleteAll();
                    objectDynamicFieldSchema.addIndex("id");
                }
            }

            oldVersion++;
        }
        // Same index check as the end of step 41. For a store that came through step 41 in this
        // call, the index is already there and nothing is deleted.
        if (42 == oldVersion) {
            RealmObjectSchema objectDynamicFieldSchema = schema.get("ObjectDynamicField");
            if (null != objectDynamicFieldSchema) {
                if (!objectDynamicFieldSchema.hasIndex("id")) {
                    realm.deleteAll();
                    objectDynamicFieldSchema.addIndex("id");
                }
            }
            oldVersion++;
        }
        // Price goes back from String to a required Float, e.g. "12.5" becomes 12.5f. A null or
        // non-String source leaves the new column at the value Realm gave it. A string that
        // parseFloat cannot read throws NumberFormatException out of migrate.
        if (43 == oldVersion) {
            schema.get("PopularService")
                    .addField("price_tmp", Float.class, FieldAttribute.REQUIRED)
                    .transform(new StringPriceToFloatPriceTransformation("price", "price_tmp"))
                    .removeField("price")
                    .renameField("price_tmp", "price");
            schema.get("Service")
                    .addField("price_tmp", Float.class, FieldAttribute.REQUIRED)
                    .transform(new StringPriceToFloatPriceTransformation("price", "price_tmp"))
                    .removeField("price")
                    .renameField("price_tmp", "price");
            schema.get("Service")
                    .addField("productName", String.class)
                    .addField("productMaxCount", Integer.class, FieldAttribute.REQUIRED)
                    .addField("productCount", Integer.class, FieldAttribute.REQUIRED)
                    .addField("color", String.class);
            schema.get("PopularService")
                    .addField("color", String.class);
            schema.get("Advert")
                    .addRealmObjectField("service", schema.get("Service"));
            // servicePrice is dropped and re-created as a required Float without a transform, so
            // existing prices are not carried over.
            schema.get("NotUploadedRequest")
                    .removeField("servicePrice")
                    .addField("servicePrice", Float.class, FieldAttribute.REQUIRED);
            // Required fields added here start with whatever value Realm gives new required
            // columns on existing rows.
            schema.get("Request")
                    .addField("serviceProductCount", Integer.class, FieldAttribute.REQUIRED)
                    .addField("showContactPerson", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("contactPersonName", String.class)
                    .addField("contactPersonPhone", String.class);
            // Properties is created with an int primary key, switched to long in step 48.
            schema.create("Properties")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("autoUtilitiesCheck", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("isContactPersonActive", Boolean.class, FieldAttribute.REQUIRED);
            oldVersion++;
        }
        if (44 == oldVersion) {
            schema.get("Service")
                    .addField("productMinCount", Integer.class, FieldAttribute.REQUIRED);
            schema.get("Properties")
                    .addField("velrefenHomeless", Boolean.class, FieldAttribute.REQUIRED);
            oldVersion++;
        }
        if (45 == oldVersion) {
            schema.create("FileParams")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("maxFilesCount", Integer.class, FieldAttribute.REQUIRED)
                    .addField("maxFileSizeBytes", Integer.class, FieldAttribute.REQUIRED);
            oldVersion++;
        }
        if (46 == oldVersion) {
            schema.get("User")
                    .addField("ticketRateNotification", Boolean.class);
            oldVersion++;
        }
        if (47 == oldVersion) {
            schema.get("Advert")
                    .addField("notificationsEnable", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("commentsAvailable", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("commentsCount", Integer.class, FieldAttribute.REQUIRED);
            oldVersion++;
        }
        if (48 == oldVersion) {
            // The whole store is emptied first, so the id fields below can be dropped and
            // re-created as long primary keys with no rows to copy or de-duplicate.
            realm.deleteAll();

            schema.get("Service").addField("isVisibleforDeclarant", Boolean.class, FieldAttribute.REQUIRED);

            // Each removeField/addField pair changes the key type from int to long; this works
            // only because deleteAll above left no objects.
            schema.get("ConfigurationItem").removeField("id").addField("id", long.class, FieldAttribute.PRIMARY_KEY);
            schema.get("Service").removeField("id").addField("id", long.class, FieldAttribute.PRIMARY_KEY);
            schema.get("Advert").removeField("id").addField("id", long.class, FieldAttribute.PRIMARY_KEY);
            schema.get("Request").removeField("id").addField("id", long.class, FieldAttribute.PRIMARY_KEY);
            schema.get("Attachment").removeField("id").addField("id", long.class, FieldAttribute.PRIMARY_KEY);
            schema.get("BillingAccount").removeField("id").addField("id", long.class, FieldAttribute.PRIMARY_KEY);
            schema.get("PopularService").removeField("id").addField("id", long.class, FieldAttribute.PRIMARY_KEY);
            schema.get("UserContact").removeField("id").addField("id", long.class, FieldAttribute.PRIMARY_KEY);
            schema.get("User").removeField("id").addField("id", long.class, FieldAttribute.PRIMARY_KEY);

            schema.get("Properties").addField("isAddressesActive", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("isRepairActive", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("isOpenRequisiteActive", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("isMetersActive", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("isOpenRequisiteTerminalCorrect", Boolean.class, FieldAttribute.REQUIRED);
            schema.get("FileParams").removeField("id").addField("id", long.class, FieldAttribute.PRIMARY_KEY);

            // requestId on Photo also moves from int to a required long by drop and re-create.
            schema.get("Photo").removeField("requestId").addField("requestId", long.class, FieldAttribute.REQUIRED);

            // The NotUploadedRequest id fields switch to long the same way: nullable Long for
            // requestId and parentRequestId, required long for the other three.
            schema.get("NotUploadedRequest").removeField("requestId").addField("requestId", Long.class)
                    .removeField("parentRequestId").addField("parentRequestId", Long.class)
                    .removeField("serviceId").addField("serviceId", long.class, FieldAttribute.REQUIRED)
                    .removeField("tenantId").addField("tenantId", long.class, FieldAttribute.REQUIRED)
                    .removeField("itemId").addField("itemId", long.class, FieldAttribute.REQUIRED);

            schema.get("Address").addField("shortLocation", String.class);

            oldVersion++;
        }
        // ServiceParent is created before Service gets its parent link to it.
        if (49 == oldVersion) {
            schema.create("ServiceParent")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class);

            schema.get("Service")
                    .addRealmObjectField("parent", schema.get("ServiceParent"))
                    .addField("categoryLevel", int.class, FieldAttribute.REQUIRED)
                    .addField("leavesCount", int.class, FieldAttribute.REQUIRED)
                    .addField("minPriceInCategory", double.class, FieldAttribute.REQUIRED)
                    .addField("fileUrl", String.class);
            oldVersion++;
        }
        if (50 == oldVersion) {
            schema.get("Properties").addField("isFastTicketCreationUIEnable", Boolean.class, FieldAttribute.REQUIRED);
            oldVersion++;
        }
        if (51 == oldVersion) {
            schema.get("User")
                    .addField("hasDocuments", boolean.class, FieldAttribute.REQUIRED)
                    .addField("notViewedDocumentCount", int.class, FieldAttribute.REQUIRED);
            oldVersion++;
        }
        if (52 == oldVersion) {
            schema.get("Properties").addField("isMobileItemInfoUIenable", Boolean.class, FieldAttribute.REQUIRED);
            oldVersion++;
        }
        if (53 == oldVersion) {

            // Both request classes are removed outright, with all their objects. The null checks
            // let the step pass when a class is absent instead of calling remove on it.
            if (schema.get("NotUploadedRequest") != null)
                schema.remove("NotUploadedRequest");
            if (schema.get("Request") != null)
                schema.remove("Request");

            schema.get("Photo").addField("previewUrl", String.class);

            // The field is renamed only in letter case by drop and re-add, so old
            // isVisibleforDeclarant values are not kept.
            schema.get("Service").removeField("isVisibleforDeclarant")
                    .addField("isVisibleForDeclarant", Boolean.class, FieldAttribute.REQUIRED);
            oldVersion++;
        }
        // Each linking class is removed before the class it links to: Advert before Service,
        // Service before ObjectDynamicField, and ObjectDynamicField before Photo. Each removal
        // runs only when the class is present.
        if (54 == oldVersion) {

            if (schema.get("Advert") != null) {
                schema.remove("Advert");
            }
            if (schema.get("Service") != null) {
                schema.remove("Service");
            }
            if (schema.get("ObjectDynamicField") != null) {
                schema.remove("ObjectDynamicField");
            }
            if (schema.get("Photo") != null) {
                schema.remove("Photo");
            }
            oldVersion++;
        }
        if (55 == oldVersion) {
            schema.get("ConfigurationItem")
                    .addField("nameForClient", String.class)
                    .addField("description", String.class);
            oldVersion++;
        }
        if (56 == oldVersion) {
            schema.get("User")
                    .addField("newNotConfirmedEmail", String.class);
            schema.get("Properties").addField("isMeterValueTransferActive", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("isAccountSystemIntegrationEnable", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("isNewsCommentNotificationClientEnable", Boolean.class, FieldAttribute.REQUIRED);
            oldVersion++;
        }
        if (57 == oldVersion) {
            schema.get("Properties").addField("isAccountReceiptExternalEnable", Boolean.class, FieldAttribute.REQUIRED);
            oldVersion++;
        }
        if (58 == oldVersion) {
            schema.get("Properties").addField("isTariffsEnabled", Boolean.class, FieldAttribute.REQUIRED);
            oldVersion++;
        }
        // Created in dependency order: AccountDebt, then DebtInfo with a list of it, then the
        // UserContact link to DebtInfo.
        if (59 == oldVersion) {
            schema.create("AccountDebt")
                    .addField("number", String.class)
                    .addField("debt", Double.class);
            schema.create("DebtInfo")
                    .addField("serviceOverallDebt", Double.class)
                    .addField("debtor", Boolean.class, FieldAttribute.REQUIRED)
                    .addRealmListField("personalAccountDebts", schema.get("AccountDebt"));
            schema.get("UserContact")
                    .addRealmObjectField("debtorInfo", schema.get("DebtInfo"));
            schema.get("User")
                    .addField("esiaId", String.class);
            oldVersion++;
        }
        // The hasField guard makes the removal a no-op when owner is already gone.
        if (60 == oldVersion) {
            if (schema.get("ConfigurationItem").hasField("owner")) {
                schema.get("ConfigurationItem").removeField("owner");
            }
            oldVersion++;
        }
        // Repeats step 60's guarded removal, and adds esiaId only if missing, since step 59
        // already added it for stores that passed through 59.
        if (61 == oldVersion) {
            if (schema.get("ConfigurationItem").hasField("owner")) {
                schema.get("ConfigurationItem").removeField("owner");
            }

            if (!schema.get("User").hasField("esiaId")) {
                schema.get("User").addField("esiaId", String.class);
            }
            oldVersion++;
        }
        // Trace: a store at 62 gains a nullable mirCashbackUrl, step 63 removes it, and step 64
        // adds it back as REQUIRED. A store at 64 without the field gets only the required one.
        // Either way the store leaves 64 with a required String.
        if (62 == oldVersion) {
            if (!schema.get("Properties").hasField("mirCashbackUrl")) {
                schema.get("Properties").addField("mirCashbackUrl", String.class);
            }
            oldVersion++;
        }
        if (63 == oldVersion) {
            if (schema.get("Properties").hasField("mirCashbackUrl")) {
                schema.get("Properties").removeField("mirCashbackUrl");
            }
            oldVersion++;
        }
        if (64 == oldVersion) {
            if (!schema.get("Properties").hasField("mirCashbackUrl")) {
                schema.get("Properties").addField("mirCashbackUrl", String.class, FieldAttribute.REQUIRED);
            }
            oldVersion++;
        }
        // isAccountSystemIntegrationEnable changes from required to nullable Boolean; the drop and
        // re-add discards old values.
        if (65 == oldVersion) {
            schema.get("Properties")
                    .removeField("isAccountSystemIntegrationEnable")
                    .addField("isAccountSystemIntegrationEnable", Boolean.class);
            // create is skipped when the class already exists from step 59, so a store that passed
            // through 59 keeps its AccountDebt and DebtInfo.
            if (!schema.contains("AccountDebt")) {
                schema.create("AccountDebt")
                        .addField("number", String.class)
                        .addField("debt", Double.class);
            }
            if (!schema.contains("DebtInfo")) {
                schema.create("DebtInfo")
                        .addField("serviceOverallDebt", Double.class)
                        .addField("debtor", Boolean.class, FieldAttribute.REQUIRED)
                        .addRealmListField("personalAccountDebts", schema.get("AccountDebt"));
            }
            // The link is added only when UserContact exists and does not already have it.
            if (schema.contains("UserContact") && !schema.get("UserContact").hasField("debtorInfo")) {
                schema.get("UserContact")
                        .addRealmObjectField("debtorInfo", schema.get("DebtInfo"));
            }
            oldVersion++;
        }
        if (66 == oldVersion) {
            // The link from UserContact is dropped first, so no field points at DebtInfo when that
            // class is removed below.
            if (schema.get("UserContact").hasField("debtorInfo")) {
                schema.get("UserContact").removeField("debtorInfo");
            }

            // DebtorInfo replaces DebtInfo with isDebtor in place of debtor and reuses AccountDebt
            // for its list; no data is copied from DebtInfo.
            schema.create("DebtorInfo")
                    .addField("serviceOverallDebt", Double.class)
                    .addField("isDebtor", Boolean.class, FieldAttribute.REQUIRED)
                    .addRealmListField("personalAccountDebts", schema.get("AccountDebt"));

            if (null != schema.get("DebtInfo")) {
                schema.remove("DebtInfo");
            }

            // owner, which links to User, is removed before the User class itself is removed
            // below.
            if (schema.get("ConfigurationItem").hasField("owner")) {
                schema.get("ConfigurationItem").removeField("owner");
            }

            if (null != schema.get("User")) {
                schema.remove("User");
            }

            oldVersion++;
        }
        // Adds a nullable String; existing Properties rows get no value.
        if (67 == oldVersion) {
            schema.get("Properties")
                    .addField("bonusBeforePayServiceUrl", String.class);
            oldVersion++;
        }

        // Last step: removes PopularService and Service when present, together with their objects.
        if (68 == oldVersion) {
            if (null != schema.get("PopularService")) {
                schema.remove("PopularService");
            }

            if (null != schema.get("Service")) {
                schema.remove("Service");
            }
        }
    }

/**
 * Reads a String price from fieldName and writes it as a float into tmpFieldName on one object;
 * used by step 43.
 */
private static class StringPriceToFloatPriceTransformation implements RealmObjectSchema.Function {

    /**
     * fieldName is the column read and tmpFieldName the column written; the constructor always
     * replaces these empty defaults.
     */
    private String fieldName = "";
    private String tmpFieldName = "";

    StringPriceToFloatPriceTransformation(final String fieldName,
                                          final String tmpFieldName) {
        this.fieldName = fieldName;
        this.tmpFieldName = tmpFieldName;
    }

    @Override
    public void apply(final DynamicRealmObject obj) {
        Object value = null;
        // isNull is checked before get, so a null source leaves value null and the target column
        // is not written.
        if (!obj.isNull(fieldName)) {
            value = obj.get(fieldName);
        }
        // Only a String is parsed; for example "12.5" becomes 12.5f. A string that parseFloat
        // cannot read throws NumberFormatException, which propagates out of the transform and out
        // of migrate.
        if (value != null && value instanceof String) {
            obj.setFloat(tmpFieldName, Float.parseFloat((String) value));
        }
    }
}

    /**
     * Reads a Float price from fieldName and writes its text form into tmpFieldName on one object;
     * used by step 25.
     */
    private static class FloatPriceToStringPriceTransformation implements RealmObjectSchema.Function {

        private String fieldName = "";
        private String tmpFieldName = "";

        FloatPriceToStringPriceTransformation(final String fieldName, final String tmpFieldName) {
            this.fieldName = fieldName;
            this.tmpFieldName = tmpFieldName;
        }

        @Override
        public void apply(final DynamicRealmObject obj) {
            Object value = null;
            if (!obj.isNull(fieldName)) {
                value = obj.get(fieldName);
            }
            // String.valueOf on the boxed Float gives, for example, "12.5" for 12.5f and "150.0"
            // for 150f; any non-Float value leaves the target unset.
            if (value != null && value instanceof Float) {
                obj.setString(tmpFieldName, String.valueOf(value));
            }
        }
    }

    /**
     * Reads a whole-number price and writes it as a float into tmpFieldName; used by step 23.
     */
    private static class IntPriceToFloatPriceTransformation implements RealmObjectSchema.Function {

        private String fieldName = "";
        private String tmpFieldName = "";

        IntPriceToFloatPriceTransformation(final String fieldName, final String tmpFieldName) {
            this.fieldName = fieldName;
            this.tmpFieldName = tmpFieldName;
        }

        @Override
        public void apply(final DynamicRealmObject obj) {
            Object value = null;
            if (!obj.isNull(fieldName)) {
                value = obj.get(fieldName);
            }
            // Accepts either an Integer or a Long box; a value of any other type leaves the target
            // column unset.
            if (value != null) {
                if (value instanceof Integer) {
                    obj.setFloat(tmpFieldName, (float) (Integer) value);
                } else if (value instanceof Long) {
                        // Converting to float keeps whole numbers exact only up to 16777216; for
                        // example 16777217 becomes 16777216.0f.
                        obj.setFloat(tmpFieldName, (float) (Long) value);
                }
            }
        }
    }

}
