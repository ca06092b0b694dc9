/*
 * Exercises the finance screens of an address end to end: receipt lists and their PDFs, the
 * payment history with charges and tariffs, repeating a payment, auto-payment, and receipt
 * delivery by e-mail or post. Tests begin at the bills tab through openBills from FinanceTest and
 * pick a debt row by its amount, "-4120.50 ₽" for utilities and "-1250.00 ₽" for repair. They
 * assert both on the texts of the laid-out lists and on the JSON of account 501 that StandInServer
 * holds. Receipt months are computed relative to today with back, month and yyyyMM, so the
 * expected rows and URLs follow the current date. openPdf completes the download a PDF viewer asks
 * for and returns its URL for comparison.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.velrefen.FinanceTest.account;
import static ru.velrefen.FinanceTest.debtRow;
import static ru.velrefen.FinanceTest.editText;
import static ru.velrefen.FinanceTest.layout;
import static ru.velrefen.FinanceTest.openBills;
import static ru.velrefen.FinanceTest.payOnPage;
import static ru.velrefen.FinanceTest.properties;
import static ru.velrefen.FinanceTest.row;
import static ru.velrefen.FinanceTest.summary;
import static ru.velrefen.FinanceTest.summaryList;
import static ru.velrefen.FinanceTest.texts;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import ru.velrefen.activities.AisReceiptPdfViewerActivity;
import ru.velrefen.activities.PaymentsTariffInfoActivity;
import ru.velrefen.activities.RepairPaymentsActivity;
import ru.velrefen.activities.RepairReceiptsActivity;
import ru.velrefen.activities.UtilitiesPaymentsActivity;
import ru.velrefen.activities.UtilitiesReceiptsActivity;
import ru.velrefen.dialogs.YesNoExtendedDialog;
import ru.velrefen.fragments.PaymentBottomFragment;
import ru.velrefen.screens.bottom_autopayment.BottomAutoPaymentFragment;
import ru.velrefen.screens.bottom_email_autopayment.BottomEmailAutoPaymentFragment;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.screens.payment_widget.single_utilities.PaymentSingleUtilitiesWidgetActivity;
import ru.velrefen.screens.pdf_viewer.PdfViewerActivity;
import ru.velrefen.screens.summary.SummarySettingsEmailFragment;
import ru.velrefen.standin.FinanceApi;
import ru.velrefen.standin.StandInServer;

/** Finance: receipts, payment history, auto-payment and receipt delivery of an address (jobs 4-7). */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest extends AppRun {

    @Test
    public void receiptsArePagedAndOpenAsPdf() {
        // With this property false, the receipts button opens the app's own paged list; the next
        // test leaves it unset and gets a month list instead.
        properties().addProperty("isAccountSystemIntegrationEnable", false);
        MainActivity main = openBills();
        debtRow(summaryList(main), "-4120.50 ₽").findViewById(R.id.receipts_button).performClick();
        UtilitiesReceiptsActivity receipts = next(UtilitiesReceiptsActivity.class);
        RecyclerView list = receipts.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() > 10);
        // Laying the list out between the two waits is what lets further rows load; the second
        // wait then needs at least 13 + 3 = 16 rows.
        layout(list);
        waitUntil(() -> list.getAdapter().getItemCount() >= 13 + 3);
        String shown = texts(layoutOf(list));
        // back(1) and back(13) are exactly twelve months apart, so their years always differ and
        // the list must show both years.
        assertTrue(shown, shown.contains(String.valueOf(back(1).getYear())) && shown.contains(String.valueOf(back(13).getYear())));

        // Rows are found by their caption, "Квитанция за" plus the Russian month name and year of
        // last month.
        row(list, "Квитанция за " + month(back(1))).findViewById(R.id.receipt_link).performClick();
        PdfViewerActivity pdf = next(PdfViewerActivity.class);
        // The expected URL ends with account 501, the service type and the month as yyyyMM.
        assertEquals(StandInServer.INSTANCE_URL + "/api/images/receipts/receipt-501-UTILITIES-" + yyyyMM(back(1)), openPdf(pdf));
    }

    @Test
    public void receiptOfAChosenMonthComesFromTheAccountSystem() {
        MainActivity main = openBills();
        debtRow(summaryList(main), "-1250.00 ₽").findViewById(R.id.receipts_button).performClick();
        // Here the receipts button does not start an activity; it fills a month list inside the
        // summary fragment, whose rows load asynchronously.
        RecyclerView months = summary(main).requireView().findViewById(R.id.list);
        waitUntil(() -> months.getAdapter() != null && months.getAdapter().getItemCount() > 20);
        // Rows show the month name with a capital first letter, while "LLLL" gives it in lower
        // case, so only the first character is upper-cased.
        row(months, Character.toUpperCase(month(back(2)).charAt(0)) + month(back(2)).substring(1)).performClick();
        AisReceiptPdfViewerActivity pdf = next(AisReceiptPdfViewerActivity.class);
        String url = openPdf(pdf);
        // The date parameter begins with the YearMonth as yyyy-MM followed by "-", and the repair
        // row adds serviceType=REPAIR.
        assertTrue(url, url.startsWith(StandInServer.INSTANCE_URL + "/api/api/personal_account/receipts_by_period/501?date=" + back(2) + "-"));
        assertTrue(url, url.endsWith("&serviceType=REPAIR"));
    }

    /** The repair row opens the repair payments and the repair receipts, not the utilities ones. */
    @Test
    public void repairRowOpensRepairPaymentsAndReceipts() {
        properties().addProperty("isAccountSystemIntegrationEnable", false);
        MainActivity main = openBills();
        // The top of the repair row opens the repair payments, while its receipts button opens the
        // repair receipts.
        debtRow(summaryList(main), "-1250.00 ₽").findViewById(R.id.top_container).performClick();
        RepairPaymentsActivity payments = next(RepairPaymentsActivity.class);
        RecyclerView history = payments.findViewById(R.id.recycler_view_detail);
        payments.findViewById(R.id.btnPayments).performClick();
        waitUntil(() -> texts(layoutOf(history)).contains("1250.00 ₽"));
        // "3980.00 ₽" is a utilities payment and must not appear in the repair history.
        assertFalse(texts(history).contains("3980.00 ₽"));

        // MainActivity is still alive behind the repair screen, so its summary row can be tapped
        // again.
        debtRow(summaryList(main), "-1250.00 ₽").findViewById(R.id.receipts_button).performClick();
        RepairReceiptsActivity receipts = next(RepairReceiptsActivity.class);
        RecyclerView list = receipts.findViewById(R.id.recycler_view);
        // Waits until the third month back is listed, so the list has loaded before last month's
        // receipt is opened.
        waitUntil(() -> texts(layoutOf(list)).contains("Квитанция за " + month(back(3))));
        row(list, "Квитанция за " + month(back(1))).findViewById(R.id.receipt_link).performClick();
        assertEquals(StandInServer.INSTANCE_URL + "/api/images/receipts/receipt-501-REPAIR-" + yyyyMM(back(1)), openPdf(next(PdfViewerActivity.class)));
    }

    @Test
    public void paymentHistoryWithChargesTariffsAndRepeat() throws Exception {
        // Tariffs must be enabled for the tariff tab used below.
        properties().addProperty("isTariffsEnabled", true);
        UtilitiesPaymentsActivity payments = openPayments();
        RecyclerView bottom = payments.findViewById(R.id.recycler_view_detail);
        layout(bottom);
        String history = texts(bottom);
        assertTrue(history, history.contains("3980.00 ₽") && history.contains("800.00 ₽") && history.contains("Отклонён"));
        // The repair payment of "1250.00 ₽" must stay out of the utilities history.
        assertFalse(history, history.contains("1250.00 ₽"));

        payments.findViewById(R.id.btnDetail).performClick();
        waitUntil(() -> texts(layoutOf(bottom)).contains("939.26"));
        // Expanding the charge row shows its tariff lines, and the line labelled "1043.62" opens
        // the tariff info screen.
        row(bottom, "939.26, руб.").findViewById(R.id.btnArrow).performClick();
        row(bottom, R.id.labelDescriptionTariff, "1043.62").performClick();
        next(PaymentsTariffInfoActivity.class);

        payments.findViewById(R.id.btnTariff).performClick();
        waitUntil(() -> texts(layoutOf(bottom)).toLowerCase().contains("содержание жилого помещения"));
        row(bottom, "38.5 ").findViewById(R.id.btnArrow).performClick();
        // Expanding the "38.5 " tariff row must bring the list to exactly 6 items.
        waitUntil(() -> layoutOf(bottom).getAdapter().getItemCount() == 6);

        payments.findViewById(R.id.btnPayments).performClick();
        row(layoutOf(bottom), "3980.00 ₽").findViewById(R.id.repeat_button).performClick();
        // The repeat button opens a bottom sheet, found by its tag, that is prefilled with the
        // amount without kopecks.
        PaymentBottomFragment sheet = (PaymentBottomFragment) payments.getSupportFragmentManager().findFragmentByTag("PAYMENT_BOTTOM_TAG");
        waitUntil(() -> "3980".equals(editText(sheet)));
        // FinanceApi is set before the confirm click so the payment page can finish; payOnPage
        // returns that page's result code.
        FinanceApi.payNextPayment();
        sheet.requireView().findViewById(R.id.confirm_payment_button).performClick();
        assertEquals(PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED, payOnPage(payments, PaymentSingleUtilitiesWidgetActivity.class));
        RecyclerView top = payments.findViewById(R.id.recycler_view);
        waitUntil(() -> texts(layoutOf(top)).contains("-140.50"));
        // After the payment the balance shows "-140.50" and the history lists "3980.00 ₽" twice;
        // splitting on it with limit -1 gives three parts for two occurrences.
        waitUntil(() -> texts(layoutOf(bottom)).split("3980.00 ₽", -1).length == 3);
    }

    @Test
    public void autoPaymentOnWithEmailThenOff() {
        UtilitiesPaymentsActivity payments = openPayments();
        RecyclerView bottom = payments.findViewById(R.id.recycler_view_detail);
        // Switching on is checked through the account JSON: its status becomes
        // WAITING_FOR_RECALCULATION and the row then shows the account's e-mail.
        row(bottom, "Счета будут оплачиваться автоматически").findViewById(R.id.switch_button).performClick();
        waitUntil(() -> "WAITING_FOR_RECALCULATION".equals(autoPayment().get("status").getAsString()));
        waitUntil(() -> texts(layoutOf(bottom)).contains("ivanov@example.com"));

        row(bottom, "ivanov@example.com").findViewById(R.id.edit_email_button).performClick();
        // The e-mail sheet is placed in R.id.sliding_parent, so it is found by container id and
        // not by tag.
        BottomEmailAutoPaymentFragment email = (BottomEmailAutoPaymentFragment) payments.getSupportFragmentManager().findFragmentById(R.id.sliding_parent);
        ((EditText) email.requireView().findViewById(R.id.autopayment_email_input)).setText("ivan.pay@example.com");
        email.requireView().findViewById(R.id.save_button).performClick();
        waitUntil(() -> "ivan.pay@example.com".equals(autoPayment().get("email").getAsString()));
        waitUntil(() -> texts(layoutOf(bottom)).contains("ivan.pay@example.com"));

        row(bottom, "ivan.pay@example.com").findViewById(R.id.switch_button).performClick();
        // Switching off first asks for confirmation in a YesNoExtendedDialog; the status becomes
        // STOPPED only after yes.
        waitUntil(() -> payments.getSupportFragmentManager().findFragmentByTag(YesNoExtendedDialog.TAG) != null);
        DialogFragment confirm = (DialogFragment) payments.getSupportFragmentManager().findFragmentByTag(YesNoExtendedDialog.TAG);
        confirm.requireView().findViewById(R.id.yes_button).performClick();
        waitUntil(() -> "STOPPED".equals(autoPayment().get("status").getAsString()));
    }

    /** With the MOE payment toggle, switching on asks for the auto-payment's e-mail first. */
    @Test
    public void moeAutoPaymentAsksForEmail() {
        StandInServer.setToggle("payment_moe_v1", true);
        UtilitiesPaymentsActivity payments = openPayments();
        RecyclerView bottom = payments.findViewById(R.id.recycler_view_detail);
        // The list is laid out so that its switch exists in the view tree before findViewById
        // looks for it.
        layout(bottom);
        bottom.findViewById(R.id.switch_button).performClick();
        BottomAutoPaymentFragment sheet = (BottomAutoPaymentFragment) payments.getSupportFragmentManager().findFragmentByTag("AUTO_PAYMENT_BOTTOM_TAG");
        ((EditText) sheet.requireView().findViewById(R.id.autopayment_email_input)).setText("not an e-mail");
        sheet.requireView().findViewById(R.id.save_button).performClick();
        // An invalid address must leave auto-payment STOPPED; the check comes straight after the
        // click, with no wait.
        assertEquals("STOPPED", autoPayment().get("status").getAsString());
        ((EditText) sheet.requireView().findViewById(R.id.autopayment_email_input)).setText("ivan.auto@example.com");
        sheet.requireView().findViewById(R.id.save_button).performClick();
        // Only a valid address switches auto-payment on and is stored as its e-mail.
        waitUntil(() -> "WAITING_FOR_RECALCULATION".equals(autoPayment().get("status").getAsString()));
        assertEquals("ivan.auto@example.com", autoPayment().get("email").getAsString());
    }

    @Test
    public void receiptsByEmailNeedConfirmationThenByPost() {
        MainActivity main = openBills();
        // The settings icon on the row showing the current e-mail opens
        // SummarySettingsEmailFragment in the summary's child container.
        row(summaryList(main), "ivanov@example.com").findViewById(R.id.settingsIcon).performClick();
        SummarySettingsEmailFragment settings = (SummarySettingsEmailFragment) summary(main).getChildFragmentManager().findFragmentById(R.id.sliding_parent);
        // Waits for the field to be prefilled, so a late load cannot overwrite the address typed
        // next.
        waitUntil(() -> "ivanov@example.com".equals(((EditText) settings.requireView().findViewById(R.id.emailEnter)).getText().toString()));
        ((EditText) settings.requireView().findViewById(R.id.emailEnter)).setText("ivanov-home@example.com");
        settings.requireView().findViewById(R.id.saveButton).performClick();
        // A changed e-mail is kept in newNotConfirmedReceiptsEmail until confirmed; while that key
        // is absent the expression gives null and the wait keeps polling.
        waitUntil(() -> "ivanov-home@example.com".equals(account(501).has("newNotConfirmedReceiptsEmail")
                ? account(501).get("newNotConfirmedReceiptsEmail").getAsString() : null));
        waitUntil(() -> FinanceTest.texts(summaryList(main)).contains("ivanov-home@example.com"));
        row(summaryList(main), "ivanov-home@example.com").findViewById(R.id.repeatEmailButton).performClick();
        // The save and the repeat button each add one confirmation, hence exactly 2 entries.
        waitUntil(() -> StandInServer.data().getAsJsonArray("receiptEmailConfirmations").size() == 2);

        // The confirmed e-mail still labels the row, so it opens the settings again.
        row(summaryList(main), "ivanov@example.com").findViewById(R.id.settingsIcon).performClick();
        SummarySettingsEmailFragment again = (SummarySettingsEmailFragment) summary(main).getChildFragmentManager().findFragmentById(R.id.sliding_parent);
        ((RadioGroup) again.requireView().findViewById(R.id.group)).check(R.id.byMail);
        again.requireView().findViewById(R.id.saveButton).performClick();
        // Choosing post sets receiveReceiptByMail, and the row then shows the by-mail text.
        waitUntil(() -> account(501).get("receiveReceiptByMail").getAsBoolean());
        waitUntil(() -> texts(summaryList(main)).contains(main.getString(R.string.summary_screen_receipts_by_mail)));

        // From post to a new e-mail: receipts still come by post until it is confirmed.
        row(summaryList(main), main.getString(R.string.summary_screen_receipts_by_mail)).findViewById(R.id.settingsIcon).performClick();
        SummarySettingsEmailFragment toEmail = (SummarySettingsEmailFragment) summary(main).getChildFragmentManager().findFragmentById(R.id.sliding_parent);
        ((RadioGroup) toEmail.requireView().findViewById(R.id.group)).check(R.id.byEmail);
        ((EditText) toEmail.requireView().findViewById(R.id.emailEnter)).setText("ivan.new@example.com");
        toEmail.requireView().findViewById(R.id.saveButton).performClick();
        // Switching from post to an unconfirmed e-mail must store it as pending and show it on the
        // row.
        waitUntil(() -> account(501).has("newNotConfirmedReceiptsEmail") && FinanceTest.texts(summaryList(main)).contains("ivan.new@example.com"));
        String shown = texts(summaryList(main));
        // The row must still say receipts come by post and must never print a literal "null" for
        // an absent value.
        assertTrue(shown, shown.contains(main.getString(R.string.summary_screen_receipts_by_mail)) && !shown.contains("null"));
    }

    /** An e-mail the form refuses never reaches the server. */
    @Test
    public void malformedReceiptEmailIsRefused() {
        MainActivity main = openBills();
        row(summaryList(main), "ivanov@example.com").findViewById(R.id.settingsIcon).performClick();
        SummarySettingsEmailFragment settings = (SummarySettingsEmailFragment) summary(main).getChildFragmentManager().findFragmentById(R.id.sliding_parent);
        // Waits until the field is prefilled so the malformed address replaces the loaded one.
        waitUntil(() -> !((EditText) settings.requireView().findViewById(R.id.emailEnter)).getText().toString().isEmpty());
        ((EditText) settings.requireView().findViewById(R.id.emailEnter)).setText("ivanov@");
        settings.requireView().findViewById(R.id.saveButton).performClick();
        waitUntil(() -> true);
        // The form itself shows the not-valid error on the text layout.
        assertEquals(main.getString(R.string.edit_email_error_not_valid),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) settings.requireView().findViewById(R.id.emailEnterLayout)).getError()));
        // The pending key must stay absent, proving the address was never saved on the account.
        assertFalse(account(501).has("newNotConfirmedReceiptsEmail"));
    }

    // ---- helpers

    /** Taps the utilities row of the first address, which opens its payment history. */
    static UtilitiesPaymentsActivity openPayments() {
        MainActivity main = openBills();
        // The top of the "-4120.50 ₽" row is the utilities row and opens its payment history.
        debtRow(summaryList(main), "-4120.50 ₽").findViewById(R.id.top_container).performClick();
        UtilitiesPaymentsActivity payments = next(UtilitiesPaymentsActivity.class);
        RecyclerView bottom = payments.findViewById(R.id.recycler_view_detail);
        payments.findViewById(R.id.btnPayments).performClick();
        // Callers get the screen only after the history has loaded the "3980.00 ₽" payment.
        waitUntil(() -> texts(layoutOf(bottom)).contains("3980.00 ₽"));
        return payments;
    }

    static RecyclerView layoutOf(RecyclerView list) {
        // Returns the same list after laying it out, so it can sit inside texts(...) or row(...)
        // calls.
        layout(list);
        return list;
    }

    static JsonObject autoPayment() {
        // Auto-payment state lives under account 501's autoPaymentUtilities object in the server
        // data.
        return account(501).getAsJsonObject("autoPaymentUtilities");
    }

    /**
     * Gives the viewer the storage permission as the platform would, lets the download manager
     * finish the download it was asked for, and waits for the PDF to show. Returns the URL fetched.
     */
    /** Receipts are issued for the months before this one: the server counts them back from today. */
    static java.time.YearMonth back(int months) {
        // minusMonths rolls across years, so one month back from January is December of the
        // previous year.
        return java.time.YearMonth.now().minusMonths(months);
    }

    static String month(java.time.YearMonth month) {
        // "LLLL" gives the stand-alone month name, which is lower case in Russian, for example
        // "март" followed by the four-digit year.
        return month.format(java.time.format.DateTimeFormatter.ofPattern("LLLL yyyy", new java.util.Locale("ru")));
    }

    static String yyyyMM(java.time.YearMonth month) {
        // The month is zero-padded, so month seven gives the year followed by "07".
        return month.format(java.time.format.DateTimeFormatter.ofPattern("yyyyMM"));
    }

    static String openPdf(PdfViewerActivity pdf) {
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // The grant is recorded and then reported through onRequestPermissionsResult with request
        // code 1200, as after a permission prompt, so the viewer starts its download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        pdf.onRequestPermissionsResult(1200, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        DownloadManager manager = (DownloadManager) pdf.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        // Waits until the viewer has enqueued at least one download.
        waitUntil(() -> downloads.getRequestCount() > 0);
        DownloadManager.Request request = null;
        long id = -1;
        // Ids from 0 through count + 1 are checked and the last non-null request wins, so the
        // latest request is found whether ids start at 0 or at 1.
        for (long i = 0; i <= downloads.getRequestCount() + 1; i++) {
            if (downloads.getRequest(i) != null) {
                request = downloads.getRequest(i);
                id = i;
            }
        }
        // The request is marked successful and ACTION_DOWNLOAD_COMPLETE is broadcast with its id,
        // as the download manager would do when it finishes.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        pdf.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The PDF is shown once the progress view is gone.
        waitUntil(() -> pdf.findViewById(ru.velrefen.nvs.android.R.id.progress).getVisibility() == View.GONE);
        // An empty dialog text means the viewer showed no error dialog.
        assertEquals("", dialogTexts(pdf));
        return shadowOf(request).getUri().toString();
    }
}
