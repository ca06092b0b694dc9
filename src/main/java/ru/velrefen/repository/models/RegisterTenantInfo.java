/*
 * Copies the registration fields into a request body at construction, turning the birth date into
 * the server's text format and the chosen configuration item into its id. The password is not
 * taken from RegistrationData and has to be set with setPassword before sending.
 */
package ru.velrefen.repository.models;

import ru.velrefen.helpers.DatesHelper;

/**
 * Tenant registration body built from the collected RegistrationData; the same shape comes back
 * as the tenant data found by ESIA.
 */
public class RegisterTenantInfo {

    private String firstName;
    private String lastName;
    private String middleName;
    private String phone;
    private String email;
    private String esiaId;
    private String birthDate;
    private Long itemId;
    private String flatNumber;
    private String password;

    public RegisterTenantInfo(final RegistrationData registrationData) {
        firstName = registrationData.getFirstName();
        lastName = registrationData.getLastName();
        middleName = registrationData.getMiddleName();
        phone = registrationData.getPhone();
        email = registrationData.getEmail();
        esiaId = registrationData.getEsiaId();
        // A missing birth date or configuration item leaves the field null instead of calling into
        // it.
        if (registrationData.getBirthDate() != null) {
            birthDate = DatesHelper.getFormattedServerDate(registrationData.getBirthDate());
        }
        if (registrationData.getConfigurationItem() != null) {
            itemId = registrationData.getConfigurationItem().getId();
        }
        flatNumber = registrationData.getFlatNumber();
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getEsiaId() {
        return esiaId;
    }

    /**
     * The only setter, so the password is the one value added after construction.
     */
    public void setPassword(final String password) {
        this.password = password;
    }
}
