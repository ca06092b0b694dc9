package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.velrefen.FinanceTest.last;
import static ru.velrefen.FinanceTest.layout;
import static ru.velrefen.FinanceTest.openBills;
import static ru.velrefen.FinanceTest.page;
import static ru.velrefen.FinanceTest.pager;
import static ru.velrefen.FinanceTest.payOnPage;
import static ru.velrefen.FinanceTest.row;
import static ru.velrefen.FinanceTest.texts;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.retrofit.RetrofitManager;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.screens.payment_widget.qr.PaymentQrWidgetActivity;
import ru.velrefen.screens.qr.QrReceiptActivity;
import ru.velrefen.screens.qr.button.QrButtonFragment;
import ru.velrefen.screens.qr.new_receipt.QrNewReceiptActivity;
import ru.velrefen.screens.qr.payments.QrPaymentsListActivity;
import ru.velrefen.screens.qr.scanner.QrScannerActivity;
import ru.velrefen.standin.FinanceApi;
import ru.velrefen.standin.StandInServer;

/** Finance: QR payments, the list, one receipt, a new one scanned or typed, and paying it (job 9). */
@RunWith(RobolectricTestRunner.class)
public class QrPaymentsTest extends AppRun {

    /**
     * Pipe-separated key=value receipt after the ST00012 header. The tests expect PayeeINN and
     * persAcc to fill the form, and Sum to be in kopecks: 245000 / 100 shows as 2450.00 ₽.
     */
    static final String RECEIPT = "ST00012|Name=ООО «Теплосеть»|PersonalAcc=40702810300000054321|BankName=ПАО «Банк Пример»"
            + "|BIC=044525225|CorrespAcc=30101810400000000225|PayeeINN=7705556667|persAcc=ТС-12-5|lastName=Иванов"
            + "|firstName=Иван|middleName=Петрович|payerAddress=г. Москва, ул. Садовая, д. 5, кв. 12|Purpose=Отопление"
            + "|paymPeriod=1126|Sum=245000";

    @Test
    public void recentPaymentsTheListAndOneReceipt() {
        MainActivity main = openBills();
        RecyclerView recent = qrTab(main);
        // Each assertTrue gets the shown text as its message, so a failure prints what the list
        // actually held.
        String shown = texts(recent);
        // The tab holds only a short recent list, so the 1200.00 ₽ entry must be absent from it.
        assertTrue(shown, shown.contains("1520.40 ₽") && shown.contains("2310.75 ₽") && !shown.contains("1200.00 ₽"));

        row(recent, "980.00 ₽").performClick();
        QrReceiptActivity receipt = next(QrReceiptActivity.class);
        String details = visibleTexts(receipt);
        assertTrue(details, details.contains("ООО «Водоканал-Сервис»") && details.contains("7701234567") && details.contains("Ноябрь 2026"));

        // The show-all link is found by searching the RecyclerView's children, so it is laid out
        // as one of the list's rows rather than in the fragment around it.
        recent.findViewById(R.id.show_all_qr_payments).performClick();
        QrPaymentsListActivity all = next(QrPaymentsListActivity.class);
        RecyclerView list = all.findViewById(R.id.recycler_view);
        // The full list loads in pages; waiting for at least 10 items makes sure the first page is
        // in before scrolling.
        waitUntil(() -> list.getAdapter().getItemCount() >= 10);
        // Scrolling far past the end asks for the next page, and the wait holds while the count is
        // exactly 11.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() != 11);
        String all12 = texts(layoutOf(list));
        // These amounts are spread across the history, so all three appear only once the scroll
        // has loaded more.
        assertTrue(all12, all12.contains("1415.00 ₽") && all12.contains("1520.40 ₽") && all12.contains("1105.60 ₽"));
    }

