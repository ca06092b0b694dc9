/*
 * Drives the finance section's invoice list through Robolectric. openBills from FinanceTest opens
 * the main screen on bills, and invoices switches its pager to the list. Tapping a row or its pay
 * button leads to InvoiceInfoActivity, InvoicePaymentActivity and the payment widget. Outcomes are
 * checked on screen and in StandInServer's data, which invoice reads back.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.velrefen.FinanceTest.layout;
import static ru.velrefen.FinanceTest.openBills;
import static ru.velrefen.FinanceTest.page;
import static ru.velrefen.FinanceTest.pager;
import static ru.velrefen.FinanceTest.payOnPage;
import static ru.velrefen.FinanceTest.row;
import static ru.velrefen.FinanceTest.texts;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.velrefen.fragments.ActualInvoicesFragment;
import ru.velrefen.screens.invoice.info.InvoiceInfoActivity;
import ru.velrefen.screens.invoice.payment.InvoicePaymentActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.screens.payment_widget.invoice.PaymentInvoiceWidgetActivity;
import ru.velrefen.screens.pdf_viewer.PdfViewerActivity;
import ru.velrefen.standin.FinanceApi;
import ru.velrefen.standin.StandInServer;

/** Finance: invoices for additional services, their details and payment (job 8). */
@RunWith(RobolectricTestRunner.class)
public class InvoicesTest extends AppRun {

    @Test
    public void invoiceIsViewedAndPaid() throws Exception {
        MainActivity main = openBills();
        RecyclerView list = invoices(main);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Декабрь 2026") && shown.contains("Октябрь 2026") && shown.contains("А-302"));

        row(list, "А-301").performClick();
        // The intent is captured as well as launched, because it is needed again below as the
        // request intent when the info activity's result is handed back to main.
        Intent infoIntent = nextIntent(InvoiceInfoActivity.class);
        InvoiceInfoActivity info = launch(InvoiceInfoActivity.class, infoIntent);
        RecyclerView lines = info.findViewById(R.id.recycler_view);
        // More than two items must be present before texts are read; layoutOf then lays the list
        // out so its item views exist to be searched.
        waitUntil(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() > 2);
        assertTrue(texts(layoutOf(lines)).contains("Замена смесителя"));

        layoutOf(lines).findViewById(R.id.month_receipt).performClick();
        InvoicePaymentActivity payment = next(InvoicePaymentActivity.class);
        // The payment form opens with the invoice's sum already filled in, 1500 for this invoice.
        assertEquals("1500", ((EditText) payment.findViewById(R.id.new_payment_value)).getText().toString());
        FinanceApi.payNextPayment();
        payment.findViewById(R.id.confirm_payment_button).performClick();
        // payOnPage returns the widget's result code for this payment; on success the form is also
        // finishing.
        assertEquals(PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED, payOnPage(payment, PaymentInvoiceWidgetActivity.class));
        assertTrue(payment.isFinishing());
        // The server's record now shows invoice 301 as paid.
        assertEquals("PAID", invoice(301).get("status").getAsString());

        // Robolectric does not route the info activity's result to main by itself, so it is
        // delivered here with the captured intent; afterwards the row's pay button must stop being
        // visible.
        shadowOf(main).receiveResult(infoIntent, shadowOf(info).getResultCode(), null);
        waitUntil(() -> row(invoices(main), "А-301").findViewById(R.id.invoice_payment).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void invoiceAttachmentOpensAsPdf() {
        MainActivity main = openBills();
        row(invoices(main), "А-303").performClick();
        InvoiceInfoActivity info = next(InvoiceInfoActivity.class);
        RecyclerView lines = info.findViewById(R.id.recycler_view);
        waitUntil(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() > 2);
        layout(lines);
        lines.findViewById(R.id.attachment).performClick();
        // The viewer gets the bill's PDF address: the server address with invoice id 303 in the
        // path, as openPdf from PaymentsTest reports it.
        assertEquals(StandInServer.INSTANCE_URL + "/api/api/billing/bills/303.pdf", PaymentsTest.openPdf(next(PdfViewerActivity.class)));
    }

    /** A paid invoice has no pay button; a waiting one is paid from the list with its fixed sum. */
    @Test
    public void onlyWaitingInvoicesArePaidFromTheList() {
        MainActivity main = openBills();
        RecyclerView list = invoices(main);
        assertEquals(android.view.View.GONE, row(list, "А-302").findViewById(R.id.invoice_payment).getVisibility());
        row(list, "А-303").findViewById(R.id.invoice_payment).performClick();
        InvoicePaymentActivity payment = next(InvoicePaymentActivity.class);
        EditText sum = payment.findViewById(R.id.new_payment_value);
        // A waiting invoice's sum is fixed: 1200 is filled in, and with no key listener the field
        // can't be typed into.
        assertEquals("1200", sum.getText().toString());
        assertEquals(null, sum.getKeyListener());
    }

    // ---- helpers

    static RecyclerView invoices(MainActivity main) {
        // Opens the second page of the finance pager and waits for ActualInvoicesFragment and at
        // least four list items. It then lays the list out so rows can be found among its child
        // views; callers must have opened bills first.
        pager(main).setCurrentItem(1);
        waitUntil(() -> page(main) instanceof ActualInvoicesFragment);
        RecyclerView list = page(main).requireView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        layout(list);
        return list;
    }

    /**
     * Lays out and returns the same list, so it can go straight into texts or a search.
     */
    static RecyclerView layoutOf(RecyclerView list) {
        layout(list);
        return list;
    }

    /**
     * Linear search of the server's invoices array by numeric id. The element itself is returned,
     * so it reflects later changes; an unknown id fails the test.
     */
    static JsonObject invoice(long id) {
        for (JsonElement e : StandInServer.data().getAsJsonArray("invoices")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no invoice " + id);
    }
}
