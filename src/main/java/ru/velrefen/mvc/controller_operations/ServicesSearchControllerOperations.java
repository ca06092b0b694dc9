/*
 * Controller contract for a service search screen: run a query, react to a tap on the address
 * input, and track the selected configuration item.
 */
package ru.velrefen.mvc.controller_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;

public interface ServicesSearchControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void search(final String query);

    void onAddressInputClicked();

    /**
     * The setter takes the selected address, and getSelectedItem returns the selected
     * configuration item.
     */
    void setSelectedAddress(final ConfigurationItem selectedAddress);

    ConfigurationItem getSelectedItem();
}