    @Test
    public void scannedReceiptIsPaid() throws Exception {
        MainActivity main = openBills();
        QrButtonFragment tab = (QrButtonFragment) qrTabFragment(main);
        // The camera permission is granted up front, so tapping the QR button can start the
        // scanner directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tab.requireView().findViewById(R.id.qr_button).performClick();
        // nextIntent captures the started intent without building the activity. launch creates the
        // scanner from that intent, and the same intent is later handed back to main with
        // receiveResult.
        Intent scannerIntent = nextIntent(QrScannerActivity.class);
        QrScannerActivity scanner = launch(QrScannerActivity.class, scannerIntent);
        scanner.handleResult(scan(RECEIPT));
        Intent formIntent = nextIntent(QrNewReceiptActivity.class);
        QrNewReceiptActivity form = launch(QrNewReceiptActivity.class, formIntent);
        // The form fills itself from the parsed receipt asynchronously, so the test waits for the
        // INN before reading the other fields.
        waitUntil(() -> field(form, R.id.qr_receipt_inn).equals("7705556667"));
        assertEquals("ТС-12-5", field(form, R.id.qr_receipt_ls));
        assertEquals("2450.00 ₽", field(form, R.id.qr_receipt_sum));
        assertTrue(form.findViewById(R.id.pay_button).isEnabled());

        FinanceApi.payNextPayment();
        form.findViewById(R.id.pay_button).performClick();
        assertEquals(PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED, payOnPage(form, PaymentQrWidgetActivity.class));
        assertEquals(QrNewReceiptActivity.RESULT_PAID, shadowOf(form).getResultCode());
        // Results are passed up the chain by hand: the form's RESULT_PAID goes to the scanner,
        // which finishes with its own code, and that code goes on to main.
        shadowOf(scanner).receiveResult(formIntent, QrNewReceiptActivity.RESULT_PAID, null);
        assertEquals(15458, shadowOf(scanner).getResultCode());
        shadowOf(main).receiveResult(scannerIntent, 15458, null);
        // Once main gets the result, the tab reloads and must list the new payment.
        waitUntil(() -> texts(layoutOf(tab.requireView().findViewById(R.id.recycler_view))).contains("2450.00 ₽"));
        // The server's last recorded payment carries the scanned PayeeINN as companyData.itn.
        assertEquals("7705556667", last("payments").getAsJsonObject("companyData").get("itn").getAsString());
    }

    /** Typed by hand: the recipient's INN (10), accounts (20) and BIC (9) are checked before paying. */
    @Test
    public void typedReceiptChecksInnAccountsAndBic() {
        MainActivity main = openBills();
        // The hand-input link opens the form with the INN 7709876543 already filled in; the test
        // waits for it before editing.
        qrTabFragment(main).requireView().findViewById(R.id.qr_hand_input_link).performClick();
        QrNewReceiptActivity form = next(QrNewReceiptActivity.class);
        waitUntil(() -> field(form, R.id.qr_receipt_inn).equals("7709876543"));
        setField(form, R.id.qr_receipt_sum, "1500");
        setField(form, R.id.qr_receipt_ls, "100200301");
        setField(form, R.id.qr_receipt_address, "г. Москва, ул. Садовая, д. 5, кв. 12");
        // Sum, account and address complete the form, so the pay button turns on.
        waitUntil(() -> form.findViewById(R.id.pay_button).isEnabled());

        // Nine digits instead of ten turns the button off and shows the INN error.
        setField(form, R.id.qr_receipt_inn, "770987654");
        assertFalse(form.findViewById(R.id.pay_button).isEnabled());
        assertEquals(form.getString(R.string.qr_receipt_inn_error), error(form, R.id.qr_receipt_inn));
        setField(form, R.id.qr_receipt_inn, "7709876543");
        // Nineteen digits instead of twenty.
        setField(form, R.id.qr_receipt_rs, "4070281050000006789");
        assertEquals(form.getString(R.string.qr_receipt_error_order), error(form, R.id.qr_receipt_rs));
        setField(form, R.id.qr_receipt_rs, "40702810500000067890");
        // Eight digits instead of nine; the button stays off until the BIC is valid.
        setField(form, R.id.qr_receipt_bank_bik, "04452522");
        assertEquals(form.getString(R.string.qr_receipt_bik_error), error(form, R.id.qr_receipt_bank_bik));
        assertFalse(form.findViewById(R.id.pay_button).isEnabled());
        setField(form, R.id.qr_receipt_bank_bik, "044525225");
        assertTrue(form.findViewById(R.id.pay_button).isEnabled());
        // Fixing the INN clears its earlier error instead of leaving it on the field.
        assertNull(error(form, R.id.qr_receipt_inn));
    }

