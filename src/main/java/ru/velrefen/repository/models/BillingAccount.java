/*
 * Realm record of a billing account, with a numeric primary key and an account number string. Its
 * accessors go through the realmGet$/realmSet$ pair. A Realm proxy subclass can use that pair to
 * serve managed objects from the database, while an unmanaged instance uses the plain fields.
 */
package ru.velrefen.repository.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.ru_velrefen_repository_models_BillingAccountRealmProxyInterface;

public class BillingAccount extends RealmObject
        implements ru_velrefen_repository_models_BillingAccountRealmProxyInterface {

    @PrimaryKey
    private long id;
    private String number;

    /**
     * Injects the Realm object context when this is a proxy instance.
     */
    public BillingAccount() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getNumber() {
        return realmGet$number();
    }

    public void setNumber(String number) {
        realmSet$number(number);
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$number() {
        return number;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$number(String number) {
        this.number = number;
    }
}
