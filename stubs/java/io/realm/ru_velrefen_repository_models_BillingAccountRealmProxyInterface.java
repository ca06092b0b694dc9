// Stand-in for the accessor interface Realm's annotation processor generates for BillingAccount.
package io.realm;

public interface ru_velrefen_repository_models_BillingAccountRealmProxyInterface {
    long realmGet$id();
    void realmSet$id(long value);
    String realmGet$number();
    void realmSet$number(String value);
}
