/*
 * Launches the invoice payment widget with both an Invoice and a PaymentInfo in the intent. In
 * initController it takes the Invoice back out of the intent and passes it to the
 * PaymentInvoiceWidgetController, whose settings and analytics depend on it.
 */
package ru.velrefen.screens.payment_widget.invoice;

import android.content.Context;
import android.content.Intent;

import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetControllerOperations;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetViewOperations;

public class PaymentInvoiceWidgetActivity extends PaymentBaseWidgetActivity {

    /**
     * The key is prefixed with this class's fully qualified name, so it stays distinct from the
     * other extras on the same intent.
     */
    public static final String EXTRA_INVOICE = PaymentInvoiceWidgetActivity.class.getName() + ".EXTRA_INVOICE";

    public static void open(final AppActivity activity, final Invoice invoice, final PaymentInfo paymentInfo, final int requestCode) {
        activity.startActivityForResult(getIntent(activity, invoice, paymentInfo), requestCode);
    }

    public static void open(final AppFragment fragment, final Invoice invoice, final PaymentInfo paymentInfo, final int requestCode) {
        fragment.startActivityForResult(getIntent(fragment.getContext(), invoice, paymentInfo), requestCode);
    }

    private static Intent getIntent(final Context context, final Invoice invoice, final PaymentInfo paymentInfo) {
        final Intent intent = new Intent(context, PaymentInvoiceWidgetActivity.class);
        intent.putExtra(EXTRA_INVOICE, invoice);
        intent.putExtra("PaymoWidgetActivity.EXTRA_PAYMENT_INFO", paymentInfo);
        return intent;
    }

    @Override
    public PaymentBaseWidgetControllerOperations<PaymentBaseWidgetViewOperations> getController() {
        return new PaymentInvoiceWidgetController<>();
    }

    /**
     * The cast assumes the inherited controller field holds the object returned by getController,
     * and anything else throws ClassCastException. A missing extra yields null, which the
     * controller treats as having no invoice.
     */
    @Override
    public void initController() {
        ((PaymentInvoiceWidgetController) controller).setInvoice(getIntent().getParcelableExtra(EXTRA_INVOICE));
    }

}
