/*
 * Declares what the add-transport screen asks of its controller: accept number and
 * international-flag edits, and get or replace the Transport being built.
 */
package ru.velrefen.screens.requests.new_kpp_request.new_transport;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Transport;

interface NewKppTransportControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
    void onTransportNumberChanged(final String number);

    void onInternationalTypeChanged(final boolean isInternational);

    Transport getTransport();

    void setTransport(final Transport transport);
}
