/*
 * Drives the app's older sign-in and registration screens end to end under Robolectric, with both
 * login-password auth toggles switched off before each test. Every test starts from onboarding
 * through loginScreen and sendPhone, which submit a phone number. The screen that follows depends
 * on StandInServer data and settings: the known number 79990000001 gets the SMS code screen, while
 * NEW_PHONE gets an address, house-list or QR step. The registration tests end in tenantAndCode,
 * which fills the name step, enters the SMS code and checks that LocalRepository holds the token
 * recorded for the new resident. next, nextIntent and waitUntil are inherited from AppRun.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.velrefen.RegistrationTest.NEW_PHONE;
import static ru.velrefen.RegistrationTest.clickText;
import static ru.velrefen.RegistrationTest.connectionRequests;
import static ru.velrefen.RegistrationTest.setting;
import static ru.velrefen.RegistrationTest.type;
import static ru.velrefen.SignInTest.onboarding;
import static ru.velrefen.SignInTest.resident;
import static ru.velrefen.SignInTest.typeCode;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.velrefen.repository.LocalRepository;
import ru.velrefen.screens.autoverification.account_info.AccountInfoActivity;
import ru.velrefen.screens.autoverification.qr.QrRegistrationActivity;
import ru.velrefen.screens.login.add_address_request_form.AddAddressRequestFormActivity;
import ru.velrefen.screens.login.address_info.EnterAddressActivity;
import ru.velrefen.screens.login.adresses.RegistrationAddressesActivity;
import ru.velrefen.screens.login.agreement.AgreementActivity;
import ru.velrefen.screens.login.confirm_code.ConfirmCodeActivity;
import ru.velrefen.screens.login.confirm_code.ConfirmCodeRegistrationActivity;
import ru.velrefen.screens.login.flat.EnterFlatActivity;
import ru.velrefen.screens.login.login.LoginActivity;
import ru.velrefen.screens.login.tenant_info.TenantInfoActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.newregistration.start.StartActivity;
import ru.velrefen.standin.StandInServer;

/** The old flow, with both new-auth toggles off: SMS-code sign-in and the old registration screens. */
@RunWith(RobolectricTestRunner.class)
public class OldFlowTest extends AppRun {

    /**
     * Runs before each test, so every screen opened afterwards sees both new-auth toggles off and
     * takes the old SMS-code flow; the toggles must be set before any activity starts.
     */
    @Before
    public void newAuthOff() {
        StandInServer.setToggle("auth_logpass_moe_v1", false);
        StandInServer.setToggle("auth_logpass_common_v1", false);
    }

    static LoginActivity loginScreen() {
        // The click has to come first, since next picks up the LoginActivity that this click
        // started.
        onboarding().findViewById(R.id.login_button).performClick();
        return next(LoginActivity.class);
    }

    static void sendPhone(String phone) {
        LoginActivity login = loginScreen();
        // Callers pass digits only, so "79990000001" is typed as "+79990000001"; the caller picks
        // up whichever screen follows the send.
        type(login, R.id.phone, "+" + phone);
        login.findViewById(R.id.send_button).performClick();
    }

    /** The name and consent step of the old registration, then the SMS code; the app opens the main screen. */
    static void tenantAndCode(Activity tenant, int lastName, int firstName) {
        // The field ids come from the caller because two different TenantInfoActivity classes
        // reach this step, one from the address flow and one from the account flow.
        type(tenant, lastName, "Орлова");
        type(tenant, firstName, "Анна");
        tenant.findViewById(R.id.next_button).performClick();
        ConfirmCodeRegistrationActivity code = next(ConfirmCodeRegistrationActivity.class);
        // typeCode is given the phone number rather than a code.
        typeCode(code, R.id.pin_password, NEW_PHONE);
        nextIntent(MainActivity.class);
        // Both the registered flag and the token are checked; the token must equal the one stored
        // for NEW_PHONE in the server data that resident reads.
        assertTrue(LocalRepository.getInstance().isRegistered());
        assertEquals(resident(NEW_PHONE).get("token").getAsString(), LocalRepository.getInstance().getAuthToken());
    }

    // ---- 10. sign-in by SMS code; the start then goes straight to the main screen

