/*
 * Robolectric tests for MainActivity's bills section: which tabs the pager has, what the summary
 * lists per address, and paying through the payment bottom sheet and the payment widget activity.
 * openBills signs in, opens the main screen and taps BILLS. The static helpers then reach each
 * view through fragment lookups and force list layouts, so rows exist without scrolling. Tests
 * edit StandInServer.data() before opening so the app loads the change, and afterwards read back
 * accounts, payments and widgetPayments to see what a payment did. payOnPage follows the payment
 * page's form over HTTP, passes the redirect target to the widget's WebViewClient, and hands the
 * widget's result to the calling activity.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ru.velrefen.fragments.ActualInvoicesFragment;
import ru.velrefen.fragments.PaymentBottomFragment;
import ru.velrefen.screens.bills.BillsTabFragment;
import ru.velrefen.screens.bills.finance_summary.SummaryFragment;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.screens.payment_widget.bulk_utilities.PaymentBulkUtilitiesWidgetActivity;
import ru.velrefen.screens.payment_widget.single_utilities.PaymentSingleUtilitiesWidgetActivity;
import ru.velrefen.screens.qr.button.QrButtonFragment;
import ru.velrefen.standin.FinanceApi;
import ru.velrefen.standin.StandInServer;
import ru.velrefen.widgets.NavigationSections;

/** Finance: the tabs, balances per address, paying one address or all. */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest extends AppRun {

    @Test
    public void financeTabsFollowTheProperties() {
        MainActivity main = openBills();
        ViewPager pager = pager(main);
        // With the server's default properties the pager has three tabs, summary first and QR
        // third.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(main.getString(R.string.bills_screen_tab_title_summary), pager.getAdapter().getPageTitle(0));
        assertEquals(main.getString(R.string.bills_screen_tab_title_qr), pager.getAdapter().getPageTitle(2));
        // Selecting the third page must actually show the QR fragment, not just have its title.
        pager.setCurrentItem(2);
        waitUntil(() -> page(main) instanceof QrButtonFragment);

        // With this property off, a freshly opened bills section has one tab fewer and opens on
        // the summary.
        properties().addProperty("isOpenRequisiteActive", false);
        MainActivity again = openBills();
        assertEquals(2, pager(again).getAdapter().getCount());
        assertTrue(page(again) instanceof SummaryFragment);
    }

    /** A push opens the invoices tab by its Tabs ordinal; with the addresses tab hidden it must still be that tab. */
    @Test
    public void hiddenAddressesTabStillOpensTheAskedTab() {
        properties().addProperty("isAddressesActive", false);
        // Signs in and opens the main screen once with the changed property before the push-style
        // launch below.
        openMain();
        Bundle navigation = new Bundle();
        navigation.putInt("MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA", NavigationSections.BILLS.ordinal());
        navigation.putInt("MainActivity.TAB_NAVIGATION_EXTRA", BillsTabFragment.Tabs.BILLS.ordinal());
        // Launches MainActivity with the intent from its own pending intent, as a tapped
        // notification would.
        MainActivity main = launch(MainActivity.class, MainActivity.getPendingIntent(RuntimeEnvironment.getApplication(), navigation));
        waitUntil(() -> page(main) != null);
        // The fragment's name is the failure message, showing which page opened instead.
        assertTrue(String.valueOf(page(main)), page(main) instanceof ActualInvoicesFragment);

        // Clears earlier log lines, so only events from the tab switch below are counted.
        ShadowLog.clear();
        // With addresses hidden, position 1 holds the QR page, as the wait below confirms.
        pager(main).setCurrentItem(1);
        waitUntil(() -> page(main) instanceof QrButtonFragment);
        String events = ShadowLog.getLogsForTag("Amplitude").toString();
        // The QR switch must log the scan_qr event and must not log the event of a different tab.
        assertTrue(events, events.contains("scan_qr=action") && !events.contains("service_bills"));
    }

    @Test
    public void summaryShowsBalancesPerAddress() {
        MainActivity main = openBills();
        RecyclerView list = summaryList(main);
        String texts = texts(list);
        assertTrue(texts, texts.contains("ул. Садовая, д. 5, кв. 12"));
        // The account label string is followed directly by the account number, with nothing
        // between.
        assertTrue(texts, texts.contains(main.getString(R.string.summary_screen_account_number) + "100200301"));
        assertTrue(texts, texts.contains("-4120.50 ₽"));
        assertTrue(texts, texts.contains("-1250.00 ₽"));
        assertTrue(texts, texts.contains("ул. Садовая, д. 5, кв. 16"));
        // At the default balances the large-debt banner stays hidden.
        assertEquals(View.GONE, summary(main).requireView().findViewById(R.id.ldedt).getVisibility());
    }

    @Test
    public void largeDebtShowsTheDebtorBanner() {
        // Raising account 501's utilities debt to -12500.00 before opening is what makes the
        // banner show.
        account(501).addProperty("utilitiesBalance", -12500.00);
        MainActivity main = openBills();
        // Waits for the summary list to fill before checking the banner.
        summaryList(main);
        waitUntil(() -> summary(main).requireView().findViewById(R.id.ldedt).getVisibility() == View.VISIBLE);
    }

    @Test
    public void payOneAddressWithCommission() throws Exception {
        MainActivity main = openBills();
        PaymentBottomFragment sheet = openPaySheet(main, "-4120.50 ₽");
        waitUntil(() -> !editText(sheet).isEmpty());
        // The amount is prefilled with the debt's absolute value, written without a trailing zero:
        // -4120.50 ₽ becomes "4120.5".
        assertEquals("4120.5", editText(sheet));
        // The disclaimer fills in only after the commission answer arrives, so the wait for "1.5"
        // comes before the check for "30".
        waitUntil(() -> text(sheet, R.id.commission_disclaimer).contains("1.5"));
        assertTrue(text(sheet, R.id.commission_disclaimer).contains("30"));
        assertEquals(View.VISIBLE, sheet.requireView().findViewById(R.id.insurance_container).getVisibility());
        // The Google Pay button stays hidden in this sheet.
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.googlePayButton).getVisibility());

        // Arms the next payment to be paid; tests that leave this out get RESULT_PAYMENT_FAILED
        // from payOnPage.
        FinanceApi.payNextPayment();
        sheet.requireView().findViewById(R.id.confirm_payment_button).performClick();
        int result = payOnPage(main, PaymentSingleUtilitiesWidgetActivity.class);
        assertEquals(PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED, result);
        // The summary reloads after the payment, and the debt shows as zero.
        waitUntil(() -> texts(summaryList(main)).contains("0.00 ₽"));
        assertEquals(0.0, account(501).get("utilitiesBalance").getAsDouble(), 0.001);
        // The newest payment record, by id, must be marked PAID.
        assertEquals("PAID", last("payments").get("status").getAsString());
    }

    @Test
    public void leavingThePageCancelsThePayment() throws Exception {
        MainActivity main = openBills();
        PaymentBottomFragment sheet = openPaySheet(main, "-1250.00 ₽");
        // The confirm button is enabled only once the sheet has an amount.
        waitUntil(() -> sheet.requireView().findViewById(R.id.confirm_payment_button).isEnabled());
        sheet.requireView().findViewById(R.id.confirm_payment_button).performClick();
        Intent started = nextIntent(PaymentSingleUtilitiesWidgetActivity.class);
        // The widget is launched by hand from the recorded intent, so the test can press back on
        // it.
        PaymentSingleUtilitiesWidgetActivity widget = launch(PaymentSingleUtilitiesWidgetActivity.class, started);
        widget.onBackPressed();
        assertEquals(PaymentBaseWidgetActivity.RESULT_PAYMENT_CANCELED, shadowOf(widget).getResultCode());
        // The result is delivered to main by hand, as in payOnPage.
        shadowOf(main).receiveResult(started, shadowOf(widget).getResultCode(), null);
        waitUntil(() -> panel(main).getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN);
        // A cancelled widget leaves its payment record NEW and the repairs balance untouched.
        assertEquals("NEW", last("widgetPayments").get("state").getAsString());
        assertEquals(-1250.00, account(501).get("repairsBalance").getAsDouble(), 0.001);
    }

    @Test
    public void payAllDebtsAtOnce() throws Exception {
        MainActivity main = openBills();
        // The pay-all button sits on a slide inside the summary list's horizontal scroller, which
        // needs its own layout before it has children.
        RecyclerView slides = summaryList(main).findViewById(R.id.images_scroller);
        layout(slides);
        slides.getChildAt(0).findViewById(R.id.month_receipt).performClick();
        PaymentBottomFragment sheet = paySheet(main);
        assertEquals("4120.5", editText(sheet));
        // In a pay-all payment the amount is fixed and cannot be edited.
        assertFalse(amount(sheet).isEnabled());
        FinanceApi.payNextPayment();
        sheet.requireView().findViewById(R.id.confirm_payment_button).performClick();
        assertEquals(PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED, payOnPage(main, PaymentBulkUtilitiesWidgetActivity.class));
        // The widget payment is recorded as a common utilities payment.
        assertEquals("COMMON_UTILITIES", last("widgetPayments").get("paymentType").getAsString());
        assertEquals(0.0, account(501).get("utilitiesBalance").getAsDouble(), 0.001);
        // Only the utilities debt is paid; the repairs debt of -1250.00 stays.
        assertEquals(-1250.00, account(501).get("repairsBalance").getAsDouble(), 0.001);
        waitUntil(() -> texts(summaryList(main)).contains("0.00 ₽"));
    }

    /**
     * The commission comes from the server for the sum typed; the repair terminal has none; insurance changes the kind paid.
     * The stand-in page leaves it unpaid: the fail result, and the debt stays.
     */
    @Test
    public void commissionFollowsTheTerminalAndInsurance() throws Exception {
        MainActivity main = openBills();
        PaymentBottomFragment repair = openPaySheet(main, "-1250.00 ₽");
        waitUntil(() -> !text(repair, R.id.commission_disclaimer).isEmpty());
        // The repairs debt goes through a terminal without commission, so its disclaimer is the
        // no-commission text and there is no insurance option.
        assertEquals(main.getString(R.string.no_commission_info), text(repair, R.id.commission_disclaimer));
        assertEquals(View.GONE, repair.requireView().findViewById(R.id.insurance_container).getVisibility());

        PaymentBottomFragment utilities = openPaySheet(main, "-4120.50 ₽");
        // Waits for the commission answer before insurance is switched on.
        waitUntil(() -> text(utilities, R.id.commission_disclaimer).startsWith("Комиссия 1.5%."));
        ((android.widget.CheckBox) utilities.requireView().findViewById(R.id.insurance_checkbox)).setChecked(true);
        waitUntil(() -> true);
        assertTrue(text(utilities, R.id.commission_disclaimer).contains("1.5"));
        utilities.requireView().findViewById(R.id.confirm_payment_button).performClick();
        // No payNextPayment call here, so the page leaves the payment unpaid.
        assertEquals(PaymentBaseWidgetActivity.RESULT_PAYMENT_FAILED, payOnPage(main, PaymentSingleUtilitiesWidgetActivity.class));
        // Checking insurance switches the recorded service type to UTILITIES_WITH_INSURANCE.
        assertEquals("UTILITIES_WITH_INSURANCE", last("widgetPayments").get("serviceType").getAsString());
        assertEquals("DECLINED", last("payments").get("status").getAsString());
        // A declined payment leaves the utilities debt as it was.
        assertEquals(-4120.50, account(501).get("utilitiesBalance").getAsDouble(), 0.001);
    }

    /** The amount takes up to six digits and two decimals; no amount, no payment. */
    @Test
    public void amountFilterKeepsSixDigitsAndTwoDecimals() {
        MainActivity main = openBills();
        PaymentBottomFragment sheet = openPaySheet(main, "-1250.00 ₽");
        EditText amount = amount(sheet);
        // Seven whole digits are refused as a whole, leaving the field empty rather than cut to
        // six.
        amount.setText("1234567");
        assertEquals("", amount.getText().toString());
        // An empty amount keeps the confirm button disabled.
        assertFalse(sheet.requireView().findViewById(R.id.confirm_payment_button).isEnabled());
        // Three decimals are refused in the same way.
        amount.setText("12.345");
        assertEquals("", amount.getText().toString());
        // A comma separator is accepted with six whole digits and two decimals.
        amount.setText("123456,78");
        assertEquals("123456,78", amount.getText().toString());
        assertTrue(sheet.requireView().findViewById(R.id.confirm_payment_button).isEnabled());
    }

    /**
     * With the MOE payment toggle the e-mail is asked for, filled with the resident's own, and the one typed goes with the
     * payment; Google Pay's stand-in is never ready, so its button stays hidden.
     */
    @Test
    public void moePaymentSendsTheEmailAndHidesGooglePay() throws Exception {
        // The toggle has to be set before opening, since the sheet reads it when it is built.
        StandInServer.setToggle("payment_moe_v1", true);
        MainActivity main = openBills();
        PaymentBottomFragment sheet = openPaySheet(main, "-4120.50 ₽");
        EditText email = ((TextInputLayout) sheet.requireView().findViewById(R.id.email_value)).getEditText();
        // The e-mail field is prefilled with the signed-in resident's own address from the server.
        waitUntil(() -> "ivanov@example.com".equals(email.getText().toString()));
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.googlePayButton).getVisibility());
        email.setText("ivan.pay@example.com");
        sheet.requireView().findViewById(R.id.confirm_payment_button).performClick();
        assertEquals(PaymentBaseWidgetActivity.RESULT_PAYMENT_FAILED, payOnPage(main, PaymentSingleUtilitiesWidgetActivity.class));
        // The newest widget payment carries the address typed, not the prefilled one.
        assertEquals("ivan.pay@example.com", last("widgetPayments").get("email").getAsString());
    }

    // ---- the state sign-in leaves, and the way to the finance section

    /**
     * Signed in as sign-in leaves it (endpoint, phone and token, toggles loaded), then MainActivity
     * opens and the BILLS section is tapped in the bottom bar.
     */
    static MainActivity openBills() {
        MainActivity main = openMain();
        View bar = main.findViewById(R.id.main_bottom_navigation);
        // Bottom bar items are found by their section tag and are waited for until the bar has
        // built them.
        waitUntil(() -> bar.findViewWithTag(NavigationSections.BILLS) != null);
        bar.findViewWithTag(NavigationSections.BILLS).performClick();
        // A non-null page means the pager and its current fragment are ready.
        waitUntil(() -> page(main) != null);
        return main;
    }

    static MainActivity openMain() {
        // Uses the phone and token of the resident that the tests' default data centre on, account
        // 501 included.
        return openMain("+79990000001", "tenant-token-ivanov");
    }

    static ViewPager pager(MainActivity main) {
        Fragment bills = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The fragment found is used as the message, so a failure shows what occupies the
        // container instead.
        assertTrue(String.valueOf(bills), bills instanceof BillsTabFragment);
        ViewPager pager = bills.requireView().findViewById(R.id.pager);
        // The adapter is set after the view is created, so callers wait for it.
        waitUntil(() -> pager.getAdapter() != null);
        return pager;
    }

    /** The page of the finance tabs now shown. */
    static Fragment page(MainActivity main) {
        Fragment bills = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Returns null instead of failing while the bills fragment or its view is missing, so
        // callers can poll with waitUntil.
        if (!(bills instanceof BillsTabFragment) || bills.getView() == null) return null;
        ViewPager pager = bills.requireView().findViewById(R.id.pager);
        if (pager.getAdapter() == null) return null;
        for (Fragment f : bills.getChildFragmentManager().getFragments()) {
            // A fragment counts as the shown page only if its view sits directly in the pager and
            // it is menu-visible, which the pager gives only to its current page.
            if (f.getView() != null && f.getView().getParent() == pager && f.isMenuVisible()) return f;
        }
        return null;
    }

    static SummaryFragment summary(MainActivity main) {
        // Throws ClassCastException when another tab is shown; callers first wait for the summary.
        return (SummaryFragment) page(main);
    }

    /** The summary list once it shows the addresses. */
    static RecyclerView summaryList(MainActivity main) {
        waitUntil(() -> page(main) instanceof SummaryFragment);
        RecyclerView list = summary(main).requireView().findViewById(R.id.recycler_view);
        // Rows arrive after the data loads, so this waits for at least one item before laying out.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(list);
        return list;
    }

    /** Lays the list out tall enough for every row. */
    static void layout(RecyclerView list) {
        // An exact 1080 by 20000 pixel size makes the RecyclerView bind every row that fits, so
        // rows are found without scrolling; rows past 20000 pixels would still be absent.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collectTexts(root, out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Hidden or gone views are skipped together with their children, so only texts on screen
        // are collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // Each non-empty text ends with a newline; buttons and edit texts are TextViews too and
        // are included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The row of the list showing this text. */
    static View row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first child whose texts contain the text, which is a substring match.
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("No row with " + text + " in\n" + texts(list));
    }

    /** The row of the list that has this view and shows this text. */
    static View row(RecyclerView list, int id, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Returns the child view with the id, not the whole row.
            if (row.findViewById(id) != null && texts(row).contains(text)) return row.findViewById(id);
        }
        throw new AssertionError("No row with " + text + " in\n" + texts(list));
    }

    /** The debt row (utilities or repair of an address) showing this balance. */
    static View debtRow(RecyclerView list, String balance) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView value = list.getChildAt(i).findViewById(R.id.debt_value);
            // Exact equality, unlike the substring match of row(), so a row whose balance text
            // differs does not match.
            if (value != null && value.getText().toString().equals(balance)) return list.getChildAt(i);
        }
        throw new AssertionError("No debt row " + balance + " in\n" + texts(list));
    }

    /** Taps "pay" on the debt row showing this balance; the payment sheet opens in the summary's panel. */
    static PaymentBottomFragment openPaySheet(MainActivity main, String balance) {
        // month_receipt is the row's pay button.
        debtRow(summaryList(main), balance).findViewById(R.id.month_receipt).performClick();
        return paySheet(main);
    }

    static PaymentBottomFragment paySheet(MainActivity main) {
        // The sheet is added to the summary's child fragments under this tag.
        waitUntil(() -> summary(main).getChildFragmentManager().findFragmentByTag("PAYMENT_BOTTOM_TAG") != null);
        PaymentBottomFragment sheet = (PaymentBottomFragment) summary(main).getChildFragmentManager().findFragmentByTag("PAYMENT_BOTTOM_TAG");
        // The sheet's content is shown once its scroll view is visible.
        waitUntil(() -> sheet.requireView().findViewById(R.id.scroll).getVisibility() == View.VISIBLE);
        return sheet;
    }

    static EditText amount(Fragment sheet) {
        // The amount is the edit text inside the payment_value layout.
        return ((TextInputLayout) sheet.requireView().findViewById(R.id.payment_value)).getEditText();
    }

    static String editText(Fragment sheet) {
        return amount(sheet).getText().toString();
    }

    static String text(Fragment fragment, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Plays the browser for the payment widget the app opened: reads the page the app loaded, follows
     * its form to the stand-in payment page and hands the URL that leads to to the activity's own
     * WebViewClient. Returns the activity's result, delivered back to the caller.
     */
    static <T extends PaymentBaseWidgetActivity> int payOnPage(Activity caller, Class<T> type) throws IOException {
        Intent started = nextIntent(type);
        T widget = launch(type, started);
        WebView web = widget.findViewById(R.id.advert_description);
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The first form action in the HTML the widget loaded is the URL that the payment goes to.
        Matcher form = Pattern.compile("action=\"([^\"]+)\"").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(form.find());
        HttpURLConnection connection = (HttpURLConnection) new URL(form.group(1)).openConnection();
        // The redirect is not followed, so its Location header can be read and given to the
        // WebView instead.
        connection.setInstanceFollowRedirects(false);
        // The payment page answers the form with a 302 redirect.
        assertEquals(302, connection.getResponseCode());
        String next = connection.getHeaderField("Location");
        connection.disconnect();
        // A true return means the widget's client took the URL itself; from it the widget sets its
        // result and finishes.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        assertTrue(widget.isFinishing());
        int result = shadowOf(widget).getResultCode();
        // The result is delivered to the caller by hand, since Robolectric does not pass activity
        // results back on its own.
        shadowOf(caller).receiveResult(started, result, shadowOf(widget).getResultIntent());
        waitUntil(() -> true);
        return result;
    }

    // ---- the server's data

    static JsonObject properties() {
        // The server's feature properties, edited in place by the tests.
        return StandInServer.data().getAsJsonObject("properties");
    }

    static JsonObject account(long id) {
        for (JsonElement e : StandInServer.data().getAsJsonArray("personalAccounts")) {
            // Returns the first account with that id and fails the test when none has it.
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no account " + id);
    }

    static SlidingUpPanelLayout panel(MainActivity main) {
        // The summary's sliding panel that holds the payment sheet.
        return summary(main).requireView().findViewById(R.id.sliding_layout);
    }

    /** The newest record of a list of the server's data. */
    static JsonObject last(String key) {
        JsonObject last = null;
        for (JsonElement e : StandInServer.data().getAsJsonArray(key)) {
            // The newest record is the one with the highest id, not the last in the list; an empty
            // list gives null.
            if (last == null || e.getAsJsonObject().get("id").getAsLong() > last.get("id").getAsLong()) last = e.getAsJsonObject();
        }
        return last;
    }
}
