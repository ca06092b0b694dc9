package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Request;

/**
 * Item for the request's pass dates row.
 */
public class KppRequestDates {

    private Request request;

    public KppRequestDates(Request request) {
        // Holds the request itself, not a copy; its changes show here.
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

}
