/*
 * Stores an address as a Realm object that can also be parcelled: an id, city, street, house,
 * housing, number, and full and short location text. The public getters and setters go through the
 * realmGet$ and realmSet$ methods rather than the fields, so a Realm proxy subclass that overrides
 * those methods can redirect the access. On a plain instance, those methods just read and write
 * the fields. Both constructors inject the Realm object context only when the instance is a
 * RealmObjectProxy. getShortLocation works out a short form from location when none is stored.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ru_velrefen_repository_models_AddressRealmProxyInterface;

import ru.velrefen.helpers.StringsHelper;

public class Address extends RealmObject implements Parcelable,
        ru_velrefen_repository_models_AddressRealmProxyInterface {

    private int id;
    private String city;
    private String street;
    private String house;
    private String housing;
    private String number;
    private String location;
    private String shortLocation;

    /**
     * No-argument constructor, as Realm requires; it does nothing more for an instance that is not
     * a proxy.
     */
    public Address() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Fills the fields through the setters so that values pass through the realm accessors. The
     * order is id, city, street, house, housing, number, location and short location, mirroring
     * writeToParcel.
     */
    protected Address(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(in.readInt());
        setCity(in.readString());
        setStreet(in.readString());
        setHouse(in.readString());
        setHousing(in.readString());
        setNumber(in.readString());
        setLocation(in.readString());
        setShortLocation(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getCity());
        dest.writeString(getStreet());
        dest.writeString(getHouse());
        dest.writeString(getHousing());
        dest.writeString(getNumber());
        dest.writeString(getLocation());
        // Writes the stored short location through realmGet$ and not through getShortLocation, so
        // a worked-out fallback is never parcelled. After unparcelling, the field holds the same
        // raw value, which may be empty, and the getter works out the fallback again.
        dest.writeString(realmGet$shortLocation());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String getStreet() {
        return realmGet$street();
    }

    public void setStreet(String street) {
        realmSet$street(street);
    }

    public String getHouse() {
        return realmGet$house();
    }

    public void setHouse(String house) {
        realmSet$house(house);
    }

    public String getHousing() {
        return realmGet$housing();
    }

    public void setHousing(String housing) {
        realmSet$housing(housing);
    }

    public String getNumber() {
        return realmGet$number();
    }

    public void setNumber(String number) {
        realmSet$number(number);
    }

    public String getLocation() {
        return realmGet$location();
    }

    public void setLocation(String location) {
        realmSet$location(location);
    }

    public String getShortLocation() {
        // A null or empty stored value counts as missing; the method then passes location to
        // StringsHelper.getAddressWithoutCity.
        return !TextUtils.isEmpty(realmGet$shortLocation()) ? realmGet$shortLocation() : StringsHelper.getAddressWithoutCity(realmGet$location());
    }

    /**
     * Private, so within this class the short location is set only while restoring from a Parcel.
     */
    private void setShortLocation(String shortLocation) {
        realmSet$shortLocation(shortLocation);
    }

    /**
     * The realmGet$ and realmSet$ methods below are the field-level accessors that the proxy
     * interface requires, and the public getters and setters delegate to them.
     */
    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$house() {
        return house;
    }

    @Override
    public String realmGet$housing() {
        return housing;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public String realmGet$number() {
        return number;
    }

    @Override
    public String realmGet$shortLocation() {
        return shortLocation;
    }

    @Override
    public String realmGet$street() {
        return street;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$house(String house) {
        this.house = house;
    }

    @Override
    public void realmSet$housing(String housing) {
        this.housing = housing;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }

    @Override
    public void realmSet$number(String number) {
        this.number = number;
    }

    @Override
    public void realmSet$shortLocation(String shortLocation) {
        this.shortLocation = shortLocation;
    }

    @Override
    public void realmSet$street(String street) {
        this.street = street;
    }
}
