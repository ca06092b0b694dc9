/*
 * Repair payments screen built on PaymentsActivity: it supplies a RepairPaymentsController for the
 * configuration item and sends a screen analytics event once the base setup is done.
 */
package ru.velrefen.activities;

import android.os.Bundle;

import ru.velrefen.adapters.adapter_items.CalculateTariffService;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controller_operations.PaymentsControllerOperations;
import ru.velrefen.mvc.controllers.RepairPaymentsController;
import ru.velrefen.mvc.view_operations.PaymentsViewOperations;
import ru.velrefen.repository.models.ConfigurationItem;

public class RepairPaymentsActivity extends PaymentsActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent after super.onCreate, so it follows the base class's setup.
        AnalyticsHelper.sendScreenEvent("Платежи за капремонт");
    }

    @Override
    public void onPayClicked() {
        // Keeps the base behaviour unchanged.
        super.onPayClicked();
    }

    @Override
    protected PaymentsControllerOperations<PaymentsViewOperations> getController(
            final ConfigurationItem configurationItem
    ) {
        // Factory the base class uses to get its controller; it returns a new controller for the
        // given item on each call.
        return new RepairPaymentsController<>(configurationItem);
    }

    /**
     * Description taps are ignored on this screen.
     */
    @Override
    public void onDescriptionClicked(CalculateTariffService item) {

    }

    /**
     * Google Pay results are ignored on this screen.
     */
    @Override
    public void onPaymentGooglePayResult(int resultCode) {

    }
}
