/*
 * Robolectric tests that sign in, open MainActivity on the dashboard fragment, and check what it
 * shows, which activities it starts and what it writes into StandInServer.data(). Every test
 * begins with open() or a direct openMainSignedIn call. That call stores the activity in main,
 * which the helpers dashboard, unratedDialog, scrolledTo and shownRequestNumber all read. Tests
 * that need other server state edit StandInServer.data() before opening, so the screen loads the
 * edited values. Assertions run after waiting on the main looper: on visible texts, started
 * intents, dialog fragments and records read back from the server's JSON.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.velrefen.dialogs.NewVersionAvailableDialog;
import ru.velrefen.dialogs.UnratedRequestsDialog;
import ru.velrefen.fragments.PaymentBottomFragment;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.screens.adverts.details.AdvertDetailsActivity;
import ru.velrefen.screens.dashboard.DashboardFragment;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.rate_app.RateAppActivity;
import ru.velrefen.standin.StandInServer;

/** The dashboard: debts, news, popular services, rate card, debtor messages, new version, sharing, unrated requests. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppRun {

    /**
     * The activity that every lookup helper reads; reassigning it, as the debtor test does, points
     * all of them at the new screen.
     */
    private MainActivity main;

    /**
     * Each call opens a fresh signed-in main screen and replaces the one kept in main.
     */
    private MainActivity open() {
        main = MainScreenTest.openMainSignedIn();
        return main;
    }

    private DashboardFragment dashboard() {
        // Only valid while the dashboard section is the one shown; with another section shown the
        // cast throws ClassCastException.
        return (DashboardFragment) MainScreenTest.shown(main);
    }

    private UnratedRequestsDialog unratedDialog() {
        // Null while no such dialog is attached, which lets the tests both wait for it to appear
        // and assert that it has gone.
        return ProfileTest.find(main.getSupportFragmentManager(), UnratedRequestsDialog.class);
    }

    /** Scrolls the dashboard down item by item until the text is on screen; false if no item shows it. */
    private boolean scrolledTo(String text) {
        RecyclerView list = dashboard().requireView().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Items off screen have no views, so scrolling one position at a time gets each item
            // bound before its text is looked for.
            list.scrollToPosition(i);
            // Runs the posted layout and bind work; without it the freshly scrolled item would not
            // show yet.
            shadowOf(Looper.getMainLooper()).idle();
            // The search text must be followed by a newline in the collected texts.
            if (visibleTexts(main).contains(text + "\n")) return true;
        }
        return false;
    }

    /**
     * Returns the next recorded activity start, waiting until there is one; the single-element
     * array lets the lambda hand that intent back out.
     */
    private static Intent nextStarted() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void settle() {
        // Advances the main looper by three seconds, so anything posted with a delay would already
        // be showing when a test asserts it is absent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void dashboardShowsDebtsNewsPopularServicesAndTheRateCard() {
        open();
        // On sign-in the unrated-requests dialog comes up over the dashboard, so it is cancelled
        // before the dashboard is checked.
        waitUntil(() -> unratedDialog() != null && unratedDialog().getView() != null);
        unratedDialog().requireView().findViewById(R.id.cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(unratedDialog());

        // The debts slider: one card per unpaid balance of the address, with its pay button.
        waitUntil(() -> visibleTexts(main).contains("г. Москва, ул. Садовая, д. 5, кв. 12\n-4120.50 ₽\n" + main.getString(R.string.pay)));
        // The second unpaid balance has its own card in the same slider.
        assertTrue(visibleTexts(main).contains("-1250.00 ₽"));
        ProfileTest.clickText(dashboard().requireView(), main.getString(R.string.pay));
        PaymentBottomFragment payment = ProfileTest.find(dashboard().getChildFragmentManager(), PaymentBottomFragment.class);
        // The balance travels in hundredths: the first card's -4120.50 ₽ arrives in PaymentInfo as
        // -412050.
        assertEquals(-412050, ((PaymentInfo) payment.requireArguments().getParcelable(PaymentBottomFragment.ARG_PAYMENT_TYPE)).getBalance());

        // The news banner: the three latest news with their titles.
        RecyclerView news = dashboard().requireView().findViewById(R.id.news);
        // News items bind asynchronously; at least one laid-out child means the banner is filled.
        waitUntil(() -> news.getChildCount() > 0);
        String titles = "";
        for (int i = 0; i < news.getChildCount(); i++) {
            // Titles are rendered into WebViews, so the HTML last passed to loadDataWithBaseURL is
            // read instead of a TextView's text.
            titles += shadowOf((WebView) news.getChildAt(i).findViewById(R.id.advert_title)).getLastLoadDataWithBaseURL().data;
        }
        assertTrue(titles, titles.contains("Отключение горячей воды 15 апреля"));
        news.getChildAt(0).performClick();
        Intent advert = nextIntent(AdvertDetailsActivity.class);
        // The entity id travels nested in the navigation bundle; the check only requires that some
        // positive id was passed.
        assertTrue(advert.getBundleExtra("ARG_NAVIGATION_BUNDLE").getLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA") > 0);

        // Popular services and the rate card come last.
        waitUntil(() -> scrolledTo("Замена розетки"));
        // Popular services load asynchronously, hence the wait above before looking for the rate
        // card.
        assertTrue(scrolledTo(main.getString(R.string.rate_app_title)));
        ProfileTest.clickText(dashboard().requireView(), main.getString(R.string.rate_app_title));
        // Confirms the rate card started RateAppActivity before a service is clicked.
        nextIntent(RateAppActivity.class);
        assertTrue(scrolledTo("Замена смесителя"));
        ProfileTest.clickText(dashboard().requireView(), "Замена смесителя");
        Intent service = nextStarted();
        // The default of 0 makes a missing extra fail; 111 is the service id the clicked service
        // carries in the server's data.
        assertEquals(111, service.getLongExtra("NewRequestActivity.EXTRA_SERVICE_ID", 0));
    }

    @Test
    public void unratedRequestsAreRatedOneCardAfterAnother() {
        open();
        waitUntil(() -> unratedDialog() != null && unratedDialog().getView() != null);
        Map<Long, Integer> given = new HashMap<>();
        // One score per card, 5 for the first and 2 for the second, because the dialog shows one
        // request at a time.
        for (int score : new int[]{5, 2}) {
            // Read before rating, since the card is replaced once its rating is stored.
            String number = shownRequestNumber();
            ((MaterialRatingBar) unratedDialog().requireView().findViewById(R.id.rating)).setRating(score);
            // Keeps only the digits of the label, so a label such as "#1013" gives 1013, the
            // ticket id looked up by rating().
            long id = Long.parseLong(number.replaceAll("\\D", ""));
            // The rating is stored, and the app has the answer: its card has flown away.
            waitUntil(() -> rating(id) == score && !number.equals(shownRequestNumber()));
            given.put(id, score);
        }
        // Both closed requests are rated, through the request screen's rating call, and the dialog has gone.
        assertEquals(Map.of(1013L, 5, 1014L, 2).keySet(), given.keySet());
        assertNull(unratedDialog());
    }

    /** The number on the top card of the unrated-requests dialog; empty once it has gone. */
    private String shownRequestNumber() {
        UnratedRequestsDialog dialog = unratedDialog();
        // Handles both a closed dialog and one whose view is not created yet; the empty result
        // makes the loop treat the card as gone.
        android.widget.TextView number = dialog == null || dialog.getView() == null ? null : dialog.requireView().findViewById(R.id.request_id);
        return number == null ? "" : number.getText().toString();
    }

    private static int rating(long ticketId) {
        for (JsonElement t : StandInServer.data().getAsJsonArray("tickets")) {
            JsonObject ticket = t.getAsJsonObject();
            if (ticket.get("id").getAsLong() == ticketId) {
                // A ticket without a rateInfo object counts as 0 and a missing ticket as -1, so
                // neither can equal the scores 5 or 2.
                return ticket.has("rateInfo") && ticket.get("rateInfo").isJsonObject()
                        ? ticket.getAsJsonObject("rateInfo").get("value").getAsInt() : 0;
            }
        }
        return -1;
    }

    @Test
    public void neverAskStopsTheUnratedRequestsDialog() {
        open();
        waitUntil(() -> unratedDialog() != null && unratedDialog().getView() != null);
        unratedDialog().requireView().findViewById(R.id.never_ask_button).performClick();
        // The app writes the flag onto the first resident; waiting for the key avoids reading
        // before the request lands.
        waitUntil(() -> StandInServer.data().getAsJsonArray("residents").get(0).getAsJsonObject().has("unratedRequestNotification"));
        assertFalse(StandInServer.data().getAsJsonArray("residents").get(0).getAsJsonObject().get("unratedRequestNotification").getAsBoolean());

        // Leaving the dashboard and coming back shows it anew, giving it the chance to raise the
        // dialog again.
        MainScreenTest.pressSection(main, ru.velrefen.widgets.NavigationSections.SERVICES);
        MainScreenTest.pressSection(main, ru.velrefen.widgets.NavigationSections.DASHBOARD);
        waitUntil(() -> visibleTexts(main).contains("-4120.50 ₽"));
        // Waiting out delayed work first makes the absence check meaningful rather than merely
        // early.
        settle();
        assertNull(unratedDialog());
    }

    @Test
    public void debtorSeesTheDebtMessageAndAResidentWithoutDebtsTheNoDebtMessage() {
        // Above the company's threshold a verified resident is a debtor.
        StandInServer.data().getAsJsonObject("paymentGateway").addProperty("debtorThreshold", 5000);
        open();
        waitUntil(() -> visibleTexts(main).contains("У вас есть задолженность"));
        // A debtor gets the debt message in place of the debts slider, so its balance is absent.
        assertFalse(visibleTexts(main).contains("-4120.50 ₽"));
        assertEquals(View.GONE, dashboard().requireView().findViewById(R.id.group_mes_not_debt).getVisibility());

        // A second resident signs in; main now holds the new activity, and dashboard() reads that
        // one.
        main = MainScreenTest.openMainSignedIn("+79990000003", "tenant-token-smirnov");
        waitUntil(() -> dashboard().requireView().findViewById(R.id.group_mes_not_debt).getVisibility() == View.VISIBLE);
        assertFalse(visibleTexts(main).contains("У вас есть задолженность"));
    }

    @Test
    public void newVersionDialogOnlyWhenTheServerSaysSo() {
        open();
        waitUntil(() -> visibleTexts(main).contains("-4120.50 ₽"));
        // With the server's unchanged version data no dialog may appear, even after delayed work
        // has run.
        settle();
        assertNull(ProfileTest.find(main.getSupportFragmentManager(), NewVersionAvailableDialog.class));

        // A newer version: the dialog offers the update, which opens the store.
        JsonObject android = StandInServer.data().getAsJsonObject("appVersions").getAsJsonObject("android");
        // The android object is edited in place, so later opens read the new latest value.
        android.addProperty("latest", "3.3.0");
        open();
        waitUntil(() -> ProfileTest.find(main.getSupportFragmentManager(), NewVersionAvailableDialog.class) != null);
        View dialog = ProfileTest.find(main.getSupportFragmentManager(), NewVersionAvailableDialog.class).requireView();
        // The message carries the screen's texts and the dialog view, for a readable failure.
        assertTrue(visibleTexts(main) + dialog, dialog.findViewById(R.id.title) instanceof android.widget.TextView);
        assertEquals("Доступна новая версия", ((android.widget.TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.update_button).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());

        // A version below the minimum: the resident can only update or leave.
        android.addProperty("minimum", "3.3.0");
        open();
        waitUntil(() -> ProfileTest.find(main.getSupportFragmentManager(), NewVersionAvailableDialog.class) != null);
        dialog = ProfileTest.find(main.getSupportFragmentManager(), NewVersionAvailableDialog.class).requireView();
        // Without the next button the resident cannot skip the update.
        assertEquals(View.GONE, dialog.findViewById(R.id.next_button).getVisibility());
        dialog.findViewById(R.id.exit_button).performClick();
        // Exiting finishes the main activity itself.
        assertTrue(main.isFinishing());
    }

    @Test
    public void shareOffersTheServersAppLinkInAChooser() {
        open();
        // Fires the dashboard's share menu item as if it had been tapped.
        shadowOf(main).clickMenuItem(R.id.dashboard_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must equal the server's appLink url exactly.
        assertEquals(StandInServer.data().getAsJsonObject("appLink").get("url").getAsString(), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
