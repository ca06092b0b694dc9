/*
 * Shows an editable payment form for a receipt, prefills it from QR data held by the controller,
 * and passes the completed data on to a payment widget. The controller is built from the intent
 * extras and owns the QrData object. The date picker writes the pay period into that object
 * straight away, and every other field is copied into it just before submitting. Each text change,
 * focus loss and prefill runs one validation pass that marks invalid fields and enables or
 * disables the pay button. On submit the controller is given the filled QrData, and the
 * showPayScreen view operation opens the payment widget for a result; when that widget reports
 * success, this activity returns RESULT_PAID to its caller and closes.
 */
package ru.velrefen.screens.qr.new_receipt;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.InputsHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.QrData;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.screens.payment_widget.qr.PaymentQrWidgetActivity;
import ru.velrefen.widgets.SimpleTextWatcher;

public class QrNewReceiptActivity extends AppActivity implements QrNewReceiptViewOperations {

    /**
     * Intent extra key for a parcelable passed to the controller constructor as its second
     * argument; EXTRA_RESULT below is read as a string and passed as the first.
     */
    public static final String EXTRA_REPEATED_PAYMENT = "QrNewReceiptActivity.EXTRA_REPEATED_PAYMENT";
    public static final String EXTRA_RESULT = "QrNewReceiptActivity.EXTRA_RESULT";

    /**
     * Result code set for the caller only after the payment widget returns
     * RESULT_PAYMENT_SUCCEEDED; any other outcome leaves this activity open.
     */
    public static final int RESULT_PAID = 0x3C62;

    /**
     * Created in onCreate and used by nearly every method afterwards; it owns the QrData that the
     * form is filled from and written back into.
     */
    private QrNewReceiptControllerOperations<QrNewReceiptViewOperations> controller;

    private TextInputLayout mReceiptPayerSurname;
    private TextInputLayout mReceiptPayerName;
    private TextInputLayout mReceiptPayerPatronymic;
    private TextInputLayout mReceiptPayerLs;
    private TextInputLayout mReceiptPayPeriod;
    private TextInputLayout mReceiptPayerAddress;
    private TextInputLayout mReceiptSum;
    private TextInputLayout mReceiptService;
    private TextInputLayout mReceiptRecipient;
    private TextInputLayout mReceiptRecipientInn;
    private TextInputLayout mReceiptRecipientRs;
    private TextInputLayout mReceiptRecipientBankName;
    private TextInputLayout mReceiptRecipientBankKs;
    private TextInputLayout mReceiptRecipientBankBic;

    /**
     * Tappable hints that each write a fixed string resource into the service field; the text
     * watcher then runs validation again.
     */
    private View mReceiptServiceHintHcu;
    private View mReceiptServiceHintRepair;
    private View mReceiptServiceHintElectricity;
    private View mReceiptServiceHintWater;

    private ImageView mStatusIcon;
    private TextView mStatusText;
    private View mStatusParent;
    /**
     * Hidden in onCreate and made visible only by showConfigurationItem; the anchor holds one
     * inflated row per configuration item.
     */
    private View mUserAddressesHint;
    private ViewGroup mUserAddressesAnchor;

    /**
     * Request code for the payment widget; onActivityResult matches it before treating a result as
     * a payment.
     */
    private static final int PAYMO_WIDGET_REQUEST = 0x8FA;
    /**
     * Bundle key for the pay period in its stored MMyy form, not the month-and-year label shown in
     * the field.
     */
    private static final String STATE_PAY_PERIOD = "QrNewReceiptActivity.STATE_PAY_PERIOD";

