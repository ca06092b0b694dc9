/*
 * Request body that pairs an auto-payment id with an email; the id is a primitive int, so it can
 * never be null here.
 */
package ru.velrefen.repository.models;

public class AutoPaymentStartStopRequest {
    private int autoPaymentId;
    private String email;

    public AutoPaymentStartStopRequest(final int autoPaymentId, final String email) {
        this.autoPaymentId = autoPaymentId;
        this.email = email;
    }

    public int getAutoPaymentId() {
        return autoPaymentId;
    }

    public void setAutoPaymentId(int autoPaymentId) {
        this.autoPaymentId = autoPaymentId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
