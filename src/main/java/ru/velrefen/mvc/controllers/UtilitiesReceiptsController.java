/*
 * Uses ReceiptsController for utilities receipts by returning PaymentInfo.Type.UTILITIES as the
 * service type. All other behaviour, including how the configuration item passed to the
 * constructor is used, comes from the parent.
 */
package ru.velrefen.mvc.controllers;

import ru.velrefen.mvc.view_operations.ReceiptsViewOperations;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;

public class UtilitiesReceiptsController<V extends ReceiptsViewOperations> extends ReceiptsController<V> {

    public UtilitiesReceiptsController(ConfigurationItem configurationItem) {
        super(configurationItem);
    }

    @Override
    protected PaymentInfo.Type getServiceType() {
        return PaymentInfo.Type.UTILITIES;
    }
}
