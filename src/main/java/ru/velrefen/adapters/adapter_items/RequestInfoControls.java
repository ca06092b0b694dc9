package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Request;

/**
 * Item for the request's rating and revision controls row.
 */
public class RequestInfoControls {

    private Request request;

    public RequestInfoControls(Request request) {
        // Holds the request itself, not a copy; its changes show here.
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

}
