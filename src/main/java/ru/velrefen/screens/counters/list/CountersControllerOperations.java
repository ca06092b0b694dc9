/*
 * Declares what the meter list screen can ask of its controller: pass a push target id, choose or
 * read the address, refresh, delete a meter, check whether meter emails may be sent and open the
 * address or request dialogs.
 */
package ru.velrefen.screens.counters.list;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.meters.Meter;

interface CountersControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void setEntityId(long entityId);

    void setSelectedAddress(ConfigurationItem selectedAddress);

    ConfigurationItem getSelectedConfigurationItem();

    void refreshData();

    void deleteCounter(Meter meter);

    boolean isAbleSendMetersEmail();

    void onAddressInputClicked();

    void showNewRequestScreen();
}
