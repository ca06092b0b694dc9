/*
 * Robolectric tests that drive the profile screen, opened from the main screen's menu, and the
 * resident-verification screens, opened from the finance and meters sections. Each test checks
 * both what the views show and what StandInServer's data holds afterwards. Most tests begin in
 * openProfile or verifyManuallyFromFinance, which store the main activity in the main field.
 * returnResult later needs that field to hand a finished child screen's result back. Child screens
 * do not start by themselves here: each test takes the next started intent with nextIntent and
 * runs it with launch. Small helpers find views by text, gather dialog texts and find nested
 * fragments.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.screens.addpersonalaccount.AddPersonalAccountActivity;
import ru.velrefen.screens.bills.finance_summary.SummaryFragment;
import ru.velrefen.screens.counters.list.CountersFragment;
import ru.velrefen.screens.esialogin.EsiaLoginActivity;
import ru.velrefen.screens.login.confirm_code.ConfirmCodeForUpdatePhoneActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.newregistration.onboarding.OnBoardingActivity;
import ru.velrefen.screens.newregistration.phone.PhoneActivity;
import ru.velrefen.screens.profile.ProfileFragment;
import ru.velrefen.screens.qr.scanner.QrScannerActivity;
import ru.velrefen.screens.verification.AuthUserVerificationActivity;
import ru.velrefen.standin.StandInServer;
import ru.velrefen.widgets.NavigationSections;
import ru.velrefen.widgets.PinView;

/** The profile (data, edits, ESIA, added accounts, logout) and the user verification from the finance and meters tabs. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppRun {

    /**
     * Phone and token of the resident used by the verification tests; signed in with them, the
     * finance and meters sections show the verification screen, and the tests check the outcome on
     * resident 3 of StandInServer's data.
     */
    private static final String SMIRNOV_PHONE = "+79990000003";
    private static final String SMIRNOV_TOKEN = "tenant-token-smirnov";

    /**
     * Set by openProfile, verifyManuallyFromFinance and the meters test; returnResult delivers
     * child results to it, so one of these must run first.
     */
    private MainActivity main;
    /**
     * The intent that started the verification screen, kept so the result can later be handed back
     * against that same intent.
     */
    private Intent verificationIntent;

    /** The profile as the dashboard's menu opens it, once it shows the resident. */
    private ProfileFragment openProfile() {
        main = MainScreenTest.openMainSignedIn();
        shadowOf(main).clickMenuItem(R.id.dashboard_user);
        // Runs the menu click's pending fragment transaction, so shown finds the profile already
        // in the container.
        shadowOf(Looper.getMainLooper()).idle();
        ProfileFragment profile = (ProfileFragment) MainScreenTest.shown(main);
        // The profile fills in after its data loads, so the test waits for both the content block
        // and a non-empty name; reading earlier would see blanks.
        waitUntil(() -> profile.requireView().findViewById(R.id.content).getVisibility() == View.VISIBLE
                && text(profile, R.id.user_name).length() > 0);
        return profile;
    }

    private static String text(Fragment fragment, int id) {
        // requireView throws if the fragment has no view yet, and the cast fails if the id is not
        // a TextView, so a wrong id fails loudly.
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    private static JsonObject resident(long id) {
        // Linear scan of the residents array, matching on the numeric id field.
        for (com.google.gson.JsonElement r : StandInServer.data().getAsJsonArray("residents")) {
            if (r.getAsJsonObject().get("id").getAsLong() == id) return r.getAsJsonObject();
        }
        // Throws rather than returning null, so an id missing from the data fails the test with
        // the id in the message.
        throw new AssertionError("No resident " + id);
    }

    /** Clicks the view that shows this text, or the nearest ancestor that takes clicks. */
    static void clickText(View root, String text) {
        View view = withText(root, text);
        if (view == null) throw new AssertionError("No view shows " + text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // Lets whatever the click posted to the main thread run before the caller checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View view, String text) {
        // Matches the whole text exactly, not a part of it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // Depth-first search in child order; the first match wins, so a duplicate text later in
        // the tree is never reached.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the dialogs on screen. */
    private static String dialogText() {
        StringBuilder out = new StringBuilder();
        // getShownDialogs lists every dialog shown during the test, so isShowing keeps only those
        // still on screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) collectTexts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Each TextView's text followed by a newline, in tree order; button labels are included,
        // since buttons are TextViews too.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Finds a fragment of this class in the manager or below it. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Checks this manager's own fragments before going deeper, and returns the first match in
        // list order, or null when there is none.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            // Only added fragments are searched further, since a fragment that is not attached has
            // no child manager to ask.
            if (f.isAdded()) {
                T found = find(f.getChildFragmentManager(), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Hands the screen's result back to the main screen, as the platform does when it finishes. */
    private void returnResult(Intent started, Activity finished) {
        // The child must have called finish, so the code and data it set are final.
        assertTrue(finished.isFinishing());
        // Routes the child's result code and data to main's onActivityResult, as if the child had
        // returned.
        shadowOf(main).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickMonth(Activity activity, Date month) {
        // Opens the period picker; its entries live under sliding_parent.
        activity.findViewById(R.id.period).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The entry is matched by DatesHelper's month-and-year text, the same formatting the
        // screen uses, so the test does not depend on how months are spelled.
        clickText(activity.findViewById(R.id.sliding_parent), DatesHelper.getFormattedMonthWithYear(month));
    }

    @Test
    public void profileShowsTheResidentAndSavesAnEditedName() {
        ProfileFragment profile = openProfile();
        assertEquals("Иванов Иван Петрович", text(profile, R.id.user_name));
        assertEquals("+7 999 000-00-01", text(profile, R.id.phone));
        assertEquals("ivanov@example.com", text(profile, R.id.email));
        // Each address is followed on the next line by its ownership label, so these checks tie
        // each flat to its own or rent label.
        String addresses = visibleTexts(main);
        assertTrue(addresses, addresses.contains("г. Москва, ул. Садовая, д. 5, кв. 12\n" + main.getString(R.string.user_item_own)));
        assertTrue(addresses, addresses.contains("г. Москва, ул. Садовая, д. 5, кв. 16\n" + main.getString(R.string.user_item_rent)));

        profile.requireView().findViewById(R.id.edit_user_name_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) profile.requireView().findViewById(R.id.first_name)).setText("Пётр");
        profile.requireView().findViewById(R.id.save_button).performClick();
        waitUntil(() -> text(profile, R.id.user_name).equals("Иванов Пётр Петрович"));
        // The saved name must also reach the resident's record on the server.
        assertEquals("Пётр", resident(1).get("firstName").getAsString());
    }

    @Test
    public void phoneChangeTakesOnlyTheSmsCodeSentToTheNewPhone() {
        ProfileFragment profile = openProfile();
        profile.requireView().findViewById(R.id.edit_phone_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) profile.requireView().findViewById(R.id.phone_enter)).setText("+7 999 000-00-77");
        profile.requireView().findViewById(R.id.send_button).performClick();
        // Takes the intent the profile fired, which launch then turns into a running screen.
        Intent started = nextIntent(ConfirmCodeForUpdatePhoneActivity.class);
        // The code the server sent to the new number, written in the same +7 digits form as stored
        // phones.
        String code = StandInServer.lastCodeFor("+79990000077");
        ConfirmCodeForUpdatePhoneActivity confirm = launch(ConfirmCodeForUpdatePhoneActivity.class, started);

        // Adds one to the first digit modulo 10 and keeps the rest: a code starting 4 becomes one
        // starting 5, and a code starting 9 becomes one starting 0, so it always differs from the
        // real code.
        String wrong = (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
        ((PinView) confirm.findViewById(R.id.pin_password)).setText(wrong);
        waitUntil(() -> main.getString(R.string.wrong_code).equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the screen open and leaves the stored phone unchanged.
        assertFalse(confirm.isFinishing());
        assertEquals("+79990000001", resident(1).get("phone").getAsString());

        ((PinView) confirm.findViewById(R.id.pin_password)).setText(code);
        waitUntil(confirm::isFinishing);
        returnResult(started, confirm);
        waitUntil(() -> text(profile, R.id.phone).equals("+7 999 000-00-77"));
        assertEquals("+79990000077", resident(1).get("phone").getAsString());
        // The auth token stays the same after the phone changes.
        assertEquals(MainScreenTest.IVANOV_TOKEN, LocalRepository.getInstance().getAuthToken());
    }

    @Test
    public void newEmailStaysUnconfirmedUntilTheResidentConfirmsItOrCancels() {
        ProfileFragment profile = openProfile();
        profile.requireView().findViewById(R.id.edit_email_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) profile.requireView().findViewById(R.id.emailEnter)).setText("ivan.ivanov@example.com");
        profile.requireView().findViewById(R.id.actionButton).performClick();
        // After saving, the new address waits in the unconfirmed block while the confirmed address
        // stays shown, and the server records one email sent.
        View unconfirmed = profile.requireView().findViewById(R.id.unapproved_email_layout);
        waitUntil(() -> unconfirmed.getVisibility() == View.VISIBLE && profile.requireView().findViewById(R.id.content).getVisibility() == View.VISIBLE);
        assertTrue(text(profile, R.id.unapproved_email).contains("ivan.ivanov@example.com"));
        assertEquals("ivanov@example.com", text(profile, R.id.email));
        assertEquals(1, StandInServer.data().getAsJsonArray("sentEmails").size());

        // Repeating sends a second email, to the new address, and shows the success dialog.
        profile.requireView().findViewById(R.id.repeat_email).performClick();
        waitUntil(() -> StandInServer.data().getAsJsonArray("sentEmails").size() == 2
                && dialogText().contains(main.getString(R.string.profile_email_repeat_send_success)));
        assertEquals("ivan.ivanov@example.com", StandInServer.data().getAsJsonArray("sentEmails").get(1).getAsJsonObject().get("email").getAsString());

        // Cancelling hides the unconfirmed block and drops the pending address from the resident's
        // record.
        profile.requireView().findViewById(R.id.cancel_email).performClick();
        waitUntil(() -> unconfirmed.getVisibility() == View.GONE && profile.requireView().findViewById(R.id.content).getVisibility() == View.VISIBLE);
        assertFalse(resident(1).has("newNotConfirmedEmail"));
        assertEquals("ivanov@example.com", text(profile, R.id.email));
    }

    @Test
    public void esiaAccountIsBoundThroughTheEsiaPageAndUnbound() throws Exception {
        ProfileFragment profile = openProfile();
        assertEquals(main.getString(R.string.esia_unbind), text(profile, R.id.tvEsia));
        // This build's flavour hides the ESIA block (ProfileController.isShowEsia); its buttons still work.
        profile.requireView().findViewById(R.id.btnEsia).performClick();
        Intent started = nextIntent(EsiaLoginActivity.class);
        EsiaLoginActivity esia = launch(EsiaLoginActivity.class, started);
        WebView webView = esia.findViewById(R.id.webViewLayout);
        // The ESIA screen loads its sign-in page asynchronously, so the test waits until the
        // WebView has been given a URL.
        waitUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);

        // The test plays the browser: the sign-in form leads to the redirect URL with a code.
        URL page = new URL(shadowOf(webView).getLastLoadedUrl());
        // A real HTTP request to that URL must return the sign-in page.
        assertTrue(read((HttpURLConnection) page.openConnection()).contains("Вход в учётную запись"));
        // Drops response_type and everything after it, keeping the parameters before it; a query
        // of a=1&response_type=code&b=2 becomes a=1, and the login and password are appended to
        // what remains.
        String query = page.getQuery().replaceAll("&response_type=.*", "");
        HttpURLConnection submit = (HttpURLConnection) new URL(StandInServer.BASE_URL + "esia/login/submit?" + query
                + "&login=kuznetsova&password=esia-pass4").openConnection();
        // Redirects are not followed, so the Location header carrying the code can be read; the
        // server must answer 302.
        submit.setInstanceFollowRedirects(false);
        assertEquals(302, submit.getResponseCode());
        // Hands the redirect URL to the screen's WebViewClient as the WebView would, which makes
        // the screen finish with its result.
        esia.getWebViewClient().shouldOverrideUrlLoading(webView, submit.getHeaderField("Location"));
        returnResult(started, esia);
        waitUntil(() -> text(profile, R.id.tvEsia).equals(main.getString(R.string.esia_bind)));
        // The binding is stored on the resident as the ESIA account id.
        assertEquals("1000400", resident(1).get("esiaId").getAsString());
        assertEquals(View.VISIBLE, profile.requireView().findViewById(R.id.btnUnbind).getVisibility());

        profile.requireView().findViewById(R.id.btnUnbind).performClick();
        // Confirms the unbind dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        waitUntil(() -> text(profile, R.id.tvEsia).equals(main.getString(R.string.esia_unbind)));
        // Unbinding counts if the server removed the field or set it to JSON null.
        assertTrue(resident(1).get("esiaId") == null || resident(1).get("esiaId").isJsonNull());
    }

    private static String read(HttpURLConnection connection) throws Exception {
        // Reads the whole body as UTF-8; try-with-resources closes the stream even when reading
        // fails.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void addedPersonalAccountReachesTheProfileOnlyWithTheReceiptSum() {
        ProfileFragment profile = openProfile();
        // The new account's street must not be listed before it is added.
        assertFalse(visibleTexts(main).contains("ул. Лесная"));
        profile.requireView().findViewById(R.id.add_personal_account).performClick();
        Intent started = nextIntent(AddPersonalAccountActivity.class);
        AddPersonalAccountActivity add = launch(AddPersonalAccountActivity.class, started);
        ((EditText) add.findViewById(R.id.account)).setText("100200304");
        // Picks the current month, the one the receipt sum must match.
        pickMonth(add, new Date());
        ((EditText) add.findViewById(R.id.sum)).setText("2874.00");
        add.findViewById(R.id.next_button).performClick();
        // A sum that differs from the charge brings a dialog, and the screen stays open.
        waitUntil(() -> dialogText().contains("Сумма не совпадает с начислением по квитанции за выбранный месяц"));
        assertFalse(add.isFinishing());
        // A sum begun with the decimal point, then cleared, turns Next off.
        ((EditText) add.findViewById(R.id.sum)).setText(".");
        ((EditText) add.findViewById(R.id.sum)).setText("");
        assertFalse(add.findViewById(R.id.next_button).isEnabled());

        ((EditText) add.findViewById(R.id.sum)).setText("2874.50");
        add.findViewById(R.id.next_button).performClick();
        waitUntil(add::isFinishing);
        returnResult(started, add);
        waitUntil(() -> visibleTexts(main).contains("г. Москва, ул. Лесная, д. 8, корп. 2, кв. 1"));
        // The new account's item is appended as the third entry of the resident's itemIds.
        assertEquals(201, resident(1).getAsJsonArray("itemIds").get(2).getAsLong());
    }

    @Test
    public void logoutClearsTheStoredStateAndReturnsToThePhoneScreenOrOnboarding() {
        openProfile().requireView().findViewById(R.id.logout_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the logout dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // With the sign-in toggles as set up, logout starts the phone screen and finishes main.
        nextIntent(PhoneActivity.class);
        assertTrue(main.isFinishing());
        // Registration, token and endpoint are all cleared from local storage.
        assertFalse(LocalRepository.getInstance().isRegistered());
        assertTrue(android.text.TextUtils.isEmpty(LocalRepository.getInstance().getAuthToken()));
        assertTrue(android.text.TextUtils.isEmpty(LocalRepository.getInstance().getEndpoint()));

        // Without the new sign-in flows, logout leads to onboarding.
        StandInServer.setToggle("auth_logpass_moe_v1", false);
        StandInServer.setToggle("auth_logpass_common_v1", false);
        openProfile().requireView().findViewById(R.id.logout_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        nextIntent(OnBoardingActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(LocalRepository.getInstance().isRegistered());
    }

    /** Verification by account, month and sum, as the finance tab of an unverified resident offers it. */
    private AuthUserVerificationActivity verifyManuallyFromFinance() {
        main = MainScreenTest.openMainSignedIn(SMIRNOV_PHONE, SMIRNOV_TOKEN);
        // The finance section of a resident who is not verified shows the verification screen
        // inside SummaryFragment.
        MainScreenTest.pressSection(main, NavigationSections.BILLS);
        // The fragment, its view and the verification block can appear at different polls, so each
        // is checked in turn; the lambda holds no local across polls, hence the repeated lookups.
        waitUntil(() -> find(main.getSupportFragmentManager(), SummaryFragment.class) != null
                && find(main.getSupportFragmentManager(), SummaryFragment.class).getView() != null
                && find(main.getSupportFragmentManager(), SummaryFragment.class).requireView()
                .findViewById(R.id.verification_screen).getVisibility() == View.VISIBLE);
        SummaryFragment summary = find(main.getSupportFragmentManager(), SummaryFragment.class);
        // The manual input link opens verification by account, month and sum.
        summary.requireView().findViewById(R.id.qr_hand_input_link).performClick();
        verificationIntent = nextIntent(AuthUserVerificationActivity.class);
        AuthUserVerificationActivity verification = launch(AuthUserVerificationActivity.class, verificationIntent);
        ((EditText) verification.findViewById(R.id.account)).setText("100200303");
        // The sum is left for each test to enter.
        pickMonth(verification, new Date());
        return verification;
    }

    @Test
    public void verificationFromTheFinanceTabOpensTheAddresses() {
        AuthUserVerificationActivity verification = verifyManuallyFromFinance();
        ((EditText) verification.findViewById(R.id.sum)).setText("3015.00");
        verification.findViewById(R.id.next_button).performClick();
        waitUntil(verification::isFinishing);
        // A successful check finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(verification).getResultCode());
        assertTrue(resident(3).get("isVerified").getAsBoolean());

        // Once main gets the result, the finance tab drops the verification screen and lists the
        // resident's address.
        returnResult(verificationIntent, verification);
        SummaryFragment summary = find(main.getSupportFragmentManager(), SummaryFragment.class);
        waitUntil(() -> summary.requireView().findViewById(R.id.verification_screen).getVisibility() == View.GONE
                && visibleTexts(main).contains("ул. Садовая, д. 5, кв. 15"));
    }

    @Test
    public void verificationRefusedByTheServerKeepsTheResidentUnverified() {
        AuthUserVerificationActivity verification = verifyManuallyFromFinance();
        ((EditText) verification.findViewById(R.id.sum)).setText("2962.40");
        verification.findViewById(R.id.next_button).performClick();
        waitUntil(() -> dialogText().contains("Сумма не совпадает с начислением по квитанции за выбранный месяц"));
        assertFalse(verification.isFinishing());
        assertFalse(resident(3).get("isVerified").getAsBoolean());
    }

    @Test
    public void scannedReceiptVerifiesFromTheMetersTab() throws Exception {
        main = MainScreenTest.openMainSignedIn(SMIRNOV_PHONE, SMIRNOV_TOKEN);
        MainScreenTest.pressSection(main, NavigationSections.COUNTERS);
        CountersFragment counters = (CountersFragment) MainScreenTest.shown(main);
        // The meters section shows the same verification screen for this resident.
        waitUntil(() -> counters.requireView().findViewById(R.id.verification_screen).getVisibility() == View.VISIBLE);
        counters.requireView().findViewById(R.id.qr_button).performClick();
        Intent scannerIntent = nextIntent(QrScannerActivity.class);
        // Grants the camera permission before the scanner is created.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        QrScannerActivity scanner = launch(QrScannerActivity.class, scannerIntent);

        // The receipt's QR, as the camera would read it: this month's sum in kopecks.
        String month = new java.text.SimpleDateFormat("MMyyyy", java.util.Locale.US).format(new Date());
        // Sum=301500 is 301500 kopecks, that is 3015.00, the amount the finance test also
        // verifies; persAcc is the same account.
        String qr = "ST00012|Name=ООО «Велрефен Сервис»|PersonalAcc=40702810900000012345|BankName=ПАО «Банк Пример»|BIC=044525225"
                + "|CorrespAcc=30101810400000000225|PayeeINN=7701234567|persAcc=100200303|paymPeriod=" + month + "|Sum=301500";
        // Calls the scanner with a decoded result as the barcode library would.
        scanner.handleResult(new Result(qr, null, null, BarcodeFormat.QR_CODE));
        Intent verificationIntent = nextIntent(AuthUserVerificationActivity.class);
        AuthUserVerificationActivity verification = launch(AuthUserVerificationActivity.class, verificationIntent);
        assertEquals("100200303", ((EditText) verification.findViewById(R.id.account)).getText().toString());
        // The form is filled from the QR: the account as it stands, and the sum in rubles with two
        // decimals and the ruble sign.
        assertEquals("3015.00 ₽", ((EditText) verification.findViewById(R.id.sum)).getText().toString());
        verification.findViewById(R.id.next_button).performClick();
        waitUntil(verification::isFinishing);
        // The verification result goes back to the scanner, with no data, and the scanner then
        // finishes too.
        shadowOf(scanner).receiveResult(verificationIntent, shadowOf(verification).getResultCode(), null);
        assertTrue(scanner.isFinishing());
        // Then the scanner's result goes back to main, which reloads the meters section.
        returnResult(scannerIntent, scanner);
        assertTrue(resident(3).get("isVerified").getAsBoolean());
        // The section reads the resident again and shows the flat's meters (none yet).
        waitUntil(() -> MetersTest.rows(counters).equals(java.util.List.of(main.getString(R.string.counter_screen_no_counters))));
        assertTrue(counters.requireView().findViewById(R.id.verification_screen).getVisibility() != View.VISIBLE);
    }
}
