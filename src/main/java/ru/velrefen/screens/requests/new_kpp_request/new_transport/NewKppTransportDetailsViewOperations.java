package ru.velrefen.screens.requests.new_kpp_request.new_transport;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Transport;

/**
 * This is the view's interface. On this interface, other objects communicate with this
 * MVC's view
 */

interface NewKppTransportDetailsViewOperations extends MVC.ViewOperations {

    /**
     * Enables or disables the continue button.
     */
    void updateContinueButton(boolean enable);

    /**
     * Shows or hides the banned error.
     */
    void showBannedError(boolean show);

    /**
     * Fills the screen with the given transport.
     */
    void showNewTransportInfo(Transport transport);
}
