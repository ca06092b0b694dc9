package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Request;

/**
 * Item for the request's items count and price row.
 */
public class RequestItemsInfo {

    private Request request;

    public RequestItemsInfo(Request request) {
        // Holds the request itself, not a copy; its changes show here.
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

}
