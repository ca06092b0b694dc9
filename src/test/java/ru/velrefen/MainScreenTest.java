/*
 * Checks MainActivity's navigation in Robolectric: the seven sections split between the horizontal
 * bar and the "more" menu, and the badge counts against answers fetched straight from
 * StandInServer over HTTP. For each section it checks the fragment shown, its toolbar title, the
 * back arrow and the tabs. A second test pushes screens over a section through showScreen and pops
 * them with the toolbar arrow and back. Static helpers find section buttons by their
 * NavigationSections tag, read the fragment in main_container and read the action bar's title and
 * display options.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.velrefen.fragments.RequestInvoicesFragment;
import ru.velrefen.fragments.SetRequestReviewFragment;
import ru.velrefen.mvc.models.RequestModel;
import ru.velrefen.repository.models.Request;
import ru.velrefen.screens.adverts.list.AdvertsListFragment;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.base.PlaceholderFragment.NavigationFragmentScreen;
import ru.velrefen.screens.base.TabsView;
import ru.velrefen.screens.bills.BillsTabFragment;
import ru.velrefen.screens.counters.list.CountersFragment;
import ru.velrefen.screens.dashboard.DashboardFragment;
import ru.velrefen.screens.house_info.HouseInfoFragment;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.profile.ProfileFragment;
import ru.velrefen.screens.requests.details.RequestTabsFragment;
import ru.velrefen.screens.requests.list.RequestsFragment;
import ru.velrefen.screens.requests.search.RequestsSearchFragment;
import ru.velrefen.screens.services.list.ServicesFragment;
import ru.velrefen.screens.services.list.ServicesSearchResultFragment;
import ru.velrefen.screens.services.search.ServiceSearchFragment;
import ru.velrefen.standin.StandInServer;
import ru.velrefen.widgets.NavigationSections;

/** The main screen: its sections, toolbar, tabs and badges, the screens opened over a section and back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppRun {

    static final String IVANOV_PHONE = "+79990000001";
    /**
     * Phone and token used when no resident is given; the badge test passes the same token to
     * serverGet.
     */
    static final String IVANOV_TOKEN = "tenant-token-ivanov";

    /** The state sign-in leaves (endpoint, phone and token, toggles), then the main screen as the app opens it. */
    static MainActivity openMainSignedIn(String phone, String token) {
        MainActivity main = openMain(phone, token);
        // For these tests, sign-in is complete only once the bar holds a button tagged DASHBOARD.
        waitUntil(() -> main.findViewById(R.id.main_bottom_navigation).findViewWithTag(NavigationSections.DASHBOARD) != null);
        return main;
    }

    static MainActivity openMainSignedIn() {
        return openMainSignedIn(IVANOV_PHONE, IVANOV_TOKEN);
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    static boolean backArrowShown(MainActivity main) {
        // The back arrow is the DISPLAY_HOME_AS_UP bit of the action bar's display options.
        return (main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    static String toolbarTitle(MainActivity main) {
        CharSequence title = main.getSupportActionBar().getTitle();
        // A missing title reads as an empty string, so this never returns null.
        return title == null ? "" : title.toString();
    }

    /** Presses a section's button in the bar, or opens "more" first when the section sits there. */
    static void pressSection(MainActivity main, NavigationSections section) {
        // findViewWithTag searches the whole bar, including the "more" menu inside it; a button
        // whose direct parent is that menu is reachable only after "more" is tapped.
        View button = main.findViewById(R.id.main_bottom_navigation).findViewWithTag(section);
        if (button.getParent() == main.findViewById(R.id.additional_menu)) {
            main.findViewById(R.id.section_more).performClick();
            assertEquals(View.VISIBLE, main.findViewById(R.id.additional_menu).getVisibility());
        }
        button.performClick();
        // Runs the work the click posted to the main looper, so the caller sees the new section.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A JSON answer of the stand-in server to the resident's own GET, as the app would get it. */
    static JsonElement serverGet(String path, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(StandInServer.BASE_URL + path).openConnection();
        // The app's auth header, carrying the given token.
        connection.setRequestProperty("X-Auth-Tenant-Token", token);
        // getInputStream throws on an HTTP error status, which fails the test; otherwise the body
        // is read whole as UTF-8 and parsed as JSON.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static String badge(MainActivity main, NavigationSections section) {
        TextView badge = main.findViewById(R.id.main_bottom_navigation).findViewWithTag(section).findViewById(R.id.badge);
        // A hidden badge reads as an empty string, so "no badge" compares equal to "".
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static List<Object> sectionsIn(ViewGroup menu) {
        List<Object> sections = new ArrayList<>();
        // Only direct children that carry a tag are kept, in child order.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i).getTag() != null) sections.add(menu.getChildAt(i).getTag());
        }
        return sections;
    }

    @Test
    public void bottomNavigationOpensEachSectionWithItsToolbarTabsAndServerBadges() throws Exception {
        MainActivity main = openMainSignedIn();

        // Seven sections in resource order; five slots: four buttons and "more" with the other three.
        assertEquals(Arrays.asList(NavigationSections.DASHBOARD, NavigationSections.SERVICES, NavigationSections.REQUESTS,
                NavigationSections.BILLS), sectionsIn(main.findViewById(R.id.horizontal_navigation)));
        assertEquals(Arrays.asList(NavigationSections.COUNTERS, NavigationSections.ADVERTS, NavigationSections.HOUSE_INFO),
                sectionsIn(main.findViewById(R.id.additional_menu)));

        // The badges show the server's counters.
        JsonObject debts = serverGet("api/api/client/information/v2/debt", IVANOV_TOKEN).getAsJsonObject();
        // The requests badge should equal the sum of every count in the notifies answer; for
        // example, counts 2 and 3 give "5".
        int requests = 0;
        for (JsonElement n : serverGet("api/api/client/information/notifies/count", IVANOV_TOKEN).getAsJsonArray()) {
            requests += n.getAsJsonObject().get("count").getAsInt();
        }
        // Both counts must be non-zero: badge returns "" for a hidden badge, which an awaited "0"
        // would never match.
        assertTrue(debts.get("bills").getAsInt() > 0 && requests > 0);
        int bills = debts.get("bills").getAsInt();
        // requests is reassigned in the loop above, so it is copied into effectively final locals
        // the lambda can capture.
        int requestCount = requests;
        waitUntil(() -> badge(main, NavigationSections.BILLS).equals(String.valueOf(bills))
                && badge(main, NavigationSections.REQUESTS).equals(String.valueOf(requestCount)));
        TextView moreBadge = main.findViewById(R.id.additional_menu_badge);
        int meters = debts.get("meters").getAsInt();
        // The "more" badge carries the meter count and is expected to be hidden when that count is
        // zero.
        assertEquals(meters > 0 ? String.valueOf(meters) : "", moreBadge.getVisibility() == View.VISIBLE ? moreBadge.getText() : "");

        // Insertion order is press order; DASHBOARD goes last, leaving main on the dashboard.
        Map<NavigationSections, Class<?>> screens = new LinkedHashMap<>();
        screens.put(NavigationSections.SERVICES, ServicesFragment.class);
        screens.put(NavigationSections.REQUESTS, RequestsFragment.class);
        screens.put(NavigationSections.BILLS, BillsTabFragment.class);
        screens.put(NavigationSections.COUNTERS, CountersFragment.class);
        screens.put(NavigationSections.ADVERTS, AdvertsListFragment.class);
        screens.put(NavigationSections.HOUSE_INFO, HouseInfoFragment.class);
        screens.put(NavigationSections.DASHBOARD, DashboardFragment.class);
        TabLayout tabs = main.getTabLayout();
        for (Map.Entry<NavigationSections, Class<?>> entry : screens.entrySet()) {
            pressSection(main, entry.getKey());
            Fragment fragment = shown(main);
            assertEquals(entry.getValue(), fragment.getClass());
            // Each fragment was created with its section's enum name as its screen-name argument.
            assertEquals(entry.getKey().name(), fragment.getArguments().getString(PlaceholderFragment.ARG_SCREEN_NAME));
            assertEquals(((PlaceholderFragment) fragment).getTitle(), toolbarTitle(main));
            assertFalse(backArrowShown(main));
            assertEquals(fragment instanceof TabsView, tabs.getVisibility() == View.VISIBLE);
            // Tabbed sections are checked only once they hold more than one tab.
            if (fragment instanceof TabsView) waitUntil(() -> tabs.getTabCount() > 1);
            // Choosing any section, including those under "more", leaves that menu closed.
            assertEquals(View.GONE, main.findViewById(R.id.additional_menu).getVisibility());
        }
        // The bills label resource is checked first, so the title check after pressing BILLS
        // compares against the expected string.
        assertEquals(main.getString(R.string.nav_bar_bills), "Финансы");
        pressSection(main, NavigationSections.BILLS);
        assertEquals("Финансы", toolbarTitle(main));
    }

    @Test
    public void showScreenOpensEachScreenOverTheSectionAndBackClosesTheLast() {
        MainActivity main = openMainSignedIn();
        Request[] closed = {null};
        // Closed request 1013 is loaded through RequestModel because the review screen takes a
        // Request as its argument; the one-element array lets the callback store it.
        new RequestModel().getRequestInfo(1013, request -> closed[0] = request, error -> { });
        waitUntil(() -> closed[0] != null);

        Bundle requestInfo = new Bundle();
        Bundle navigation = new Bundle();
        navigation.putInt("MainActivity.TAB_NAVIGATION_EXTRA", 0);
        // Navigation bundle for the request-info screen: tab 0 and request 1012, under literal key
        // strings.
        navigation.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", 1012);
        requestInfo.putBundle(RequestTabsFragment.NAVIGATION_BUNDLE_ARG, navigation);
        Bundle payments = new Bundle();
        payments.putLong(RequestInvoicesFragment.ARG_REQUEST_ID, 1012);
        Bundle review = new Bundle();
        review.putParcelable(SetRequestReviewFragment.ARG_REQUEST, closed[0]);
        Bundle category = new Bundle();
        // The specified-service screen gets service id 11 under the literal key "ArgServiceId".
        category.putLong("ArgServiceId", 11);

        // Each screen, with the arguments its caller in the app gives, and a text it shows once loaded.
        Object[][] cases = {
                {NavigationFragmentScreen.FRAGMENT_PROFILE, null, ProfileFragment.class, "Иванов Иван Петрович"},
                {NavigationFragmentScreen.FRAGMENT_REQUESTS_SEARCH, null, RequestsSearchFragment.class, ""},
                {NavigationFragmentScreen.FRAGMENT_REQUEST_INFO, requestInfo, RequestTabsFragment.class, "Течёт смеситель на кухне"},
                {NavigationFragmentScreen.FRAGMENT_REQUEST_PAYMENTS, payments, RequestInvoicesFragment.class, "С-1012"},
                {NavigationFragmentScreen.FRAGMENT_SET_REQUEST_REVIEW, review, SetRequestReviewFragment.class, ""},
                {NavigationFragmentScreen.FRAGMENT_SERVICES_SEARCH, new Bundle(), ServiceSearchFragment.class, ""},
                {NavigationFragmentScreen.FRAGMENT_SPECIFIED_SERVICE, category, ServicesSearchResultFragment.class, "Замена смесителя"},
        };
        for (Object[] c : cases) {
            main.showScreen((NavigationFragmentScreen) c[0], (Bundle) c[1]);
            // An empty expected text lets the wait pass at once, since every String contains "".
            waitUntil(() -> visibleTexts(main).contains((String) c[3]));
            // A further simulated second lets posted and delayed work finish before the fragment
            // and toolbar are checked.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Fragment fragment = shown(main);
            assertEquals(c[2], fragment.getClass());
            // For screens opened over a section, showBackButton decides the arrow, and the toolbar
            // must follow it.
            assertEquals(((PlaceholderFragment) fragment).showBackButton(), backArrowShown(main));
            assertEquals(((PlaceholderFragment) fragment).getTitle(), toolbarTitle(main));
            assertEquals(fragment instanceof TabsView, main.getTabLayout().getVisibility() == View.VISIBLE);
        }
        assertEquals(main.getString(R.string.my_profile), "Мой профиль");

        // Back (the toolbar arrow) closes the last screen, down to the section.
        for (int i = cases.length - 2; i >= 0; i--) {
            // With seven cases, i runs from 5 down to 0. That gives six arrow taps, each expected
            // to reveal the screen pushed before the last one shown, and the loop ends on the
            // profile.
            shadowOf(main).clickMenuItem(android.R.id.home);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(cases[i][2], shown(main).getClass());
        }
        // The first screen pushed keeps its title and its back arrow.
        assertEquals("Мой профиль", toolbarTitle(main));
        assertTrue(backArrowShown(main));
        main.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Back from the last pushed screen returns to the dashboard section that sign-in opened,
        // without finishing the activity.
        assertEquals(DashboardFragment.class, shown(main).getClass());
        assertFalse(backArrowShown(main));
        assertFalse(main.isFinishing());
        // On a section, back leaves the app.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