    private Button mSubmitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.qr_receipt_title));

        mStatusParent = findViewById(R.id.status_parent);
        mStatusIcon = findViewById(ru.velrefen.nvs.android.R.id.status_icon);
        mStatusText = findViewById(ru.velrefen.nvs.android.R.id.status);
        mUserAddressesHint = findViewById(R.id.user_addresses_hint);
        mUserAddressesAnchor = findViewById(R.id.user_addresses_anchor);

        mReceiptSum = findViewById(R.id.qr_receipt_sum);
        mReceiptPayerSurname = findViewById(R.id.qr_receipt_surname);
        mReceiptPayerName = findViewById(R.id.qr_receipt_name);
        mReceiptPayerPatronymic = findViewById(R.id.qr_receipt_patronymic);
        mReceiptPayerLs = findViewById(R.id.qr_receipt_ls);
        mReceiptPayPeriod = findViewById(R.id.qr_receipt_period);
        mReceiptPayerAddress = findViewById(R.id.qr_receipt_address);
        mReceiptService = findViewById(R.id.qr_receipt_service);
        mReceiptServiceHintHcu = findViewById(R.id.hint_hcu);
        mReceiptServiceHintRepair = findViewById(R.id.hint_repair);
        mReceiptServiceHintElectricity = findViewById(R.id.hint_electricity);
        mReceiptServiceHintWater = findViewById(R.id.hint_water);

        mReceiptRecipient = findViewById(R.id.qr_receipt_recipient);
        mReceiptRecipientInn = findViewById(R.id.qr_receipt_inn);
        mReceiptRecipientRs = findViewById(R.id.qr_receipt_rs);
        mReceiptRecipientBankName = findViewById(R.id.qr_receipt_bank);
        mReceiptRecipientBankKs = findViewById(R.id.qr_receipt_bank_ks);
        mReceiptRecipientBankBic = findViewById(R.id.qr_receipt_bank_bik);

        mSubmitButton = findViewById(R.id.pay_button);
        // Validation runs again on click, so a payment starts only when every check passes at that
        // moment, whatever state the button was left in.
        mSubmitButton.setOnClickListener(v -> {
            if (!updateErrorFields()) {
                loadPaymoKey();
            }
        });

        // The calendar and formatter are shared by every pick. The field shows a month-and-year
        // label, while QrData receives the same date as MMyy (two-digit month, then two-digit
        // year). The two values are written separately, so changing one format leaves the other as
        // it is.
        final Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MMyy");
        mReceiptPayPeriod.getEditText().setOnClickListener(v -> DatesHelper.showDatePicker(this, (view, year, monthOfYear, dayOfMonth) -> {
            calendar.set(year, monthOfYear, dayOfMonth);
            final Date newDate = calendar.getTime();
            mReceiptPayPeriod.getEditText().setText(DatesHelper.getFormattedMonthWithYear(newDate));
            controller.getQrData().setPaymPeriod(dateFormat.format(newDate));
        }));

        mReceiptServiceHintHcu.setOnClickListener(v -> {
            mReceiptService.getEditText().setText(R.string.payment_type_utilities);
        });
        mReceiptServiceHintRepair.setOnClickListener(v -> {
            mReceiptService.getEditText().setText(R.string.payment_type_repair);
        });
        mReceiptServiceHintElectricity.setOnClickListener(v -> {
            mReceiptService.getEditText().setText(R.string.qr_receipt_service_hint_el);
        });
        mReceiptServiceHintWater.setOnClickListener(v -> {
            mReceiptService.getEditText().setText(R.string.qr_receipt_service_hint_wa);
        });

        // One watcher is shared by every field except the bank name. Any text change revalidates
        // all fields and enables the pay button only when none of them has an error.
        final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                final boolean hasErrors = updateErrorFields();
                mSubmitButton.setEnabled(!hasErrors);
            }
        };
        mReceiptSum.getEditText().addTextChangedListener(textWatcher);
        mReceiptPayerName.getEditText().addTextChangedListener(textWatcher);
        mReceiptPayerSurname.getEditText().addTextChangedListener(textWatcher);
        mReceiptPayerPatronymic.getEditText().addTextChangedListener(textWatcher);
        mReceiptPayerLs.getEditText().addTextChangedListener(textWatcher);
        mReceiptPayPeriod.getEditText().addTextChangedListener(textWatcher);
        mReceiptPayerAddress.getEditText().addTextChangedListener(textWatcher);
        mReceiptService.getEditText().addTextChangedListener(textWatcher);
        mReceiptRecipient.getEditText().addTextChangedListener(textWatcher);
        mReceiptRecipientInn.getEditText().addTextChangedListener(textWatcher);
        mReceiptRecipientRs.getEditText().addTextChangedListener(textWatcher);
        mReceiptRecipientBankKs.getEditText().addTextChangedListener(textWatcher);
        mReceiptRecipientBankBic.getEditText().addTextChangedListener(textWatcher);

        // The sum field changes format with focus. On gaining focus its text is cut down to the
        // raw number (1 234,50 becomes 1234.50), and then a DecimalDigitsInputFilter(6, 2) limits
        // further typing; the filter is set after the text, so it does not apply to that text. On
        // losing focus the filter is removed and onFocusChange validates the form.
        mReceiptSum.getEditText().setOnFocusChangeListener((view, hasFocus) -> {
            onFocusChange(view, hasFocus);
            if (hasFocus) {
                mReceiptSum.getEditText().setText(getRawSum());
                mReceiptSum.getEditText().setFilters(new InputFilter[]{new InputsHelper.DecimalDigitsInputFilter(6, 2)});
            } else {
                mReceiptSum.getEditText().setFilters(new InputFilter[0]);
            }
        });
        // The other fields revalidate only when they lose focus, so leaving a field without typing
        // in it still shows its error.
        mReceiptPayerName.getEditText().setOnFocusChangeListener((v, hasFocus) -> QrNewReceiptActivity.this.onFocusChange(v, hasFocus));
        mReceiptPayerSurname.getEditText().setOnFocusChangeListener((v, hasFocus) -> QrNewReceiptActivity.this.onFocusChange(v, hasFocus));
        mReceiptPayerPatronymic.getEditText().setOnFocusChangeListener((v, hasFocus) -> QrNewReceiptActivity.this.onFocusChange(v, hasFocus));
        mReceiptPayerLs.getEditText().setOnFocusChangeListener((v, hasFocus) -> QrNewReceiptActivity.this.onFocusChange(v, hasFocus));
        mReceiptPayPeriod.getEditText().setOnFocusChangeListener((v, hasFocus) -> QrNewReceiptActivity.this.onFocusChange(v, hasFocus));
        mReceiptPayerAddress.getEditText().setOnFocusChangeListener((v, hasFocus) -> QrNewReceiptActivity.this.onFocusChange(v, hasFocus));
        mReceiptService.getEditText().setOnFocusChangeListener((v, hasFocus) -> QrNewReceiptActivity.this.onFocusChange(v, hasFocus));
        mReceiptRecipient.getEditText().setOnFocusChangeListener((v, hasFocus) -> QrNewReceiptActivity.this.onFocusChange(v, hasFocus));
        mReceiptRecipientInn.getEditText().setOnFocusChangeListener((v, hasFocus) -> QrNewReceiptActivity.this.onFocusChange(v, hasFocus));
        mReceiptRecipientRs.getEditText().setOnFocusChangeListener((v, hasFocus) -> QrNewReceiptActivity.this.onFocusChange(v, hasFocus));
        mReceiptRecipientBankKs.getEditText().setOnFocusChangeListener((v, hasFocus) -> QrNewReceiptActivity.this.onFocusChange(v, hasFocus));
        mReceiptRecipientBankBic.getEditText().setOnFocusChangeListener((v, hasFocus) -> QrNewReceiptActivity.this.onFocusChange(v, hasFocus));

        // All three stay hidden until showQrReceipt or showConfigurationItem shows them.
        mStatusParent.setVisibility(View.GONE);
        mUserAddressesHint.setVisibility(View.GONE);
        mUserAddressesAnchor.setVisibility(View.GONE);

        // A new activity builds its controller from the extras. The chosen payment period is put
        // back from the saved state. onTakeView learns whether the activity is
        // being restored, so it can decide whether to refill the form.
        if (controller == null) {
            controller = new QrNewReceiptController<>(getIntent().getStringExtra(EXTRA_RESULT), getIntent().getParcelableExtra(EXTRA_REPEATED_PAYMENT));
        }

        controller.onTakeView(this, savedInstanceState != null);
        // Put back after onTakeView, so the saved period replaces whatever the QrData holds at
        // that point.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_PAY_PERIOD)) {
            controller.getQrData().setPaymPeriod(savedInstanceState.getString(STATE_PAY_PERIOD));
        }

        AnalyticsHelper.sendScreenEvent("Оплата квитанции (по своб.реквизитам)");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PAY_PERIOD, controller.getQrData().getPaymPeriod());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PAYMO_WIDGET_REQUEST && resultCode == PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED) {
            setResult(RESULT_PAID);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Does nothing unless the controller allows the status banner. When isFull is true it shows a
     * check icon tinted with the basic colour and the full-recognition text; otherwise it shows an
     * alert icon in the alert colour with the partial text.
     */
    private void showRecognitionStatus(boolean isFull) {
        if (controller.showRecognitionStatus()) {
            mStatusParent.setVisibility(View.VISIBLE);
            mStatusIcon.setImageResource(isFull ? R.drawable.ic_check : R.drawable.ic_alert);
            mStatusIcon.setColorFilter(ContextCompat.getColor(App.getContext(), isFull ? R.color.on_bkg_main_basic : R.color.alert_main), PorterDuff.Mode.SRC_ATOP);
            mStatusText.setText(isFull ? R.string.qr_receipt_recognised_full : R.string.qr_receipt_recognised_partial);
        }
    }

    @Override
    public void showQrReceipt(QrData qrData) {
        if (qrData.getSum() != null) {
            // The sum is shown as a price formatted with the pattern 0.00, which the focus handler
            // later strips back to a plain number.
            mReceiptSum.getEditText().setText(StringsHelper.getFormattedPrice(qrData.getSum().longValue(), "0.00", true));
        }
        if (!TextUtils.isEmpty(qrData.getFirstName())) {
            mReceiptPayerName.getEditText().setText(qrData.getFirstName());
        }
        if (!TextUtils.isEmpty(qrData.getLastName())) {
            mReceiptPayerSurname.getEditText().setText(qrData.getLastName());
        }
        if (!TextUtils.isEmpty(qrData.getMiddleName())) {
            mReceiptPayerPatronymic.getEditText().setText(qrData.getMiddleName());
        }
        if (!TextUtils.isEmpty(qrData.getPersAcc())) {
            mReceiptPayerLs.getEditText().setText(qrData.getPersAcc());
        }
        if (!TextUtils.isEmpty(qrData.getPaymPeriod())) {
            // The field gets a formatted month-and-year from getPaymPeriodDate, while the MMyy
            // string itself stays in QrData.
            mReceiptPayPeriod.getEditText().setText(DatesHelper.getFormattedMonthWithYear(qrData.getPaymPeriodDate()));
        }
        if (!TextUtils.isEmpty(qrData.getPayerAddress())) {
            mReceiptPayerAddress.getEditText().setText(qrData.getPayerAddress());
        }
        if (!TextUtils.isEmpty(qrData.getPurpose())) {
            mReceiptService.getEditText().setText(qrData.getPurpose());
        }

        if (!TextUtils.isEmpty(qrData.getRecipientName())) {
            mReceiptRecipient.getEditText().setText(qrData.getRecipientName());
        }
        if (!TextUtils.isEmpty(qrData.getPayeeINN())) {
            mReceiptRecipientInn.getEditText().setText(qrData.getPayeeINN());
        }
        if (!TextUtils.isEmpty(qrData.getPersonalAcc())) {
            mReceiptRecipientRs.getEditText().setText(qrData.getPersonalAcc());
        }
        if (!TextUtils.isEmpty(qrData.getBankName())) {
            mReceiptRecipientBankName.getEditText().setText(qrData.getBankName());
        }
        if (!TextUtils.isEmpty(qrData.getCorrespAcc())) {
            mReceiptRecipientBankKs.getEditText().setText(qrData.getCorrespAcc());
        }
        if (!TextUtils.isEmpty(qrData.getBic())) {
            mReceiptRecipientBankBic.getEditText().setText(qrData.getBic());
        }

        final boolean hasErrors = updateErrorFields();
        mSubmitButton.setEnabled(!hasErrors);

        showRecognitionStatus(!hasErrors);
    }

    @Override
    public void showPayScreen(QrData qrReceipt, String instanceUrl, PaymentInfo paymentInfo) {
        // Opened for a result under PAYMO_WIDGET_REQUEST, so onActivityResult receives the
        // widget's answer.
        PaymentQrWidgetActivity.open(this, qrReceipt, paymentInfo, instanceUrl, PAYMO_WIDGET_REQUEST);
    }

    @Override
    public void showConfigurationItem(List<ConfigurationItem> configurationItems) {
        mUserAddressesHint.setVisibility(View.VISIBLE);
        mUserAddressesAnchor.setVisibility(View.VISIBLE);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            mUserAddressesAnchor.removeAllViews();
            for (ConfigurationItem configurationItem : configurationItems) {
                final View addressItemView = inflater.inflate(R.layout.item_user_address, null);
                if (configurationItem.getAddress() != null) {
                    ((TextView) addressItemView.findViewById(ru.velrefen.nvs.android.R.id.address)).setText(configurationItem.getAddress().getLocation());
                }
                // Tapping a row copies the item's location into the address field and its account
                // number into the personal account field, each only when present; the watcher then
                // revalidates.
                addressItemView.setOnClickListener(v -> {
                    if (configurationItem.getAddress() != null) {
                        mReceiptPayerAddress.getEditText().setText(configurationItem.getAddress().getLocation());
                    }
                    if (configurationItem.getPersonalAccount() != null) {
                        mReceiptPayerLs.getEditText().setText(configurationItem.getPersonalAccount().getNumber());
                    }
                });
                // Inserting at index 0 puts each row above the earlier ones, so the list appears
                // reversed: items A, B, C show as C, B, A.
                mUserAddressesAnchor.addView(addressItemView, 0);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_new_receipt;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    private void loadPaymoKey() {
        // Reached only after validation passes; the controller gets the QrData filled from the
        // form.
        controller.loadPaymoKey(getQrReceipt());
    }

    private QrData getQrReceipt() {
        // Writes the form into the controller's own QrData and returns that same object, so the
        // pay period set by the date picker goes along with it.
        final QrData qrData = controller.getQrData();
        qrData.setSum(getSum());
        qrData.setLastName(mReceiptPayerSurname.getEditText().getText().toString());
        qrData.setFirstName(mReceiptPayerName.getEditText().getText().toString());
        qrData.setMiddleName(mReceiptPayerPatronymic.getEditText().getText().toString());
        qrData.setPersAcc(mReceiptPayerLs.getEditText().getText().toString());
        qrData.setPayerAddress(mReceiptPayerAddress.getEditText().getText().toString());
        String service = mReceiptService.getEditText().getText().toString();
        // The qr_receipt_service_nds string is added after a space only if the service text does
        // not already contain it, so submitting again does not add it twice.
        if (!service.contains(getString(R.string.qr_receipt_service_nds))) {
            service = service + " " + getString(R.string.qr_receipt_service_nds);
        }
        qrData.setPurpose(service);
        qrData.setRecipientName(mReceiptRecipient.getEditText().getText().toString());
        qrData.setPayeeINN(mReceiptRecipientInn.getEditText().getText().toString());
        qrData.setPersonalAcc(mReceiptRecipientRs.getEditText().getText().toString());
        qrData.setBankName(mReceiptRecipientBankName.getEditText().getText().toString());
        qrData.setCorrespAcc(mReceiptRecipientBankKs.getEditText().getText().toString());
        qrData.setBic(mReceiptRecipientBankBic.getEditText().getText().toString());
        return qrData;
    }

    // Entered sum in minor units (kopecks)
    private long getSum() {
        // Parses the cleaned text as a double and scales it by 100 with rounding, so 1234.50 gives
        // 123450. Text with two dots, such as 1.2.3, cannot be parsed and gives 0, which
        // validation rejects as a non-positive sum.
        final String textSum = getRawSum();
        double result;
        try {
            result = Double.parseDouble(textSum);
        } catch (NumberFormatException e) {
            return 0;
        }
        return Math.round(result * 100);
    }

    private String getRawSum() {
        // Commas become dots first, then every character that is not a digit or a dot is removed,
        // so spaces and currency signs disappear; 1 234,50 becomes 1234.50.
        return mReceiptSum.getEditText().getText().toString().replaceAll(",", ".").replaceAll("[^\\d.]", "");
    }

    private void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus triggers validation; gaining focus leaves error marks as they were.
        if (!hasFocus) {
            final boolean hasErrors = updateErrorFields();
            mSubmitButton.setEnabled(!hasErrors);
        }
    }

    /**
     * Runs every check without stopping at the first failure, so all errors appear together, and
     * returns true if any check failed. A failing field gets its error text, and a passing one has
     * its error display switched off. Lengths count characters of any kind, and the bank name is
     * not checked.
     */
    private boolean updateErrorFields() {
        boolean hasErrors = false;

        // A sum of zero or less fails, and that includes unparseable text, because getSum returns
        // 0 for it.
        if (getSum() <= 0) {
            mReceiptSum.setError(getString(R.string.qr_receipt_error_sum));
            hasErrors = true;
        } else {
            mReceiptSum.setErrorEnabled(false);
        }

        final Editable payerName = mReceiptPayerName.getEditText().getText();
        if (TextUtils.isEmpty(payerName)) {
            mReceiptPayerName.setError(getString(R.string.required_field_error));
            hasErrors = true;
        } else if (payerName.length() < 2) {
            mReceiptPayerName.setError(getString(R.string.field_too_short_error));
            hasErrors = true;
        } else {
            mReceiptPayerName.setErrorEnabled(false);
        }

        final Editable payerSurname = mReceiptPayerSurname.getEditText().getText();
        if (TextUtils.isEmpty(payerSurname)) {
            mReceiptPayerSurname.setError(getString(R.string.required_field_error));
            hasErrors = true;
        } else if (payerSurname.length() < 2) {
            mReceiptPayerSurname.setError(getString(R.string.field_too_short_error));
            hasErrors = true;
        } else {
            mReceiptPayerSurname.setErrorEnabled(false);
        }

        final Editable payerPatronymic = mReceiptPayerPatronymic.getEditText().getText();
        // The patronymic is optional: empty passes, but a single character fails.
        if (!TextUtils.isEmpty(payerPatronymic) && payerPatronymic.length() < 2) {
            mReceiptPayerPatronymic.setError(getString(R.string.field_too_short_error));
            hasErrors = true;
        } else {
            mReceiptPayerPatronymic.setErrorEnabled(false);
        }

        if (TextUtils.isEmpty(mReceiptPayerLs.getEditText().getText())) {
            mReceiptPayerLs.setError(getString(R.string.required_field_error));
            hasErrors = true;
        } else {
            mReceiptPayerLs.setErrorEnabled(false);
        }

        if (TextUtils.isEmpty(mReceiptPayPeriod.getEditText().getText())) {
            mReceiptPayPeriod.setError(getString(R.string.required_field_error));
            hasErrors = true;
        } else {
            mReceiptPayPeriod.setErrorEnabled(false);
        }

        if (TextUtils.isEmpty(mReceiptPayerAddress.getEditText().getText())) {
            mReceiptPayerAddress.setError(getString(R.string.required_field_error));
            hasErrors = true;
        } else {
            mReceiptPayerAddress.setErrorEnabled(false);
        }

        if (TextUtils.isEmpty(mReceiptService.getEditText().getText())) {
            mReceiptService.setError(getString(R.string.required_field_error));
            hasErrors = true;
        } else {
            mReceiptService.setErrorEnabled(false);
        }

        if (TextUtils.isEmpty(mReceiptRecipient.getEditText().getText())) {
            mReceiptRecipient.setError(getString(R.string.required_field_error));
            hasErrors = true;
        } else {
            mReceiptRecipient.setErrorEnabled(false);
        }

        // The recipient INN must be exactly 10 characters, both accounts below exactly 20, and the
        // BIC exactly 9; an empty field fails these checks as well.
        if (mReceiptRecipientInn.getEditText().getText().length() != 10) {
            mReceiptRecipientInn.setError(getString(R.string.qr_receipt_inn_error));
            hasErrors = true;
        } else {
            mReceiptRecipientInn.setErrorEnabled(false);
        }

        if (mReceiptRecipientRs.getEditText().getText().length() != 20) {
            mReceiptRecipientRs.setError(getString(R.string.qr_receipt_error_order));
            hasErrors = true;
        } else {
            mReceiptRecipientRs.setErrorEnabled(false);
        }

        if (mReceiptRecipientBankKs.getEditText().getText().length() != 20) {
            mReceiptRecipientBankKs.setError(getString(R.string.qr_receipt_error_order));
            hasErrors = true;
        } else {
            mReceiptRecipientBankKs.setErrorEnabled(false);
        }

        if (mReceiptRecipientBankBic.getEditText().getText().length() != 9) {
            mReceiptRecipientBankBic.setError(getString(R.string.qr_receipt_bik_error));
            hasErrors = true;
        } else {
            mReceiptRecipientBankBic.setErrorEnabled(false);
        }

        return hasErrors;
    }
}
