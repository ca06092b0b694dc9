/*
 * Launches the bulk utilities payment widget for a PaymentInfo from either an activity or a
 * fragment, and gives the base widget a PaymentBulkUtilitiesWidgetController. The result comes
 * back to the caller under the given request code.
 */
package ru.velrefen.screens.payment_widget.bulk_utilities;

import android.content.Context;
import android.content.Intent;

import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetControllerOperations;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetViewOperations;

public class PaymentBulkUtilitiesWidgetActivity extends PaymentBaseWidgetActivity {

    public static void open(final AppActivity activity, final PaymentInfo paymentInfo, final int requestCode) {
        activity.startActivityForResult(getIntent(activity, paymentInfo), requestCode);
    }

    /**
     * The intent is built from the fragment's context, so the fragment must be attached to an
     * activity when this is called.
     */
    public static void open(final AppFragment fragment, final PaymentInfo paymentInfo, final int requestCode) {
        fragment.startActivityForResult(getIntent(fragment.getContext(), paymentInfo), requestCode);
    }

    /**
     * Builds the explicit intent for both open overloads and stores the PaymentInfo under the same
     * literal key the invoice widget uses.
     */
    private static Intent getIntent(final Context context, final PaymentInfo paymentInfo) {
        final Intent intent = new Intent(context, PaymentBulkUtilitiesWidgetActivity.class);
        intent.putExtra("PaymoWidgetActivity.EXTRA_PAYMENT_INFO", paymentInfo);
        return intent;
    }

    @Override
    public PaymentBaseWidgetControllerOperations<PaymentBaseWidgetViewOperations> getController() {
        return new PaymentBulkUtilitiesWidgetController<>();
    }

    @Override
    public void initController() {

    }

}
