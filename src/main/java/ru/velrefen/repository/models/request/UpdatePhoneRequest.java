/*
 * Wraps a single phone number, set once at construction and read through its getter.
 */
package ru.velrefen.repository.models.request;

public class UpdatePhoneRequest {

    private String phone;

    public UpdatePhoneRequest(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
