package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Request;

/**
 * Item for the request's number, state and dates row.
 */
public class RequestMinInfo {

    private Request request;

    public RequestMinInfo(Request request) {
        // Holds the request itself, not a copy; its changes show here.
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

}
