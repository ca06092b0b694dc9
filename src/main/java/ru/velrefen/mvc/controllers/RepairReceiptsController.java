/*
 * Receipts controller for the repair service type. All loading and row building is inherited, and
 * only the type sent to the payment model and shown in the header differs.
 */
package ru.velrefen.mvc.controllers;

import ru.velrefen.mvc.view_operations.ReceiptsViewOperations;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;

public class RepairReceiptsController<V extends ReceiptsViewOperations> extends ReceiptsController<V> {

    public RepairReceiptsController(ConfigurationItem configurationItem) {
        super(configurationItem);
    }

    @Override
    protected PaymentInfo.Type getServiceType() {
        return PaymentInfo.Type.REPAIR;
    }

}
