/*
 * Model contract for loading a house's info by id and for loading configuration items. Here the
 * items listener gets a plain List of ConfigurationItem, unlike the wrapper type returned by the
 * interface of the same name in ConfigurationItemInfoModelOperations.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.HouseInfo;

public interface HouseInfoModelOperations extends MVC.ModelOperations {
    void getHouseInfo(long houseId, HouseInfoListener houseInfoListener, OnErrorListener onErrorListener);

    void loadConfigurationItems(ConfigurationItemsListener configurationItemsListener, OnErrorListener onErrorListener);

    interface HouseInfoListener {
        void onHouseInfoLoaded(HouseInfo houseInfo);
    }

    interface ConfigurationItemsListener {
        void onConfigurationItemsLoaded(List<ConfigurationItem> configurationItems);
    }
}
