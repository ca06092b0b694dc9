/*
 * Commands the category screen sends its controller: the ids and address to set before the view is
 * taken, user actions, and the signal that the description is ready.
 */
package ru.velrefen.screens.services.list;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;

interface CategoryControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void setServiceId(long serviceId);

    void setFocusedServiceId(long focusedServiceId);

    void setConfigurationItem(ConfigurationItem item);

    void catalogClicked();

    void serviceClicked(Service service);

    void webViewInited(List<Object> items);
}
