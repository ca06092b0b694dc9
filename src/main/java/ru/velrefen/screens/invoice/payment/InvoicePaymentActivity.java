/*
 * Shows an invoice's address, number, period and sum, with the amount fixed to the invoice sum,
 * and starts the payment widget when the confirm button is tapped. The activity builds an
 * InvoicePaymentController from the invoice passed in the intent, and attaching to it makes the
 * controller call showInvoice. The button goes through the controller and back to showPayScreen.
 * The widget's result code is passed on as this activity's result, and the screen closes once the
 * widget reports success or cancellation.
 */
package ru.velrefen.screens.invoice.payment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.screens.payment_widget.invoice.PaymentInvoiceWidgetActivity;

public class InvoicePaymentActivity extends AppActivity implements InvoicePaymentViewOperations {
    public static final String ARG_INVOICE = "ARG_USER";
    /**
     * Request code used to recognise the payment widget's reply in onActivityResult.
     */
    private static final int PAYMO_WIDGET_REQUEST = 2381;
    private TextView accountNumberTextView;
    private TextView configurationItemAddressTextView;
    private EditText paymentValueTextView;
    private Button confirmPaymentButton;
    private InvoicePaymentControllerOperations<InvoicePaymentViewOperations> controller;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.payment));

        accountNumberTextView = findViewById(R.id.account_number);
        configurationItemAddressTextView = findViewById(R.id.configuration_item_address);
        paymentValueTextView = findViewById(R.id.new_payment_value);
        confirmPaymentButton = findViewById(R.id.confirm_payment_button);

        if(controller == null){
            // No controller is kept across recreation here, so each new instance rebuilds one from
            // the intent's invoice.
            controller = new InvoicePaymentController<>(getIntent().getParcelableExtra(ARG_INVOICE));
        }
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_payment_details;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == PAYMO_WIDGET_REQUEST){
            // Every widget result code is forwarded, including ones that leave this screen open.
            setResult(resultCode);
            // Close on the payment widget's final results
            if (resultCode == PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED || resultCode == PaymentBaseWidgetActivity.RESULT_PAYMENT_CANCELED) {
                finish();
            }
        } else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showInvoice(Invoice invoice){
        configurationItemAddressTextView.setText(invoice.getLabel());
        String billLabel = String.format(Locale.US, "%s %s %s %s", App.getContext().getString(R.string.invoice_number),
                invoice.getBillNumber(), App.getContext().getString(R.string.from),
                invoice.getPeriodStr());
        accountNumberTextView.setText(billLabel);
        paymentValueTextView.setText(StringsHelper.getFormattedPrice(invoice.getSum(), "0.##", false));
        // Removing the key listener stops keyboard edits, so the field shows the invoice sum but
        // the user cannot change it.
        paymentValueTextView.setKeyListener(null);
        // Posted so that focus is requested on a later pass of the UI thread, once the view is set
        // up.
        paymentValueTextView.post(()->paymentValueTextView.requestFocus());
        confirmPaymentButton.setOnClickListener(v -> controller.onPayClicked());
    }

    @Override
    public void showPayScreen(PaymentInfo paymentInfo, Invoice invoice) {
        PaymentInvoiceWidgetActivity.open(this, invoice, paymentInfo, PAYMO_WIDGET_REQUEST);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(controller != null){
            // The controller is detached and cleared on destroy, which matches the rebuild in
            // onCreate.
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public boolean showBackButton() {
        return true;
    }
}
