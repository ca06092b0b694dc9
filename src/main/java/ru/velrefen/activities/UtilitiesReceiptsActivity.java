/*
 * Utilities receipts screen: ReceiptsActivity does all the list and paging work, and this class
 * only supplies a UtilitiesReceiptsController and logs a screen event.
 */
package ru.velrefen.activities;

import android.os.Bundle;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controller_operations.ReceiptsControllerOperations;
import ru.velrefen.mvc.controllers.UtilitiesReceiptsController;
import ru.velrefen.mvc.view_operations.ReceiptsViewOperations;
import ru.velrefen.repository.models.ConfigurationItem;

public class UtilitiesReceiptsActivity extends ReceiptsActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent after the base onCreate has already handed the screen to the controller.
        AnalyticsHelper.sendScreenEvent("Квитанции ЖКУ");
    }

    @Override
    public ReceiptsControllerOperations<ReceiptsViewOperations> getController(final ConfigurationItem configurationItem) {
        // Called by ReceiptsActivity.onCreate when it has no controller yet.
        return new UtilitiesReceiptsController<>(configurationItem);
    }

}
