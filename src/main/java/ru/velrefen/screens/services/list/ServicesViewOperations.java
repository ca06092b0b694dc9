/*
 * View-side contract the services controller drives: rendering the category list and the address
 * row, showing the address picker and progress, and opening category or service detail screens.
 */
package ru.velrefen.screens.services.list;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;

interface ServicesViewOperations extends MVC.ViewOperations {
    /**
     * currentService is null when no root category is chosen.
     */
    void showServices(Service currentService, List<Service> allServices);
    void showDropDownAddressDialog(final List<ConfigurationItem> addressItems);
    void openCategoryScreen(Service service, ConfigurationItem configurationItem);
    void showAddress(ConfigurationItem configurationItem);
    void showLoading();
    void hideLoading();
    void showServiceInfo(Service service, ConfigurationItem configurationItem);
}
