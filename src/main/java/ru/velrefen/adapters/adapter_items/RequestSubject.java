/*
 * Wraps one Request so a list can show its subject row as a separate item, told apart by its
 * class.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Request;

/**
 * Item for the request's subject row.
 */
public class RequestSubject {

    private Request request;

    public RequestSubject(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

}
