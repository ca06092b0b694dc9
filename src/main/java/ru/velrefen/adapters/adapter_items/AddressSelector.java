/*
 * List item for an address-selector row; it holds only the configuration item, which is set in the
 * constructor.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.ConfigurationItem;

public class AddressSelector {

    private ConfigurationItem mConfigurationItem;

    public AddressSelector(final ConfigurationItem configurationItem) {
        mConfigurationItem = configurationItem;
    }

    public ConfigurationItem getConfigurationItem() {
        return mConfigurationItem;
    }

}
