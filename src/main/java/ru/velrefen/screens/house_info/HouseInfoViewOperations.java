/*
 * View callbacks for the house info screen: show or hide loading, display house details, offer an
 * address dropdown, show the chosen address, and open an image.
 */
package ru.velrefen.screens.house_info;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.HouseInfo;

interface HouseInfoViewOperations extends MVC.ViewOperations {

    void showLoading();

    void hideLoading();

    void showHouseInfo(HouseInfo houseInfo);

    void showDropDownAddressDialog(final List<ConfigurationItem> list);

    void showAddress(ConfigurationItem address);

    void openImage(String imagePath);
}
