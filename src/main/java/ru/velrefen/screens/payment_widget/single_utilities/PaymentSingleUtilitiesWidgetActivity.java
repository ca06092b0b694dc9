/*
 * Starts the single-utilities payment screen for a result and passes an optional configuration
 * item to its controller. Both open overloads share getIntent. It stores the item under a key
 * prefixed with the class name and the payment info under a fixed literal key. initController
 * later reads the item back from the intent and hands it to the controller that getController
 * creates.
 */
package ru.velrefen.screens.payment_widget.single_utilities;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetControllerOperations;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetViewOperations;

public class PaymentSingleUtilitiesWidgetActivity extends PaymentBaseWidgetActivity {

    public static final String EXTRA_CONFIGURATION_ITEM = PaymentSingleUtilitiesWidgetActivity.class.getName() + ".EXTRA_CONFIGURATION_ITEM";

    public static void open(
            @NonNull final AppActivity appActivity,
            @NonNull final PaymentInfo paymentInfo,
            @Nullable final ConfigurationItem configurationItem,
            final int requestCode
    ) {
        appActivity.startActivityForResult(getIntent(appActivity, paymentInfo, configurationItem), requestCode);
    }

    public static void open(
            @NonNull final AppFragment appFragment,
            @NonNull final PaymentInfo paymentInfo,
            @Nullable final ConfigurationItem configurationItem,
            final int requestCode
    ) {
        // getContext is null for a detached fragment, so call this overload only while the
        // fragment is attached.
        appFragment.startActivityForResult(getIntent(appFragment.getContext(), paymentInfo, configurationItem), requestCode);
    }

    private static Intent getIntent(
            @NonNull final Context context,
            @NonNull final PaymentInfo paymentInfo,
            @Nullable final ConfigurationItem configurationItem
    ) {
        Intent intent = new Intent(context, PaymentSingleUtilitiesWidgetActivity.class);
        intent.putExtra(EXTRA_CONFIGURATION_ITEM, configurationItem);
        // This literal key is the same one the QR payment screen uses, so both screens pass the
        // payment info under one key.
        intent.putExtra("PaymoWidgetActivity.EXTRA_PAYMENT_INFO", paymentInfo);
        return intent;
    }

    @NonNull
    @Override
    public PaymentBaseWidgetControllerOperations<PaymentBaseWidgetViewOperations> getController() {
        return new PaymentSingleUtilitiesWidgetController<>();
    }

    /**
     * A null item put into the intent comes back as null, and the controller then sets no
     * configuration item id.
     */
    @Override
    public void initController() {
        //noinspection unchecked
        ((PaymentSingleUtilitiesWidgetController<PaymentBaseWidgetViewOperations>) controller)
                .setConfigurationItem(getIntent().getParcelableExtra(EXTRA_CONFIGURATION_ITEM));
    }
}
