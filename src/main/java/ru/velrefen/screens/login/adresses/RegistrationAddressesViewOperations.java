/*
 * Calls the address controller makes on its screen, added to the shared view and paging ones:
 * redraw the selection, show or hide skip, and open the next step with the registration data.
 */
package ru.velrefen.screens.login.adresses;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.view_operations.PaginationViewOperations;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.RegistrationData;

interface RegistrationAddressesViewOperations
        extends MVC.ViewOperations,
        PaginationViewOperations<ConfigurationItem> {
    void updateAddressesSelection();

    void showSkipButton(final boolean show);

    void showFlatInputScreen(final RegistrationData registrationData);

    void showInfoRegistrationScreen(final RegistrationData registrationData);
}