    /** Without sign-in the widget comes from the instance the router names, and stays unpaid. */
    @Test
    public void receiptIsPaidWithoutLoginThroughTheRouter() throws Exception {
        // Points the repository at the instance URL and rebuilds Retrofit, so calls reach that
        // server with no resident signed in.
        LocalRepository.getInstance().setEndpoint(StandInServer.INSTANCE_URL);
        RetrofitManager.initRetrofit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The scanner is started directly with the payment source, not from the main screen.
        QrScannerActivity scanner = launch(QrScannerActivity.class, new Intent(RuntimeEnvironment.getApplication(), QrScannerActivity.class)
                .putExtra(QrScannerActivity.EXTRA_SOURCE, QrScannerActivity.SOURCE_PAYMENT));
        scanner.handleResult(scan(RECEIPT));
        QrNewReceiptActivity form = next(QrNewReceiptActivity.class);
        assertTrue(form.findViewById(R.id.pay_button).isEnabled());
        form.findViewById(R.id.pay_button).performClick();
        // payNextPayment is not called this time, so the widget ends with RESULT_PAYMENT_FAILED.
        assertEquals(PaymentBaseWidgetActivity.RESULT_PAYMENT_FAILED, payOnPage(form, PaymentQrWidgetActivity.class));
        // The widget payment made without sign-in carries no residentId, and its type is
        // OPEN_REQUISITES.
        assertFalse(last("widgetPayments").has("residentId"));
        assertEquals("OPEN_REQUISITES", last("widgetPayments").get("paymentType").getAsString());
    }

    // ---- helpers

    /** A QR image of the receipt text, made and decoded by zxing, as the camera's scanner would hand it on. */
    static Result scan(String text) throws Exception {
        // UTF-8 on both encode and decode keeps the Cyrillic fields intact through the round trip.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            // Row-major ARGB: each set module becomes opaque black and each clear module opaque
            // white, which is the layout RGBLuminanceSource reads.
            for (int x = 0; x < matrix.getWidth(); x++) pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels)));
        return new MultiFormatReader().decode(image, Map.of(DecodeHintType.CHARACTER_SET, "UTF-8"));
    }

    static androidx.fragment.app.Fragment qrTabFragment(MainActivity main) {
        // Index 2 of the main pager is the QR tab; the wait covers the fragment being attached
        // after the page change.
        pager(main).setCurrentItem(2);
        waitUntil(() -> page(main) instanceof QrButtonFragment);
        return page(main);
    }

    static RecyclerView qrTab(MainActivity main) {
        RecyclerView list = qrTabFragment(main).requireView().findViewById(R.id.recycler_view);
        // More than three rows means the recent payments have loaded. The layout call then creates
        // row views for texts and row to search.
        waitUntil(() -> list.getAdapter().getItemCount() > 3);
        layout(list);
        return list;
    }

    static RecyclerView layoutOf(View list) {
        // The view must be a RecyclerView, or the cast throws.
        layout((RecyclerView) list);
        return (RecyclerView) list;
    }

    static String field(QrNewReceiptActivity form, int id) {
        // The id must name the TextInputLayout, not its inner EditText.
        return ((TextInputLayout) form.findViewById(id)).getEditText().getText().toString();
    }

    /**
     * The assertions right after each call rely on the form reacting to the new text at once.
     */
    static void setField(QrNewReceiptActivity form, int id, String value) {
        ((TextInputLayout) form.findViewById(id)).getEditText().setText(value);
    }

    static String error(QrNewReceiptActivity form, int id) {
        CharSequence error = ((TextInputLayout) form.findViewById(id)).getError();
        // Null when no error is set, so assertNull can confirm that a field's error was cleared.
        return error == null ? null : error.toString();
    }
}
