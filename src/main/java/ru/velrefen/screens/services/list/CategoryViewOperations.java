/*
 * Callbacks the controller uses to drive the category screen: header and list content, catalog
 * menu, scrolling, and opening service details or the debt notice.
 */
package ru.velrefen.screens.services.list;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;

interface CategoryViewOperations extends MVC.ViewOperations {

    void showData(List<Object> services);

    void showCategories(List<Service> services);

    void showServiceInfo(Service service, ConfigurationItem address);

    void setShowCategoriesMenu();

    void scrollToService(Service item, int delay);

    void showService(Service service);

    void showDebtInfo();
}
