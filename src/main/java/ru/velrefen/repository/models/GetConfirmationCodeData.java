/*
 * Holds a phone number for a confirmation-code request and, through the second constructor, a
 * device address; the one-argument form leaves the address null.
 */
package ru.velrefen.repository.models;

public class GetConfirmationCodeData {

    private String phone;
    private String deviceAddress;

    public GetConfirmationCodeData(String phone) {
        this.phone = phone;
    }

    public GetConfirmationCodeData(String phone, String deviceAddress) {
        this.phone = phone;
        this.deviceAddress = deviceAddress;
    }
}
