/*
 * List item that carries the request whose contact-person field a row shows.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Request;

public class ContactPersonField {

    private Request mRequest;

    public ContactPersonField(final Request request) {
        mRequest = request;
    }

    public Request getRequest() {
        return mRequest;
    }

}
