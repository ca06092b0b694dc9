/*
 * Shows the details of one past QR receipt payment handed over in the launching intent, and lets
 * the user start the same payment again. onCreate binds the views and reads the QrPayment extra
 * stored under EXTRA_PAYMENT. When that extra is present, it passes it to showQrReceipt, which
 * fills the header, the status, the payer block from the client data and the recipient block from
 * the company data. The repeat button wraps the same payment in QrData and opens the new-receipt
 * screen for a result.
 */
package ru.velrefen.screens.qr;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.QrData;
import ru.velrefen.repository.models.QrPayment;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.qr.new_receipt.QrNewReceiptActivity;

public class QrReceiptActivity extends AppActivity {

    /**
     * Intent key for the Parcelable QrPayment to display; QrButtonFragment.onShowQrPayment fills
     * it when a list row is tapped.
     */
    public static final String EXTRA_PAYMENT = "QrReceiptActivity.EXTRA_PAYMENT";

    private Button repeatPaymentButton;
    private TextView paymentDateHeader;
    private TextView paymentSum;
    private TextView paymentDate;
    private TextView paymentStatus;

    private TextView mReceiptPayerName;
    private TextView mReceiptPayerLs;
    private TextView mReceiptPayPeriod;
    private TextView mReceiptPayerAddress;
    private TextView mReceiptService;

    private TextView mReceiptRecipient;
    private TextView mReceiptRecipientInn;
    private TextView mReceiptRecipientRs;
    private TextView mReceiptRecipientBankName;
    private TextView mReceiptRecipientBankKs;
    private TextView mReceiptRecipientBankBic;

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_receipt;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.qr_payment_title));
        repeatPaymentButton = findViewById(R.id.repeat_payment);
        // The four header views take their ids from the ru.velrefen.nvs.android.R class, while the
        // other views use the app's own R.
        paymentDateHeader = findViewById(ru.velrefen.nvs.android.R.id.payment_data_header);
        paymentSum = findViewById(ru.velrefen.nvs.android.R.id.payment_price);
        paymentDate = findViewById(ru.velrefen.nvs.android.R.id.payment_period);
        paymentStatus = findViewById(ru.velrefen.nvs.android.R.id.payment_status);

        mReceiptPayerName = findViewById(R.id.qr_receipt_name);
        mReceiptPayerLs = findViewById(R.id.qr_receipt_ls);
        mReceiptPayPeriod = findViewById(R.id.qr_receipt_period);
        mReceiptPayerAddress = findViewById(R.id.qr_receipt_address);
        mReceiptService = findViewById(R.id.qr_receipt_service);
        mReceiptRecipient = findViewById(R.id.qr_receipt_recipient);
        mReceiptRecipientInn = findViewById(R.id.qr_receipt_inn);
        mReceiptRecipientRs = findViewById(R.id.qr_receipt_rs);
        mReceiptRecipientBankName = findViewById(R.id.qr_receipt_bank);
        mReceiptRecipientBankKs = findViewById(R.id.qr_receipt_bank_ks);
        mReceiptRecipientBankBic = findViewById(R.id.qr_receipt_bank_bik);

        // If the extra is missing, showQrReceipt is skipped and every view keeps whatever text the
        // layout gives it.
        QrPayment payment = getIntent().getParcelableExtra(EXTRA_PAYMENT);
        if (payment != null) {
            showQrReceipt(payment);
        }

        // The listener captures the payment read above, so a repeat always reuses the payment this
        // screen was opened with.
        repeatPaymentButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, QrNewReceiptActivity.class);
            intent.putExtra("QrNewReceiptActivity.EXTRA_REPEATED_PAYMENT", new QrData(payment));
            // Request code CODE_QR_PAY matches the one the fragment uses for scanner and manual
            // input.
            startActivityForResult(intent, RequestCodes.CODE_QR_PAY);
        });

        // Runs on every onCreate, so a recreated activity (for example after rotation) reports the
        // screen view again.
        AnalyticsHelper.sendScreenEvent("Платеж по квитанции (по своб.реквизитам)");
    }

    /**
     * Reads getClientData() and getCompanyData() afresh for each field, so both must be non-null
     * for the whole screen to fill. The header and the period row both show the payment period as
     * month and year, while the view named paymentDate shows the creation date instead.
     */
    public void showQrReceipt(final QrPayment qrPayment) {
        paymentDateHeader.setText(DatesHelper.getFormattedMonthWithYear(qrPayment.getClientData().getPaymentPeriod()));
        paymentDate.setText(qrPayment.getFormattedCreationDate());
        // The sum is formatted by StringsHelper with the "0.00" pattern; the third argument is
        // passed through as true.
        paymentSum.setText(StringsHelper.getFormattedPrice(qrPayment.getPaymentSum(), "0.00", true));
        paymentStatus.setText(qrPayment.getStatusStr());
        // Both the status text and its colour come from the payment itself, so the screen holds no
        // status-to-colour mapping of its own.
        paymentStatus.setTextColor(qrPayment.getStatusColor());

        mReceiptPayerName.setText(qrPayment.getClientData().getFullName());
        mReceiptPayerLs.setText(qrPayment.getClientData().getPersonalAccount());
        mReceiptPayPeriod.setText(DatesHelper.getFormattedMonthWithYear(qrPayment.getClientData().getPaymentPeriod()));
        String address = qrPayment.getClientData().getAddress();
        // The branches are tested in order: the first flavour resource whose value equals "NVS"
        // picks its address formatter, and if none matches, the address is shown unchanged.
        if ("NVS".equals(getString(R.string.flavour_las))) {
            mReceiptPayerAddress.setText(StringsHelper.getLasAddress(address));
        } else if ("NVS".equals(getString(R.string.flavour_meta))) {
            mReceiptPayerAddress.setText(StringsHelper.getMetaAddress(address));
        } else if ("NVS".equals(getString(R.string.flavour_sajva))) {
            mReceiptPayerAddress.setText(StringsHelper.getSajvaAddress(address));
        } else {
            mReceiptPayerAddress.setText(address);
        }
        mReceiptService.setText(qrPayment.getClientData().getDestination());

        // The recipient block is taken entirely from the company data: name, INN, settlement
        // account, bank name, correspondent account and BIC.
        mReceiptRecipient.setText(qrPayment.getCompanyData().getRecipient());
        mReceiptRecipientInn.setText(qrPayment.getCompanyData().getItn());
        mReceiptRecipientRs.setText(qrPayment.getCompanyData().getCheckingAccount());
        mReceiptRecipientBankName.setText(qrPayment.getCompanyData().getBankName());
        mReceiptRecipientBankKs.setText(qrPayment.getCompanyData().getCorrespondentAccount());
        mReceiptRecipientBankBic.setText(qrPayment.getCompanyData().getBic());
    }
}
