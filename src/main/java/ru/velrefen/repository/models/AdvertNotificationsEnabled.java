/*
 * Carries one boolean telling whether notifications are enabled for an advert.
 */
package ru.velrefen.repository.models;

public class AdvertNotificationsEnabled {
    private boolean value;

    public AdvertNotificationsEnabled(boolean value) {
        this.value = value;
    }

    public boolean isValue() {
        return value;
    }
}
