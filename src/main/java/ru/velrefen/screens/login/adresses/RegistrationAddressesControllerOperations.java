/*
 * Commands the address screen sends to its controller, added to the shared controller and
 * pagination operations: choosing a row, next and skip.
 */
package ru.velrefen.screens.login.adresses;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.controller_operations.PaginationControllerOperations;
import ru.velrefen.repository.models.ConfigurationItem;

interface RegistrationAddressesControllerOperations<V extends MVC.ViewOperations>
        extends MVC.ControllerOperations<V>,
        PaginationControllerOperations<V> {
    void nextClicked();

    void onAddressSelected(final ConfigurationItem configurationItem);

    void skipClicked();
}
