/*
 * List item tying a configuration item to a payment service type and a sum for one address row.
 * All three values are set in the constructor, and the class has no setters.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;

public class AddressPaymentInfo {

    private ConfigurationItem configurationItem;
    private PaymentInfo.Type serviceType;
    /**
     * Stored exactly as passed, with no range check.
     */
    private long sum;

    public AddressPaymentInfo(ConfigurationItem configurationItem, PaymentInfo.Type serviceType, final long sum) {
        this.configurationItem = configurationItem;
        this.serviceType = serviceType;
        this.sum = sum;
    }

    public ConfigurationItem getConfigurationItem() {
        return configurationItem;
    }

    public PaymentInfo.Type getServiceType() {
        return serviceType;
    }

    public long getSum() {
        return sum;
    }
}
