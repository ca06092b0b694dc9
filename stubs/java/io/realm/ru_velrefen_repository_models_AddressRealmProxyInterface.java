// Stand-in for the accessor interface Realm's annotation processor generates for Address.
package io.realm;

public interface ru_velrefen_repository_models_AddressRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int value);
    String realmGet$city();
    void realmSet$city(String value);
    String realmGet$street();
    void realmSet$street(String value);
    String realmGet$house();
    void realmSet$house(String value);
    String realmGet$housing();
    void realmSet$housing(String value);
    String realmGet$number();
    void realmSet$number(String value);
    String realmGet$location();
    void realmSet$location(String value);
    String realmGet$shortLocation();
    void realmSet$shortLocation(String value);
}
