/*
 * Declares what the house info view asks of its controller: reloading data, reading and changing
 * the selected address, opening the address dialog and opening a tapped image.
 */
package ru.velrefen.screens.house_info;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.ConfigurationItem;

interface HouseInfoControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
    void refreshData();

    void loadHouseInfo();

    void onAddressInputClicked();

    int getItemsCount();

    void setSelectedAddress(ConfigurationItem item);

    ConfigurationItem getSelectedItem();

    void onImageClicked(AttachedFile image);
}
