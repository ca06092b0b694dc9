package ru.velrefen.screens.requests.new_kpp_request.new_transport;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.CachedTransport;
import ru.velrefen.repository.models.Transport;

/**
 * This is the view's interface. On this interface, other objects communicate with this
 * MVC's view
 */

interface NewKppTransportViewOperations extends MVC.ViewOperations {

    /**
     * Enables or disables the continue button.
     */
    void updateContinueButton(boolean enable);

    /**
     * Fills the screen with the given transport.
     */
    void showNewTransportInfo(Transport transport);

    /**
     * Shows the list of transports cached from earlier use.
     */
    void showCachedTransports(List<CachedTransport> transports);
}
