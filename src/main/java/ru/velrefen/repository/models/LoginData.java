/*
 * Holds the phone number and code used to log in, plus an optional verification form.
 */
package ru.velrefen.repository.models;

public class LoginData {

    private String phone;
    private String code;
    private VerificationData verificationForm;

    public LoginData(RegistrationData registrationData, String code) {
        phone = registrationData.getPhone();
        this.code = code;
        // The verification form is built only when getAisAccount returns a value; otherwise it
        // stays null.
        if (registrationData.getAisAccount() != null) {
            verificationForm = new VerificationData(registrationData);
        }
    }

    public LoginData(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

}
