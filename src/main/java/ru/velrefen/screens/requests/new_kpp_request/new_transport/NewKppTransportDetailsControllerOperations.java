package ru.velrefen.screens.requests.new_kpp_request.new_transport;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Transport;

/**
 * Methods for interacting with controller, call from view
 *
 * @param <V> View type
 */
interface NewKppTransportDetailsControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    /**
     * Called on each edit of the firm field; this refreshes the continue button.
     */
    void onFirmChanged(String name);

    void onColorChanged(String color);

    void onDriverChanged(String name);

    void onEmailChanged(String email);

    /**
     * Returns the live object held by the controller.
     */
    Transport getTransport();

    /**
     * May start a lookup before the view gets the info.
     */
    void setTransportInfo(Transport transport);
}
