package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.velrefen.SignInTest.next;
import static ru.velrefen.SignInTest.phoneScreen;
import static ru.velrefen.SignInTest.resident;
import static ru.velrefen.SignInTest.scan;
import static ru.velrefen.SignInTest.sendPhone;
import static ru.velrefen.SignInTest.setPassword;
import static ru.velrefen.SignInTest.setPin;
import static ru.velrefen.SignInTest.typeCode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.velrefen.screens.newregistration.AisMainActivity;
import ru.velrefen.screens.newregistration.address.SelectingAddressActivity;
import ru.velrefen.screens.newregistration.confirmcode.ConfirmCodeActivity;
import ru.velrefen.screens.newregistration.fullregistration.ConnectionRequestActivity;
import ru.velrefen.screens.newregistration.fullregistration.addresses.AddressEnterActivity;
import ru.velrefen.screens.newregistration.fullregistration.addresses.CityAddressChooserActivity;
import ru.velrefen.screens.newregistration.fullregistration.connectiondata.ConnectionDataActivity;
import ru.velrefen.screens.newregistration.fullregistration.personalData.PersonalDataActivity;
import ru.velrefen.screens.newregistration.fullregistration.personalData.full.PersonalDataFullActivity;
import ru.velrefen.screens.newregistration.fullregistration.registrationinfo.RegistrationInfoActivity;
import ru.velrefen.screens.newregistration.fullregistration.setpassword.SetPasswordActivity;
import ru.velrefen.screens.newregistration.fullregistration.youraddress.YourAddressActivity;
import ru.velrefen.screens.newregistration.registrationdisabled.RegistrationDisabledActivity;
import ru.velrefen.screens.newregistration.requestConnection.RequestConnectionActivity;
import ru.velrefen.screens.newregistration.scan.ScanQrActivity;
import ru.velrefen.standin.StandInServer;

