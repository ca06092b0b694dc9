/*
 * Snapshots the name and address fields of a RegistrationData when constructed, so later changes
 * to that data are not seen here; only the address parts have getters.
 */
package ru.velrefen.repository.models;

/**
 * Body of the owner check: the tenant's name and the address to find the premises by.
 */
public class CheckOwnerData {

    private String firstName;
    private String lastName;
    private String middleName;
    private String city;
    private String street;
    private String house;
    private String housing;
    private String number;

    /**
     * Values are copied as they stand, nulls included, with no check.
     */
    public CheckOwnerData(final RegistrationData registrationData) {
        firstName = registrationData.getFirstName();
        lastName = registrationData.getLastName();
        middleName = registrationData.getMiddleName();
        city = registrationData.getCity();
        street = registrationData.getStreet();
        house = registrationData.getHouse();
        housing = registrationData.getHousing();
        number = registrationData.getNumber();
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getHouse() {
        return house;
    }

    public String getHousing() {
        return housing;
    }
}
