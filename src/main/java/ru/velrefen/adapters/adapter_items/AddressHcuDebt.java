/*
 * List item for an address's HCU debt row; it holds only the configuration item, which is set in
 * the constructor.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.ConfigurationItem;

public class AddressHcuDebt {

    private ConfigurationItem mConfigurationItem;

    public AddressHcuDebt(final ConfigurationItem configurationItem) {
        mConfigurationItem = configurationItem;
    }

    public ConfigurationItem getConfigurationItem() {
        return mConfigurationItem;
    }

}