/** Registration in the new flow: by address, from the address list, by account; requests to connect an address. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends AppRun {

    /**
     * The phone each test registers. The phone screen gets it without its first digit, and the
     * full number is passed to typeCode.
     */
    static final String NEW_PHONE = "79990000009";

    /** An unknown phone confirmed by SMS: the registration screen the settings choose. */
    static <T extends Activity> T confirmNewPhone(Class<T> expected) {
        sendPhone(phoneScreen(), NEW_PHONE.substring(1));
        ConfirmCodeActivity code = next(ConfirmCodeActivity.class);
        typeCode(code, R.id.pin_pass, NEW_PHONE);
        return next(expected);
    }

    /** Taps the visible view that shows this text (or the list row holding it). */
    static void clickText(Activity screen, String text) {
        // The search is repeated until the text is on screen, then run once more to get the view.
        waitUntil(() -> find(screen.getWindow().getDecorView(), text) != null);
        View view = find(screen.getWindow().getDecorView(), text);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Depth-first search that skips hidden subtrees and matches the text exactly; with duplicate
     * texts, the first one in child order wins.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the action and waits until the screen's loading (its request) is over. */
    static void afterLoading(ru.velrefen.base.BaseViewModel model, Runnable action) {
        java.util.List<Boolean> seen = new java.util.ArrayList<>();
        // Every loading value emitted is collected in seen.
        androidx.lifecycle.Observer<Boolean> observer = seen::add;
        model.isLoading().observeForever(observer);
        // observeForever delivers the current value at once, so clearing drops it; only values
        // emitted after the action count.
        seen.clear();
        action.run();
        // The first false after the action means the request is over.
        waitUntil(() -> seen.contains(false));
        // Removing the observer stops it from collecting values during later steps.
        model.isLoading().removeObserver(observer);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks a city or street in the chooser the field opens, as a person taps it in the list. */
    static void choose(AddressEnterActivity screen, int field, String value) {
        screen.findViewById(field).performClick();
        // The chooser is started for a result, so its request intent is peeked rather than taken
        // before next takes the activity.
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        CityAddressChooserActivity chooser = next(CityAddressChooserActivity.class);
        clickText(chooser, value);
        // Tapping a value must finish the chooser with a result intent.
        assertTrue(chooser.isFinishing());
        // The result is handed back to the address screen by hand, with the chooser's own result
        // intent.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        waitUntil(() -> true);
    }

    /**
     * Fills in the short personal-data step and taps Next; the following screen must be the
     * password screen.
     */
    static SetPasswordActivity personalData(String lastName, String firstName, String email) {
        PersonalDataActivity data = next(PersonalDataActivity.class);
        type(data, R.id.last_name, lastName);
        type(data, R.id.first_name, firstName);
        type(data, R.id.email, email);
        data.findViewById(R.id.next_button).performClick();
        return next(SetPasswordActivity.class);
    }

    /** The full personal-data step: the e-mail (checked on the first tap, the next one goes on), then the password; signed in. */
    static void personalDataFull(PersonalDataFullActivity data, String email, String password) {
        type(data, R.id.email, email);
        // The first tap starts the e-mail check, and the second tap comes only after that check's
        // request is over.
        afterLoading(data.getViewModel(), () -> data.findViewById(R.id.next_button).performClick());
        data.findViewById(R.id.next_button).performClick();
        setPassword(next(SetPasswordActivity.class), password);
        SignInTest.signedIn();
    }

    /**
     * Checks the server's record for the new phone: last name, the activated flag, and that its
     * first itemId is the expected address item.
     */
    static void registeredAt(long itemId, String lastName) {
        JsonObject resident = resident(NEW_PHONE);
        assertEquals(lastName, resident.get("lastName").getAsString());
        assertTrue(resident.get("activated").getAsBoolean());
        assertEquals(itemId, resident.getAsJsonArray("itemIds").get(0).getAsLong());
    }

    static void setting(String name, boolean value) {
        StandInServer.data().getAsJsonArray("instances").get(0).getAsJsonObject()
                .getAsJsonObject("registrationSettings").addProperty(name, value);
    }

    // ---- 6. registration by address, from the list, by account

    @Test
    public void newResidentRegistersByAddressAndSetsPin() {
        // With the settings untouched, the SMS code leads to typed address entry.
        AddressEnterActivity address = confirmNewPhone(AddressEnterActivity.class);
        choose(address, R.id.city_input, "Москва");
        choose(address, R.id.address_input, "Лесная");
        type(address, R.id.home_input, "8");
        type(address, R.id.housing_input, "2");
        type(address, R.id.apartment_input, "2");
        address.findViewById(R.id.check_address_button).performClick();

        SetPasswordActivity password = personalData("Орлова", "Анна", "orlova@example.com");
        setPassword(password, "sirius4");
        SignInTest.signedIn();
        // The PIN is set after sign-in; the address typed above must have become item 202.
        setPin("4826");
        registeredAt(202, "Орлова");
        assertEquals("orlova@example.com", resident(NEW_PHONE).get("email").getAsString());
    }

    @Test
    public void newResidentPicksAnAddressFromTheList() {
        // Restricting registration to known addresses replaces typed entry with a list to pick
        // from.
        setting("isRegistrationRestrictedByAddresses", true);
        SelectingAddressActivity list = confirmNewPhone(SelectingAddressActivity.class);
        // The row is tapped by its text and the flat is typed separately; with flat 1 this address
        // is item 201.
        clickText(list, "ул. Лесная, д. 8, корп. 2");
        type(list, R.id.apartment_input, "1");
        list.findViewById(R.id.button_continue).performClick();

        setPassword(personalData("Орлова", "Анна", "orlova@example.com"), "sirius4");
        SignInTest.signedIn();
        registeredAt(201, "Орлова");
    }

    @Test
    public void newResidentRegistersByAccountAndReceiptSum() {
        // Types the sum the screen currently accepts for this account.
        accountAndSum("100200304", currentReceiptSum());
        YourAddressActivity found = next(YourAddressActivity.class);
        assertTrue(visibleTexts(found).contains("г. Москва, ул. Лесная, д. 8, корп. 2, кв. 1"));
        found.findViewById(R.id.next_button).performClick();

        PersonalDataFullActivity data = next(PersonalDataFullActivity.class);
        type(data, R.id.last_name, "Орлова");
        type(data, R.id.first_name, "Анна");
        personalDataFull(data, "orlova@example.com", "sirius4");
        registeredAt(201, "Орлова");
        // Registering by account and receipt sum marks the resident as verified.
        assertTrue(resident(NEW_PHONE).get("isVerified").getAsBoolean());
    }

    @Test
    public void receiptSumTypedWithACommaFindsTheAccount() {
        // The same sum with a decimal comma, for example 2753.00 typed as 2753,00, must still find
        // the account.
        accountAndSum("100200304", currentReceiptSum().replace('.', ','));
        next(YourAddressActivity.class);
    }

    @Test
    public void scannedReceiptFillsTheAccountData() throws Exception {
        // With this toggle off, the SMS code leads to AisMainActivity, which offers scanning.
        StandInServer.setToggle("auth_logpass_common_v1", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        AisMainActivity ais = confirmNewPhone(AisMainActivity.class);
        ais.findViewById(R.id.scan_button).performClick();
        ScanQrActivity scanner = next(ScanQrActivity.class);

        // The receipt is two months back, and paymPeriod is written as a two-digit month followed
        // by the four-digit year.
        LocalDate month = LocalDate.now().minusMonths(2);
        scanner.handleResult(scan("ST00012|Name=ООО Велрефен Сервис|persAcc=100200305|Sum=" + receiptKopecks("100200305", 2)
                + "|paymPeriod=" + month.format(DateTimeFormatter.ofPattern("MMyyyy"))));
        RegistrationInfoActivity info = next(RegistrationInfoActivity.class);
        // The scanned persAcc fills the account field.
        assertEquals("100200305", ((EditText) info.findViewById(R.id.account)).getText().toString());
        info.findViewById(R.id.next_button).performClick();
        YourAddressActivity found = next(YourAddressActivity.class);
        assertTrue(visibleTexts(found).contains("г. Подольск, ул. Школьная, д. 3, кв. 7"));
    }

    @Test
    public void wrongReceiptSumIsRefused() {
        RegistrationInfoActivity info = accountAndSum("100200304", "100.00");
        // A sum matching no receipt keeps the resident on this screen with the period-mismatch
        // error.
        waitUntil(() -> info.findViewById(R.id.error_text).isShown());
        assertEquals(info.getString(R.string.text_sum_not_match_the_billing_period),
                ((TextView) info.findViewById(R.id.error_text)).getText().toString());
        // A null next activity proves nothing was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Returns the account's receipt sum in kopecks for the given number of months back. It throws
     * an AssertionError when the account or that receipt is missing, instead of returning a
     * default.
     */
    static long receiptKopecks(String account, int monthsBack) {
        for (JsonElement a : StandInServer.data().getAsJsonArray("accounts")) {
            if (!account.equals(a.getAsJsonObject().get("accountNumber").getAsString())) continue;
            for (JsonElement r : a.getAsJsonObject().getAsJsonArray("receipts")) {
                if (r.getAsJsonObject().get("monthsBack").getAsInt() == monthsBack) return r.getAsJsonObject().get("sum").getAsLong();
            }
        }
        throw new AssertionError("no receipt");
    }

    /** A new resident without the new sign-in flows types an account and a receipt's sum on the account screen and taps Next. */
    static RegistrationInfoActivity accountAndSum(String account, String sum) {
        StandInServer.setToggle("auth_logpass_common_v1", false);
        // The manual button chooses typing over scanning.
        confirmNewPhone(AisMainActivity.class).findViewById(R.id.manual_button).performClick();
        RegistrationInfoActivity info = next(RegistrationInfoActivity.class);
        type(info, R.id.account, account);
        type(info, R.id.sum, sum);
        info.findViewById(R.id.next_button).performClick();
        // The screen is returned so tests can read the errors it shows when Next does not move on.
        return info;
    }

    /** The sum of the receipt the screen offers for 100200304: last month's until the 25th, then this month's. */
    static String currentReceiptSum() {
        // For example, on day 24 monthsBack is 1; from day 25 on it is 0.
        return receiptSum("100200304", LocalDate.now().getDayOfMonth() < 25 ? 1 : 0);
    }

    static String receiptSum(String account, int monthsBack) {
        long kopecks = receiptKopecks(account, monthsBack);
        // Splits kopecks into rubles and a two-digit remainder: 275300 gives 2753.00 and 5 gives
        // 0.05. Locale.US keeps the digits plain.
        return String.format(java.util.Locale.US, "%d.%02d", kopecks / 100, kopecks % 100);
    }

    @Test
    public void emailOfAnotherResidentIsRefused() {
        AddressEnterActivity address = confirmNewPhone(AddressEnterActivity.class);
        choose(address, R.id.city_input, "Подольск");
        choose(address, R.id.address_input, "Школьная");
        type(address, R.id.home_input, "3");
        type(address, R.id.apartment_input, "7");
        address.findViewById(R.id.check_address_button).performClick();
        PersonalDataActivity data = next(PersonalDataActivity.class);
        type(data, R.id.last_name, "Орлова");
        type(data, R.id.first_name, "Анна");
        type(data, R.id.email, "ivanov@example.com");
        // The e-mail typed here already belongs to another resident.
        data.findViewById(R.id.next_button).performClick();

        com.google.android.material.textfield.TextInputLayout email = data.findViewById(R.id.email_layout);
        // The error is set asynchronously after the tap, so the test waits for it.
        waitUntil(() -> email.getError() != null);
        assertEquals(data.getString(R.string.text_email_use_another_user), email.getError().toString());
        // The refusal keeps the resident on this step.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void passwordMustFollowTheRules() {
        AddressEnterActivity address = confirmNewPhone(AddressEnterActivity.class);
        choose(address, R.id.city_input, "Подольск");
        choose(address, R.id.address_input, "Школьная");
        type(address, R.id.home_input, "3");
        type(address, R.id.apartment_input, "7");
        address.findViewById(R.id.check_address_button).performClick();
        SetPasswordActivity password = personalData("Орлова", "Анна", "orlova@example.com");

        // Each refused password is paired with the id name of the rule indicator it must leave
        // INVISIBLE.
        String[][] refused = {{"ab3", "rule_first_active"}, {"!!!!!!!", "rule_second_active"}, {"sirius44", "rule_third_active"}};
        for (String[] r : refused) {
            setPassword(password, r[0]);
            waitUntil(() -> true);
            // Ids are looked up by name at run time, so these names must match the layout's ids
            // exactly.
            int rule = password.getResources().getIdentifier(r[1], "id", password.getPackageName());
            assertEquals(r[0], View.INVISIBLE, password.findViewById(rule).getVisibility());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // None of the refused tries created a resident; the check searches the residents JSON for
        // the phone's digits.
        assertFalse(StandInServer.data().getAsJsonArray("residents").toString().contains(NEW_PHONE));
        // A valid password is still accepted after the refusals.
        setPassword(password, "sirius4");
        SignInTest.signedIn();
    }

    // ---- 7. address not served, registration disabled

    @Test
    public void addressNotServedLeadsToAConnectionRequest() {
        AddressEnterActivity address = confirmNewPhone(AddressEnterActivity.class);
        choose(address, R.id.city_input, "Москва");
        choose(address, R.id.address_input, "Садовая");
        type(address, R.id.home_input, "5");
        type(address, R.id.apartment_input, "99");
        address.findViewById(R.id.check_address_button).performClick();
        // For an address with no served item, the request-connection button appears instead of the
        // flow moving on.
        waitUntil(() -> address.findViewById(R.id.button_request_connection).isShown());
        address.findViewById(R.id.button_request_connection).performClick();

        RequestConnectionActivity request = next(RequestConnectionActivity.class);
        type(request, R.id.editName, "Анна");
        type(request, R.id.editLastName, "Орлова");
        type(request, R.id.editEmail, "orlova@example.com");
        request.findViewById(R.id.buttonSendRequestConnection).performClick();
        // Success is shown in a dialog, so its texts are read rather than the screen's.
        waitUntil(() -> dialogTexts(request).contains(request.getString(R.string.text_application_accepted)));

        JsonObject sent = connectionRequests().get(0).getAsJsonObject();
        assertEquals("Орлова", sent.get("lastName").getAsString());
        assertEquals("Анна", sent.get("firstName").getAsString());
        assertTrue(sent.get("address").getAsString().contains("Садовая"));
        assertTrue(sent.get("address").getAsString().contains("99"));
        // Only the digits of the phone are compared, so any formatting of the sent number does not
        // matter.
        assertEquals(NEW_PHONE, sent.get("phone").getAsString().replaceAll("\\D", ""));
    }

    @Test
    public void unknownAccountNumberIsMarkedWrong() {
        RegistrationInfoActivity info = accountAndSum("100200399", "2753.00");
        waitUntil(() -> info.findViewById(R.id.account_hint).isShown()
                && info.getString(R.string.wrong_account_number).equals(((TextView) info.findViewById(R.id.account_hint)).getText().toString()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wrongAddressFoundByAccountLeadsToConnectionData() {
        accountAndSum("100200304", currentReceiptSum());
        // Rejecting the found address leads through the connection-request intro to the
        // connection-data form.
        next(YourAddressActivity.class).findViewById(R.id.btn_wrong_address).performClick();
        next(ConnectionRequestActivity.class).findViewById(R.id.next_button).performClick();

        ConnectionDataActivity data = next(ConnectionDataActivity.class);
        type(data, R.id.last_name, "Орлова");
        type(data, R.id.first_name, "Анна");
        type(data, R.id.your_address, "г. Москва, ул. Лесная, д. 9");
        type(data, R.id.flat, "4");
        type(data, R.id.email, "orlova@example.com");
        // As in personalDataFull, the first tap runs a check and the second tap, made after
        // loading ends, sends the request.
        afterLoading(data.getViewModel(), () -> data.findViewById(R.id.next_button).performClick());
        data.findViewById(R.id.next_button).performClick();

        // The wait is for exactly one stored request, so a duplicate send would not satisfy it.
        waitUntil(() -> connectionRequests().size() == 1);
        JsonObject sent = connectionRequests().get(0).getAsJsonObject();
        assertEquals("Орлова", sent.get("lastName").getAsString());
        assertEquals("г. Москва, ул. Лесная, д. 9", sent.get("address").getAsString());
        assertEquals(NEW_PHONE, sent.get("phone").getAsString().replaceAll("\\D", ""));
    }

    static JsonArray connectionRequests() {
        return StandInServer.data().has("connectionRequests") ? StandInServer.data().getAsJsonArray("connectionRequests") : new JsonArray();
    }

    @Test
    public void registrationDisabledShowsTheCompanysNotice() {
        // With client registration off, sending the phone leads straight to the disabled screen,
        // with no SMS step.
        setting("isClientRegistrationEnable", false);
        sendPhone(phoneScreen(), NEW_PHONE.substring(1));
        RegistrationDisabledActivity disabled = next(RegistrationDisabledActivity.class);
        String notice = StandInServer.data().getAsJsonArray("instances").get(0).getAsJsonObject()
                .getAsJsonObject("registrationSettings").get("noticeMessage").getAsString();
        assertTrue(visibleTexts(disabled).contains(notice));
    }
}