    @Test
    public void residentSignsInBySmsCodeAndLaterStartsOnMain() {
        // 79990000001 is an existing resident, so sending it leads to the SMS code screen and not
        // to registration.
        sendPhone("79990000001");
        ConfirmCodeActivity code = next(ConfirmCodeActivity.class);
        typeCode(code, R.id.pin_password, "79990000001");
        nextIntent(MainActivity.class);
        assertEquals("tenant-token-ivanov", LocalRepository.getInstance().getAuthToken());

        // A fresh StartActivity, built once the token is saved, goes directly to MainActivity.
        Robolectric.buildActivity(StartActivity.class).setup();
        nextIntent(MainActivity.class);
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        sendPhone("79990000001");
        ConfirmCodeActivity code = next(ConfirmCodeActivity.class);
        // The code must be issued before a wrong one can be chosen: if the real code is "0000" the
        // test types "1111", otherwise it types "0000", so the typed code never matches.
        waitUntil(() -> StandInServer.lastCodeFor("79990000001") != null);
        String wrong = StandInServer.lastCodeFor("79990000001").equals("0000") ? "1111" : "0000";
        ((ru.velrefen.widgets.PinView) code.findViewById(R.id.pin_password)).setText(wrong);
        // The refusal only shows as a toast with R.string.wrong_code, so the test waits for that
        // toast text.
        waitUntil(() -> code.getString(R.string.wrong_code).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(!LocalRepository.getInstance().isRegistered());
    }

    // ---- old registration

    @Test
    public void newResidentRegistersByAddressWithAgreement() {
        // With no address restriction set, a new number lands on the free-form address screen.
        sendPhone(NEW_PHONE);
        EnterAddressActivity address = next(EnterAddressActivity.class);
        type(address, R.id.city, "Москва");
        type(address, R.id.street, "Лесная");
        type(address, R.id.house, "8");
        type(address, R.id.housing, "2");
        type(address, R.id.flat_number, "2");
        address.findViewById(R.id.next_button).performClick();
        TenantInfoActivity tenant = next(TenantInfoActivity.class);

        type(tenant, R.id.last_name, "Орлова");
        type(tenant, R.id.first_name, "Анна");
        // The agreement page shows the typed last name, so the names must be entered before this
        // link is tapped.
        tenant.findViewById(R.id.license).performClick();
        AgreementActivity agreement = next(AgreementActivity.class);
        // The agreement text arrives asynchronously, so the test waits for it before checking that
        // the name appears.
        waitUntil(() -> visibleTexts(agreement).contains("ООО «Велрефен Сервис»"));
        assertTrue(visibleTexts(agreement).contains("Орлова"));
        agreement.findViewById(R.id.agree_button).performClick();
        // Agreeing only closes the agreement; the tenant screen underneath is then driven by
        // tenantAndCode.
        assertTrue(agreement.isFinishing());

        tenantAndCode(tenant, R.id.last_name, R.id.first_name);
        // The new resident is bound to item 202, the same id the house-list test below expects for
        // the same house and flat.
        assertEquals(202, resident(NEW_PHONE).getAsJsonArray("itemIds").get(0).getAsLong());
    }

    @Test
    public void newResidentPicksAHouseFromTheListAndEntersTheFlat() {
        // Restricting registration by addresses replaces the typed address with a list of served
        // houses.
        setting("isRegistrationRestrictedByAddresses", true);
        sendPhone(NEW_PHONE);
        RegistrationAddressesActivity list = next(RegistrationAddressesActivity.class);
        clickText(list, "ул. Лесная, д. 8, корп. 2");
        list.findViewById(R.id.next_button).performClick();
        EnterFlatActivity flat = next(EnterFlatActivity.class);
        type(flat, R.id.flat, "2");
        flat.findViewById(R.id.next_button).performClick();

        // The house-list path ends on the same address-flow TenantInfoActivity as the
        // typed-address path.
        tenantAndCode(next(TenantInfoActivity.class), R.id.last_name, R.id.first_name);
        assertEquals(202, resident(NEW_PHONE).getAsJsonArray("itemIds").get(0).getAsLong());
    }

    @Test
    public void addressNotServedSendsARequestToAddIt() {
        sendPhone(NEW_PHONE);
        EnterAddressActivity address = next(EnterAddressActivity.class);
        type(address, R.id.city, "Москва");
        type(address, R.id.street, "Лесная");
        // House 9 is not a served address, so the next screen is the request form and not the
        // tenant step.
        type(address, R.id.house, "9");
        type(address, R.id.flat_number, "4");
        address.findViewById(R.id.next_button).performClick();

        AddAddressRequestFormActivity form = next(AddAddressRequestFormActivity.class);
        type(form, R.id.last_name, "Орлова");
        type(form, R.id.first_name, "Анна");
        type(form, R.id.email, "orlova@example.com");
        form.findViewById(R.id.next_button).performClick();
        // The request is sent asynchronously; exactly one must be recorded before its fields are
        // read.
        waitUntil(() -> connectionRequests().size() == 1);
        JsonObject sent = connectionRequests().get(0).getAsJsonObject();
        assertEquals("Орлова", sent.get("lastName").getAsString());
        assertTrue(sent.get("address").getAsString().contains("Лесная"));
        // The phone may be stored formatted; removing every non-digit lets it be compared with the
        // plain NEW_PHONE.
        assertEquals(NEW_PHONE, sent.get("phone").getAsString().replaceAll("\\D", ""));
    }

    @Test
    public void newResidentRegistersByAccountFoundThroughTheRouter() {
        // With these two settings a new number starts at QR registration, and the hand-input link
        // skips scanning to the account form.
        setting("accountSystemEnable", true);
        setting("isLsDefineApiUri", true);
        sendPhone(NEW_PHONE);
        next(QrRegistrationActivity.class).findViewById(R.id.qr_hand_input_link).performClick();
        AccountInfoActivity account = next(AccountInfoActivity.class);

        // last month's receipt, its sum as printed
        java.util.Calendar month = java.util.Calendar.getInstance();
        // One month back, matching the receipt whose printed sum is typed below; the period list
        // shows months in DatesHelper's format, so the same formatter produces the text to click.
        month.add(java.util.Calendar.MONTH, -1);
        account.findViewById(R.id.period).performClick();
        clickText(account, ru.velrefen.helpers.DatesHelper.getFormattedMonthWithYear(month.getTime()));
        type(account, R.id.account, "100200305");
        // receiptSum supplies the sum printed on the receipt of this account for the chosen
        // period.
        type(account, R.id.sum, RegistrationTest.receiptSum("100200305", 1));
        account.findViewById(R.id.next_button).performClick();
        // The account resolves to an address offered on the same screen; choosing it and accepting
        // opens the account flow's own TenantInfoActivity.
        clickText(account, "г. Подольск, ул. Школьная, д. 3, кв. 7");
        clickText(account, account.getString(R.string.address_options_accept_button_one));

        tenantAndCode(next(ru.velrefen.screens.autoverification.tenant_info.TenantInfoActivity.class), R.id.last_name, R.id.first_name);
        JsonObject registered = resident(NEW_PHONE);
        assertEquals(301, registered.getAsJsonArray("itemIds").get(0).getAsLong());
        // An account-based registration must leave the resident marked as verified.
        assertTrue(registered.get("isVerified").getAsBoolean());
    }
}
