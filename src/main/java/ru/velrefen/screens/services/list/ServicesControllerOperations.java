/*
 * Defines the actions the services fragment calls on its controller: reloading, setting one-time
 * focus ids, reading display flags, and handling address, service and category selections.
 */
package ru.velrefen.screens.services.list;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;

interface ServicesControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
    void refreshData();
    void setFocusedAddressId(long addressId);
    void setFocusedServiceId(long serviceId);
    boolean showServicePrice();
    boolean showServiceCategory();
    void getServices();
    void showCurrentService();
    void onAddressInputClicked();
    void onServiceClicked(Service service);
    void setSelectedAddress(ConfigurationItem info);
    /**
     * Calling this with the already-current category deselects it rather than reselecting it.
     */
    void setSelectedRootCategory(Service service);
    void categorySelected(Service service);
}
