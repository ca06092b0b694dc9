/*
 * Wraps one boolean value, set only through the constructor.
 */
package ru.velrefen.repository.models;

public class TicketRateInfoBody {

    private boolean value;

    public TicketRateInfoBody(final boolean value) {
        this.value = value;
    }
}
