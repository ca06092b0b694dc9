/*
 * Starts the QR payment screen and gives its inputs to a QR-specific controller. Both open
 * overloads build the same explicit Intent through getIntent and launch it for a result, so the
 * caller gets the outcome under the request code it passed. The QR receipt and the optional
 * instance URL travel as extras. initController reads them back and passes them to the controller
 * that getController creates.
 */
package ru.velrefen.screens.payment_widget.qr;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.QrData;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetControllerOperations;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetViewOperations;

public class PaymentQrWidgetActivity extends PaymentBaseWidgetActivity {

    /**
     * Both extra keys start with this class's name, which keeps them apart from keys that other
     * activities put in the same kind of intent.
     */
    public static final String EXTRA_QR = PaymentQrWidgetActivity.class.getName() + ".EXTRA_QR";
    public static final String EXTRA_INSTANCE_URL = PaymentQrWidgetActivity.class.getName() + ".EXTRA_INSTANCE_URL";

    public static void open(
            @NonNull final AppActivity appActivity,
            @Nullable final QrData qrReceipt,
            @NonNull final PaymentInfo paymentInfo,
            @Nullable final String instanceUrl,
            final int requestCode
    ) {
        appActivity.startActivityForResult(getIntent(appActivity, qrReceipt, paymentInfo, instanceUrl), requestCode);
    }

    public static void open(
            @NonNull final AppFragment appFragment,
            @Nullable final QrData qrReceipt,
            @NonNull final PaymentInfo paymentInfo,
            @Nullable final String instanceUrl,
            final int requestCode
    ) {
        // getContext returns null for a fragment that is not attached, so call this overload only
        // while the fragment is attached.
        appFragment.startActivityForResult(getIntent(appFragment.getContext(), qrReceipt, paymentInfo, instanceUrl), requestCode);
    }

    private static Intent getIntent(
            @NonNull final Context context,
            @Nullable final QrData qrReceipt,
            @NonNull final PaymentInfo paymentInfo,
            @Nullable final String instanceUrl
    ) {
        Intent intent = new Intent(context, PaymentQrWidgetActivity.class);
        intent.putExtra(EXTRA_QR, qrReceipt);
        intent.putExtra(EXTRA_INSTANCE_URL, instanceUrl);
        // The payment info goes under a fixed literal key, not a class constant, so this string
        // has to match the key used wherever the extra is read.
        intent.putExtra("PaymoWidgetActivity.EXTRA_PAYMENT_INFO", paymentInfo);
        return intent;
    }

    @NonNull
    @Override
    public PaymentBaseWidgetControllerOperations<PaymentBaseWidgetViewOperations> getController() {
        return new PaymentQrWidgetController<>();
    }

    /**
     * A null receipt or URL put into the intent comes back as null here and reaches the controller
     * unchanged. The unchecked casts hold only while the inherited controller field holds the
     * PaymentQrWidgetController that getController builds.
     */
    @Override
    public void initController() {
        //noinspection unchecked
        ((PaymentQrWidgetController<PaymentBaseWidgetViewOperations>) controller)
                .setQrReceipt(getIntent().getParcelableExtra(EXTRA_QR));
        //noinspection unchecked
        ((PaymentQrWidgetController<PaymentBaseWidgetViewOperations>) controller)
                .setInstanceUrl(getIntent().getStringExtra(EXTRA_INSTANCE_URL));
    }
}
