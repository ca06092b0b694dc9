/*
 * List item pairing a configuration item with a payment service type for a receipt row. Both
 * values are set only in the constructor and cannot change.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;

public class ReceiptInfo {

    private ConfigurationItem configurationItem;
    private PaymentInfo.Type serviceType;

    public ReceiptInfo(ConfigurationItem configurationItem, PaymentInfo.Type serviceType) {
        this.configurationItem = configurationItem;
        this.serviceType = serviceType;
    }

    public ConfigurationItem getConfigurationItem() {
        return configurationItem;
    }

    public PaymentInfo.Type getServiceType() {
        return serviceType;
    }

}
