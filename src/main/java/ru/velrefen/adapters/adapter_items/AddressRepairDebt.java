/*
 * List item for an address's repair debt row; it holds only the configuration item, which is set
 * in the constructor.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.ConfigurationItem;

public class AddressRepairDebt {

    private ConfigurationItem mConfigurationItem;

    public AddressRepairDebt(final ConfigurationItem configurationItem) {
        mConfigurationItem = configurationItem;
    }

    public ConfigurationItem getConfigurationItem() {
        return mConfigurationItem;
    }

}
