/*
 * Robolectric tests that drive the app's sign-in screens (the start screen, onboarding, phone
 * entry, password, PIN, password reset, re-registration and ESIA) against StandInServer, then read
 * its data back to check what it stored. Each test chains the static helpers at the top: a click
 * starts an activity, next or nextIntent (inherited from AppRun, like waitUntil, launch and
 * openMain) takes it up, and the next helper works on that screen. State carried between steps
 * lives in the LocalRepository singleton (token, registered flag, PIN) and in
 * StandInServer.data(), which resident() searches.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.velrefen.repository.LocalRepository;
import ru.velrefen.screens.esialogin.EsiaLoginActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.newregistration.confirmcode.ConfirmCodeActivity;
import ru.velrefen.screens.newregistration.forgotpassword.ForgotPasswordActivity;
import ru.velrefen.screens.newregistration.fullregistration.setpassword.SetPasswordActivity;
import ru.velrefen.screens.newregistration.login.LoginPasswordActivity;
import ru.velrefen.screens.newregistration.onboarding.OnBoardingActivity;
import ru.velrefen.screens.newregistration.phone.PhoneActivity;
import ru.velrefen.screens.newregistration.pincode.inputpincode.InputPinCodeActivity;
import ru.velrefen.screens.newregistration.pincode.setpincode.PinCodeActivity;
import ru.velrefen.screens.newregistration.reregistration.ReRegistrationActivity;
import ru.velrefen.screens.newregistration.reregistration.SetEmailActivity;
import ru.velrefen.screens.newregistration.start.StartActivity;
import ru.velrefen.screens.qr.new_receipt.QrNewReceiptActivity;
import ru.velrefen.screens.qr.scanner.QrScannerActivity;
import ru.velrefen.standin.StandInServer;

/** Start routes, onboarding, sign-in with a password, PIN, forgotten password and re-registration (new flow). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppRun {

    // ---- steps shared by the sign-in and registration tests

    static OnBoardingActivity onboarding() {
        // setup() runs the start screen through create, start and resume. With nothing stored in
        // LocalRepository it routes to onboarding, which next then expects.
        Robolectric.buildActivity(StartActivity.class).setup();
        return next(OnBoardingActivity.class);
    }

    static PhoneActivity phoneScreen() {
        // The onboarding screen's login button is the way to the phone screen for both sign-in and
        // ESIA tests.
        onboarding().findViewById(R.id.login_button).performClick();
        return next(PhoneActivity.class);
    }

    /** Types the number into the masked field, accepts the personal-data terms and sends it. */
    static void sendPhone(Activity screen, String digits) {
        ((EditText) screen.findViewById(R.id.editLoginPhone)).setText("+7" + digits);
        // The consent box is ticked only when it exists, is shown and is unticked. A blind click
        // would untick an already ticked box, and the ESIA phone screen, which reuses this helper,
        // may lay it out differently.
        CheckBox consent = screen.findViewById(R.id.checkPersonalData);
        if (consent != null && consent.isShown() && !consent.isChecked()) consent.performClick();
        // The condition is always true, so this call only gives waitUntil its chance to let queued
        // work run before the send button is pressed; it cannot fail.
        waitUntil(() -> true);
        screen.findViewById(R.id.send_button).performClick();
    }

    /** Presses the digits on the screen's number keyboard. */
    static void typePin(Activity screen, String pin) {
        for (char c : pin.toCharArray()) {
            // Key ids are looked up by the name "key" plus the character, so each PIN character
            // must be a digit with a matching key0 to key9 id. getIdentifier returns 0 for an
            // unknown name, and the click that follows then fails.
            int key = screen.getResources().getIdentifier("key" + c, "id", screen.getPackageName());
            screen.findViewById(key).performClick();
        }
        waitUntil(() -> true);
    }

    /** Sets and repeats a PIN; the app then opens the main screen. The PIN screen is returned. */
    static ActivityController<PinCodeActivity> setPin(String pin) {
        // The PIN screen is built from the intent the previous screen started, so its extras reach
        // it. The controller is returned so callers can recreate the screen afterwards.
        ActivityController<PinCodeActivity> pinRun = Robolectric.buildActivity(PinCodeActivity.class, nextIntent(PinCodeActivity.class)).setup();
        // Work posted during setup is finished before any key is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        // The first entry sets the PIN and the second, identical one confirms it; for example
        // "1357" is typed twice.
        typePin(pinRun.get(), pin);
        typePin(pinRun.get(), pin);
        // A confirmed PIN must lead to the main screen, and the stored PIN must then equal the
        // typed one.
        nextIntent(MainActivity.class);
        assertEquals(pin, LocalRepository.getInstance().getPinCode());
        return pinRun;
    }

    static void typeCode(Activity screen, int pinViewId, String phone) {
        // The server's code is keyed by the phone without the plus, for example "79990000001",
        // while the screens are given "+7" numbers.
        waitUntil(() -> StandInServer.lastCodeFor(phone) != null);
        // A screen that asks for the code itself takes it once the answer (and its session) has come: its timer shows.
        View timer = screen.findViewById(R.id.mes_repeat);
        // Screens with no mes_repeat view skip this wait, because findViewById returns null for
        // them.
        if (timer != null) waitUntil(() -> timer.getVisibility() == View.VISIBLE);
        ((ru.velrefen.widgets.PinView) screen.findViewById(pinViewId)).setText(StandInServer.lastCodeFor(phone));
        waitUntil(() -> true);
    }

    static void setPassword(Activity screen, String password) {
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.next_button).performClick();
    }

    static void signedInAs(String token) {
        // The exact token must arrive before the registered flag is checked, because the sign-in
        // finishes asynchronously.
        waitUntil(() -> token.equals(LocalRepository.getInstance().getAuthToken()));
        assertTrue(LocalRepository.getInstance().isRegistered());
    }

    /** Signed in with a token the server gave the resident. */
    static void signedIn() {
        // The null check comes first because the token is unset until sign-in completes. Any token
        // beginning with "tenant" passes.
        waitUntil(() -> LocalRepository.getInstance().getAuthToken() != null
                && LocalRepository.getInstance().getAuthToken().startsWith("tenant"));
        assertTrue(LocalRepository.getInstance().isRegistered());
    }

    static void signIn(String phone, String token) {
        // Seeds the repository as if the resident had already signed in, without going through any
        // screen.
        LocalRepository.getInstance().setRegistered(phone, token);
    }

    // ---- 1. start routes (nobody signed in → onboarding: StartTest)

    @Test
    public void startWithPinGoesToPinEntryAndTheRightPinOpensMain() {
        signIn("79990000001", "tenant-token-ivanov");
        LocalRepository.getInstance().setPinCode("2580");
        // With a token and a PIN stored, the start screen routes to PIN entry instead of
        // onboarding.
        Robolectric.buildActivity(StartActivity.class).setup();
        InputPinCodeActivity pinEntry = next(InputPinCodeActivity.class);

        typePin(pinEntry, "2580");
        nextIntent(MainActivity.class);
    }

    @Test
    public void wrongPinIsRefused() {
        LocalRepository.getInstance().setPinCode("2580");
        // Only a stored PIN is needed here, so the entry screen is launched directly with a bare
        // intent.
        InputPinCodeActivity pinEntry = launch(InputPinCodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), InputPinCodeActivity.class));
        typePin(pinEntry, "1111");
        // A wrong PIN must start nothing and must show the wrong_pin label.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(pinEntry.findViewById(R.id.wrong_pin).isShown());
    }

    @Test
    public void pinResetClearsTheStoredStateAndRestarts() {
        signIn("79990000001", "tenant-token-ivanov");
        LocalRepository.getInstance().setPinCode("2580");
        InputPinCodeActivity pinEntry = launch(InputPinCodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), InputPinCodeActivity.class));
        // The forgot-code link clears the registration and the PIN, then restarts the app.
        pinEntry.findViewById(R.id.forgot_code).performClick();

        // The order matters: the start screen comes first, and with the state already cleared it
        // passes on to onboarding.
        next(StartActivity.class);
        assertFalse(LocalRepository.getInstance().isRegistered());
        assertNull(LocalRepository.getInstance().getPinCode());
        next(OnBoardingActivity.class);
    }

    @Test
    public void expiredSessionReturnsToOnboarding() {
        // The main screen is opened with a token the server rejects. The app must drop the
        // registration and fall back to onboarding.
        openMain("+79990000001", "tenant-token-expired");
        next(OnBoardingActivity.class);
        assertFalse(LocalRepository.getInstance().isRegistered());
    }

    // ---- 2. onboarding

    @Test
    public void onboardingShowsTheSlidesFromTheArrays() {
        OnBoardingActivity onboarding = onboarding();
        ViewPager pager = onboarding.findViewById(R.id.container);
        int[] titles = {R.string.demonstration_title_1, R.string.demonstration_title_2, R.string.demonstration_title_3};
        // The pager must hold exactly as many pages as there are title resources, three here.
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            pager.setCurrentItem(i);
            // Lets the page change settle before the visible texts are collected.
            waitUntil(() -> true);
            String title = onboarding.getString(titles[i]);
            assertTrue(visibleTexts(onboarding).contains(title));
        }
    }

    @Test
    public void onboardingQrButtonScansAReceiptToPayWithoutLogin() throws Exception {
        // The camera permission is granted beforehand so the QR button leads straight to the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OnBoardingActivity onboarding = onboarding();
        assertTrue(onboarding.findViewById(R.id.qr_button).isShown());
        onboarding.findViewById(R.id.qr_button).performClick();
        QrScannerActivity scanner = next(QrScannerActivity.class);

        // The receipt text is passed through unchanged; the test checks only that the receipt
        // screen receives exactly this string.
        String receipt = "ST00012|Name=ООО Велрефен Сервис|PersonalAcc=40702810000000000001|BankName=АО Банк|BIC=044525225"
                + "|CorrespAcc=30101810400000000225|PayeeINN=7700000001|persAcc=100200301|Sum=412050|lastName=Иванов";
        // handleResult is fed what the camera would hand over, a zxing Result decoded from a real
        // QR image.
        scanner.handleResult(scan(receipt));
        Intent receiptScreen = nextIntent(QrNewReceiptActivity.class);
        assertEquals(receipt, receiptScreen.getStringExtra(QrNewReceiptActivity.EXTRA_RESULT));
    }

    /** What the camera hands on: the text zxing decodes from a QR image of it. */
    static Result scan(String text) throws Exception {
        java.util.Map<com.google.zxing.EncodeHintType, Object> hints = new java.util.HashMap<>();
        // The text contains Cyrillic, and zxing's QR encoder defaults to ISO-8859-1, so without
        // the UTF-8 hint those characters would not survive the round trip.
        hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
        // The matrix is at least 400 by 400. Its actual width and height are read back below
        // instead of being assumed.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400, hints);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Each dark module becomes an opaque black pixel and each light one opaque white,
                // stored row by row at y times width plus x. With a width of 400, the point (3, 2)
                // lands at index 803.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        RGBLuminanceSource source = new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels);
        // HybridBinarizer turns the pixels back into bits and QRCodeReader decodes them, so the
        // Result carries the original text.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
    }

    // ---- 3. sign-in with a password

    @Test
    public void knownResidentSignsInWithPasswordAndSetsPin() {
        PhoneActivity phone = phoneScreen();
        sendPhone(phone, "9990000001");
        // A phone known to the server, followed by Send, leads to the password screen.
        LoginPasswordActivity login = next(LoginPasswordActivity.class);

        setPassword(login, "qwerty1");
        signedInAs("tenant-token-ivanov");
        setPin("1357");
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        PhoneActivity phone = phoneScreen();
        sendPhone(phone, "9990000001");
        LoginPasswordActivity login = next(LoginPasswordActivity.class);

        // The wrong password must show the server's message in a dialog, leave the resident
        // unregistered and start nothing.
        setPassword(login, "qwerty2");
        waitUntil(() -> dialogTexts(login).contains("Неверный логин или пароль"));
        assertFalse(LocalRepository.getInstance().isRegistered());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the third wrong password locks the form for the time the server gives
        setPassword(login, "qwerty3");
        // This is the third wrong password in a row (qwerty2, qwerty3, qwerty4), which triggers
        // the lockout.
        setPassword(login, "qwerty4");
        waitUntil(() -> login.findViewById(R.id.error).isShown());
        assertTrue(visibleTexts(login).contains("Превышено число попыток"));
        // While locked, both the button and the password field are disabled, not just the button.
        assertFalse(login.findViewById(R.id.next_button).isEnabled());
        assertFalse(login.findViewById(R.id.password).isEnabled());
    }

    @Test
    public void incompletePhoneIsRefusedByThePhoneScreen() {
        // Only seven digits follow "+7", so the number is incomplete. Even with consent ticked,
        // the send button stays disabled.
        PhoneActivity phone = phoneScreen();
        ((EditText) phone.findViewById(R.id.editLoginPhone)).setText("+7999000");
        ((CheckBox) phone.findViewById(R.id.checkPersonalData)).performClick();
        waitUntil(() -> true);
        assertFalse(phone.findViewById(R.id.send_button).isEnabled());
    }

    // ---- 5. forgotten password

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        PhoneActivity phone = phoneScreen();
        sendPhone(phone, "9990000001");
        LoginPasswordActivity login = next(LoginPasswordActivity.class);
        login.findViewById(R.id.forgot_password).performClick();
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);

        ((EditText) forgot.findViewById(R.id.editLoginPhone)).setText("+79990000001");
        forgot.findViewById(R.id.send_button).performClick();
        ConfirmCodeActivity code = next(ConfirmCodeActivity.class);
        // The code goes into the pin_pass PinView on the confirmation screen.
        typeCode(code, R.id.pin_pass, "79990000001");
        SetPasswordActivity newPassword = next(SetPasswordActivity.class);

        setPassword(newPassword, "lipa7x");
        signedInAs("tenant-token-ivanov");
        // The new password must reach the server's record, not just the app.
        assertEquals("lipa7x", resident("79990000001").get("password").getAsString());
        setPin("2468");
    }

    // ---- 8. re-registration

    @Test
    public void residentAskedToReRegisterSetsEmailAndPassword() {
        // This resident's server record leads the start screen to the re-registration notice.
        signIn("79990000002", "tenant-token-petrova");
        Robolectric.buildActivity(StartActivity.class).setup();
        ReRegistrationActivity notice = next(ReRegistrationActivity.class);
        notice.findViewById(R.id.send_button).performClick();
        // The e-mail screen is built from the started intent so the test holds its controller and
        // can recreate it later.
        ActivityController<SetEmailActivity> emailRun =
                Robolectric.buildActivity(SetEmailActivity.class, nextIntent(SetEmailActivity.class)).setup();
        SetEmailActivity email = emailRun.get();

        // The keyboard's Done checks the address.
        ((EditText) email.findViewById(R.id.email)).setText("maria.petrova");
        ((EditText) email.findViewById(R.id.email)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        com.google.android.material.textfield.TextInputLayout layout = email.findViewById(R.id.email_layout);
        // An address without "@" must produce the error text from the string resource after Done
        // is pressed.
        waitUntil(() -> email.getString(R.string.text_email_not_contains_symbol).equals(String.valueOf(layout.getError())));

        ((EditText) email.findViewById(R.id.email)).setText("maria.petrova@example.com");
        email.findViewById(R.id.send_button).performClick();
        SetPasswordActivity password = next(SetPasswordActivity.class);
        // The e-mail screen, recreated behind it, does not open it again.
        emailRun.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        setPassword(password, "vesna8");
        signedInAs("tenant-token-petrova");

        // The PIN screen, recreated behind the main screen, does not open it again.
        setPin("9753").recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        com.google.gson.JsonObject petrova = resident("79990000002");
        assertEquals("maria.petrova@example.com", petrova.get("email").getAsString());
        assertEquals("vesna8", petrova.get("password").getAsString());
        // After re-registration the server clears the flag and stores the new e-mail and password.
        assertFalse(petrova.get("reregistrationRequired").getAsBoolean());
    }

    // ---- 9. ESIA

    /** Taps the ESIA button and plays the browser: signs in on the stand-in's page and hands the redirect to the app's WebViewClient. */
    static void esiaSignIn(PhoneActivity phone, String login, String password) throws Exception {
        // The button is pressed only once the view model holds an ESIA URL from the server.
        waitUntil(() -> !phone.getViewModel().getEsiaUrl().isEmpty());
        phone.findViewById(R.id.btnEnterESIA).performClick();
        // peek leaves the intent queued for next and keeps the request, which is needed to deliver
        // the result at the end.
        Intent request = shadowOf(phone).peekNextStartedActivityForResult().intent;
        EsiaLoginActivity esia = next(EsiaLoginActivity.class);

        // The sign-in page is fetched from the URL the app put in the ESIA_URL extra, and a 200
        // status is expected.
        String page = fetch(request.getStringExtra("ESIA_URL"), 200);
        // Each hidden input is copied into the query with its value URL-encoded. For example,
        // name="state" value="a b" becomes "&state=a+b".
        java.util.regex.Matcher field = java.util.regex.Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(page);
        StringBuilder form = new StringBuilder("login=" + login + "&password=" + password);
        while (field.find()) {
            form.append('&').append(field.group(1)).append('=').append(java.net.URLEncoder.encode(field.group(2), "UTF-8"));
        }
        java.util.regex.Matcher action = java.util.regex.Pattern.compile("action=\"([^\"]+)\"").matcher(page);
        assertTrue(action.find());
        // substring(1) drops the action's leading character, the slash of a path, so it joins
        // BASE_URL without doubling it. A 302 is expected, and its Location is the redirect.
        String redirect = fetch(StandInServer.BASE_URL + action.group(1).substring(1) + "?" + form, 302);

        // The redirect goes to the app's WebViewClient as the WebView would hand it over. The ESIA
        // screen must then finish.
        esia.getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) esia.findViewById(R.id.webViewLayout), redirect);
        assertTrue(esia.isFinishing());
        // The ESIA screen's result code and intent are delivered to the phone screen against the
        // original request, as the system would do.
        shadowOf(phone).receiveResult(request, shadowOf(esia).getResultCode(), shadowOf(esia).getResultIntent());
    }

    /** GET without following redirects: the body, or for a redirect its Location. */
    static String fetch(String url, int expectedStatus) throws Exception {
        // Redirects are not followed, so a 302 and its Location header can be read. The URL is the
        // assertion's message.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(url, expectedStatus, c.getResponseCode());
        if (expectedStatus == 302) return c.getHeaderField("Location");
        try (java.io.InputStream in = c.getInputStream()) {
            // The body is decoded as UTF-8 for the regular expressions in esiaSignIn.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void esiaResidentSignsInAndSetsPin() throws Exception {
        // An ESIA person who is already a resident goes straight on to setting a PIN.
        esiaSignIn(phoneScreen(), "smirnov", "esia-pass3");
        setPin("3690");
        // The stored token is the one the server holds for this resident.
        assertEquals("tenant-token-smirnov", LocalRepository.getInstance().getAuthToken());
    }

    @Test
    public void esiaPersonNotYetResidentGivesAccountDataAndRegisters() throws Exception {
        esiaSignIn(phoneScreen(), "kuznetsova", "esia-pass4");
        ru.velrefen.screens.newregistration.esiaregistration.registrationinfo.RegistrationInfoActivity info =
                next(ru.velrefen.screens.newregistration.esiaregistration.registrationinfo.RegistrationInfoActivity.class);

        // the receipt of two months ago, chosen in the month picker, its sum as printed
        java.util.Calendar month = java.util.Calendar.getInstance();
        // The picker lists months by formatted name, so the same DatesHelper format is used to
        // pick the month two months back.
        month.add(java.util.Calendar.MONTH, -2);
        info.findViewById(R.id.period).performClick();
        RegistrationTest.clickText(info, ru.velrefen.helpers.DatesHelper.getFormattedMonthWithYear(month.getTime()));
        RegistrationTest.type(info, R.id.account, "100200304");
        // receiptSum takes the account and how many months back, here 2, to match the chosen
        // period.
        RegistrationTest.type(info, R.id.sum, RegistrationTest.receiptSum("100200304", 2));
        ((CheckBox) info.findViewById(R.id.checkPersonalData)).performClick();
        // The next button becomes enabled only once the month, account, sum and consent are all
        // given.
        waitUntil(() -> info.findViewById(R.id.next_button).isEnabled());
        info.findViewById(R.id.next_button).performClick();

        ru.velrefen.screens.newregistration.fullregistration.personalData.full.PersonalDataFullActivity data =
                next(ru.velrefen.screens.newregistration.fullregistration.personalData.full.PersonalDataFullActivity.class);
        RegistrationTest.type(data, R.id.last_name, "Кузнецова");
        RegistrationTest.type(data, R.id.first_name, "Ольга");
        RegistrationTest.personalDataFull(data, "kuznetsova@example.com", "oblako5");
        setPin("1470");

        com.google.gson.JsonObject kuznetsova = resident("79990000004");
        assertEquals("1000400", kuznetsova.get("esiaId").getAsString());
        // Registration links the ESIA id and the account's item to the new server record.
        assertEquals(201, kuznetsova.getAsJsonArray("itemIds").get(0).getAsLong());
    }

    @Test
    public void esiaPersonWithoutPhoneGivesOneRegistersAndIsLinkedToEsia() throws Exception {
        esiaSignIn(phoneScreen(), "popov", "esia-pass6");
        ru.velrefen.screens.newregistration.esiaregistration.phone.PhoneActivity esiaPhone =
                next(ru.velrefen.screens.newregistration.esiaregistration.phone.PhoneActivity.class);
        // This ESIA person has no phone, so one is entered on the ESIA phone screen and confirmed
        // by code.
        sendPhone(esiaPhone, "9990000006");
        ConfirmCodeActivity code = next(ConfirmCodeActivity.class);
        typeCode(code, R.id.pin_pass, "79990000006");
        ru.velrefen.screens.newregistration.fullregistration.registrationinfo.RegistrationInfoActivity info =
                next(ru.velrefen.screens.newregistration.fullregistration.registrationinfo.RegistrationInfoActivity.class);

        // the screen offers last month's receipt until the 25th, then this month's
        RegistrationTest.type(info, R.id.account, "100200302");
        // Before the 25th the previous month's receipt is asked for (1), from the 25th on this
        // month's (0). On the 24th the sum is taken from one month back, on the 25th from the
        // current month.
        RegistrationTest.type(info, R.id.sum, RegistrationTest.receiptSum("100200302", java.time.LocalDate.now().getDayOfMonth() < 25 ? 1 : 0));
        info.findViewById(R.id.next_button).performClick();

        // the person's data from ESIA fills the form
        ru.velrefen.screens.newregistration.fullregistration.personalData.full.PersonalDataFullActivity data =
                next(ru.velrefen.screens.newregistration.fullregistration.personalData.full.PersonalDataFullActivity.class);
        // The form is filled from ESIA asynchronously, so the test waits until the last name
        // appears.
        waitUntil(() -> "Попов".equals(((EditText) data.findViewById(R.id.last_name)).getText().toString()));
        RegistrationTest.personalDataFull(data, "popov@example.com", "zvezda7");
        setPin("2468");
        com.google.gson.JsonObject popov = resident("79990000006");
        assertEquals("1000600", popov.get("esiaId").getAsString());
        // The new record is linked to both the ESIA id and the account's item.
        assertEquals(102, popov.getAsJsonArray("itemIds").get(0).getAsLong());

        // the next ESIA sign-in finds the resident
        LocalRepository.getInstance().clear();
        esiaSignIn(phoneScreen(), "popov", "esia-pass6");
        setPin("1357");
        // This time the resident is found by ESIA, so no registration screens appear and the app
        // ends up with the server's stored token.
        assertEquals(popov.get("token").getAsString(), LocalRepository.getInstance().getAuthToken());
    }

    static com.google.gson.JsonObject resident(String phone) {
        for (com.google.gson.JsonElement e : StandInServer.data().getAsJsonArray("residents")) {
            // Matching by ending lets "79990000001" find a stored phone with or without a leading
            // plus. The first matching record is returned.
            if (e.getAsJsonObject().get("phone").getAsString().endsWith(phone)) return e.getAsJsonObject();
        }
        // A phone with no matching record fails the test instead of returning null.
        throw new AssertionError("no resident " + phone);
    }
}
