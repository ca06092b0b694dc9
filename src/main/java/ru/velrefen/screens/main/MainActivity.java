/*
 * The main screen hosts one fragment at a time in R.id.main_container. A section choice arrives in
 * showSelectedSectionFragment, and openFragment then either clears the back stack or pushes onto
 * it. When the hosted fragment resumes, a lifecycle callback runs updateScreen, which sets the
 * back arrow, title, icon, section highlight and tabs from that fragment. Intent extras, on create
 * and in onNewIntent, go through navigate, which picks a section, passes the extras to its
 * fragment through the sectionNavigation field, and may open a screen over it. The controller
 * survives recreation through StateSaver, and badge counts come back through the two notification
 * callbacks.
 */
package ru.velrefen.screens.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvevan.android.push_lite.PushController;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.fragments.RequestInvoicesFragment;
import ru.velrefen.fragments.SetRequestReviewFragment;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.mvc.model_operations.NotificationsModelOperations;
import ru.velrefen.pushes.EdnaPushBroadcastReceiver;
import ru.velrefen.repository.models.Debts;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.RequestsNotification;
import ru.velrefen.screens.adverts.details.AdvertDetailsActivity;
import ru.velrefen.screens.adverts.search.AdvertsSearchFragment;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.base.PlaceholderFragment.NavigationFragmentScreen;
import ru.velrefen.screens.base.TabsView;
import ru.velrefen.screens.bills.BillsTabFragment;
import ru.velrefen.screens.counters.list.CountersFragment;
import ru.velrefen.screens.documents.DocumentsListActivity;
import ru.velrefen.screens.profile.ProfileFragment;
import ru.velrefen.screens.requests.details.RequestTabsFragment;
import ru.velrefen.screens.requests.list.RequestsFragment;
import ru.velrefen.screens.requests.search.RequestsSearchFragment;
import ru.velrefen.screens.services.details.ServiceInfoActivity;
import ru.velrefen.screens.services.list.ServicesSearchResultFragment;
import ru.velrefen.screens.services.search.ServiceSearchFragment;
import ru.velrefen.widgets.BottomNavigationView;
import ru.velrefen.widgets.NavigationSections;

/**
 * The main screen: bottom sections, the screens opened over them (a back stack), the toolbar and
 * tabs of the shown screen, badges, and navigation asked for by intents (pushes, other screens).
 */
public class MainActivity extends AppActivity implements MainViewOperations, BottomNavigationView.SelectedSectionListener {

    /**
     * The key under which the controller is kept across recreation.
     */
    private static final String TAG = MainActivity.class.getName();

    /**
     * Holds the ordinal of a NavigationFragmentScreen to open over the section.
     */
    private static final String SCREEN_NAVIGATION_EXTRA = "MainActivity.SCREEN_NAVIGATION_EXTRA";
    /**
     * Holds the ordinal of a NavigationSections value.
     */
    private static final String BOTTOM_SECTION_NAVIGATION_EXTRA = "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA";
    /**
     * Holds a tab index for the section's screen, or one of the dashboard codes below.
     */
    private static final String TAB_NAVIGATION_EXTRA = "MainActivity.TAB_NAVIGATION_EXTRA";
    /**
     * Holds a long id that handOnNavigation passes to CountersFragment or RequestsFragment.
     */
    private static final String ENTITY_ID_TO_OPEN_EXTRA = "MainActivity.ENTITY_ID_TO_OPEN_EXTRA";

    // TAB_NAVIGATION_EXTRA values of the dashboard section: a news item, its comments, a new document.
    private static final int TAB_NEWS = 232;
    private static final int TAB_NEWS_COMMENTS = 235;
    private static final int TAB_NEW_DOCUMENT = 547;

    /**
     * Put into stateSaver in onDestroy and taken back in onCreate. It is null after onDestroy,
     * which the static helpers check.
     */
    private MainControllerOperations<MainViewOperations> controller;
    private StateSaver<MainControllerOperations<MainViewOperations>> stateSaver;

    private BottomNavigationView bottomNavigation;
    private TabLayout tabLayout;
    /**
     * Extras handed to the section fragment being selected, if the selection came from navigation.
     */
    private Bundle sectionNavigation;

    /**
     * Registered in onCreate and unregistered in onDestroy; on each device-address change
     * broadcast it sends the current address again.
     */
    private final BroadcastReceiver deviceAddressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendDeviceAddress();
        }
    };

    /**
     * Registered non-recursively, so only fragments of the activity's own manager are seen. Of
     * these, only the one now in main_container updates the screen.
     */
    private final FragmentManager.FragmentLifecycleCallbacks screenCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            if (f == fm.findFragmentById(R.id.main_container)) {
                updateScreen(f);
            }
        }
    };

    public static void open(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static void openWithoutAnimation(Context context) {
        context.startActivity(new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    /**
     * Intent opening the screen the navigation extras name (see NotificationService).
     */
    public static Intent getPendingIntent(Context context, Bundle extras) {
        // Every given extra is put on the intent; navigate reads the section, tab, entity and
        // screen keys from them.
        return new Intent(context, MainActivity.class).putExtras(extras);
    }

    /**
     * Brings the running main screen back (closing the screens above it) on the given section.
     */
    public static Intent getOpenNavigationScreenIntent(NavigationSections section, Context context) {
        // CLEAR_TOP together with SINGLE_TOP delivers the intent to a running instance through
        // onNewIntent instead of creating a new one.
        return new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(BOTTOM_SECTION_NAVIGATION_EXTRA, section.ordinal());
    }

    /**
     * Opens the requests section, which then opens the request.
     */
    public static Intent getRequestOpenIntent(long requestId, Context context) {
        // handOnNavigation passes the id to RequestsFragment once the section is created.
        return getOpenNavigationScreenIntent(NavigationSections.REQUESTS, context)
                .putExtra(ENTITY_ID_TO_OPEN_EXTRA, requestId);
    }

    public static void refreshBadges(Fragment fragment) {
        // Does nothing when the fragment is detached or hosted elsewhere, or when the controller
        // is gone after onDestroy.
        MainActivity activity = from(fragment);
        if (activity != null && activity.controller != null) {
            activity.controller.refreshBadges();
        }
    }

    public static void refreshRequestsBadge(Fragment fragment) {
        MainActivity activity = from(fragment);
        if (activity != null && activity.controller != null) {
            activity.controller.refreshRequestsBadge();
        }
    }

    private static MainActivity from(Fragment fragment) {
        return fragment.getActivity() instanceof MainActivity ? (MainActivity) fragment.getActivity() : null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout from getLayoutId, so findViewById below finds the views.
        super.onCreate(savedInstanceState);

        tabLayout = findViewById(R.id.main_tabs);
        bottomNavigation = findViewById(R.id.main_bottom_navigation);
        bottomNavigation.setSelectedSectionListener(this);
        // Registered before any fragment is added, so the first screen's resume is seen.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(screenCallbacks, false);

        // A controller kept from an earlier instance is reused; a new one is made only when none
        // was kept.
        stateSaver = new StateSaver<>(getSupportFragmentManager());
        controller = stateSaver.get(TAG);
        if (controller == null) {
            controller = new MainController<>();
        }
        // The flag tells the controller whether this is a recreation.
        controller.onTakeView(this, savedInstanceState != null);

        LocalBroadcastManager.getInstance(this).registerReceiver(deviceAddressReceiver,
                new IntentFilter(EdnaPushBroadcastReceiver.DEVICE_ADDRESS_CHANGED_ACTION));
        // Sent once at start as well, since the address may already be known.
        sendDeviceAddress();

        // A recreated activity gets its screens back from the fragment manager.
        if (savedInstanceState == null) {
            navigate(getIntent().getExtras(), true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current for code that reads it later.
        setIntent(intent);
        // start is false, so extras that name no section keep the current section.
        navigate(intent.getExtras(), false);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(deviceAddressReceiver);
        if (controller != null) {
            // The controller drops its view and is saved for the next instance; clearing the field
            // stops the static helpers from using it.
            controller.onLossView();
            stateSaver.put(TAG, controller);
            controller = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The current screen handles the press first; true means it was consumed.
        if (current instanceof AppFragment && ((AppFragment) current).onBackPressed()) {
            return;
        }
        // Closes the last screen opened over the section; on a section, leaves the app.
        super.onBackPressed();
    }

    @Override
    public void onDebtsNotificationsLoaded(Debts debts) {
        bottomNavigation.showDebtsNotifications(debts);
    }

    @Override
    public void onRequestsNotificationsLoaded(List<RequestsNotification> requests) {
        bottomNavigation.showRequestsNotifications(requests);
        // The requests screen marks its tabs too.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (current instanceof NotificationsModelOperations.RequestsNotificationListener) {
            ((NotificationsModelOperations.RequestsNotificationListener) current).onRequestsNotificationLoaded(requests);
        }
    }

    @Override
    public void showSelectedSectionFragment(NavigationSections section, PlaceholderFragment fragment) {
        if (fragment == null) return;
        // The field is set only while openSection runs, so a section the user picks gets no
        // extras.
        if (sectionNavigation != null) {
            handOnNavigation(fragment, sectionNavigation);
        }
        // Section screens go through openFragment, so their clearStackBeforeOpen decides whether
        // the stack is cleared.
        openFragment(fragment);
    }

    public void selectSection(NavigationSections section) {
        bottomNavigation.selectSection(section);
    }

    /**
     * Selects the section even when it is the current one, making its screen anew.
     */
    public void forceSelectSection(NavigationSections section) {
        bottomNavigation.forceSelectSection(section);
    }

    /**
     * Bills on their summary tab.
     */
    public void setupBillsFragment() {
        Bundle navigation = new Bundle();
        // BillsTabFragment receives this bundle through handOnNavigation.
        navigation.putInt(TAB_NAVIGATION_EXTRA, BillsTabFragment.Tabs.SUMMARY.ordinal());
        openSection(NavigationSections.BILLS, navigation);
    }

    public void showScreen(NavigationFragmentScreen screen) {
        showScreen(screen, null);
    }

    public void showScreen(NavigationFragmentScreen screen, Bundle args) {
        PlaceholderFragment fragment = createScreen(screen);
        // Screens keep their own values in their arguments (e.g. the services search).
        fragment.setArguments(args != null ? args : new Bundle());
        openFragment(fragment);
    }

    public void openRequestInfoScreen(long requestId) {
        Bundle navigation = new Bundle();
        // Tab 0 and the request id go to RequestTabsFragment in the same form navigate passes its
        // extras.
        navigation.putInt(TAB_NAVIGATION_EXTRA, 0);
        navigation.putLong(ENTITY_ID_TO_OPEN_EXTRA, requestId);
        RequestTabsFragment fragment = new RequestTabsFragment();
        fragment.setInfo(navigation);
        openFragment(fragment);
    }

    public void closeLastFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops the last pushed screen asynchronously; with an empty stack, nothing happens.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Shows the back arrow as the given screen asks.
     */
    public void updateBackItem(Fragment fragment) {
        ActionBar actionBar = getSupportActionBar();
        // Screens that are not AppFragments leave the arrow as it is.
        if (actionBar != null && fragment instanceof AppFragment) {
            actionBar.setDisplayHomeAsUpEnabled(((AppFragment) fragment).showBackButton());
        }
    }

    /**
     * A request shown inside the request screen was loaded: its tabs mark what is new.
     */
    public void updateRequestInfo(Request request) {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (current instanceof RequestTabsFragment) {
            ((RequestTabsFragment) current).onRequestInfoLoaded(request);
        }
    }

    /**
     * Opens the card of a service known by its system name.
     */
    public void openSystemServiceInfoScreen(String systemName, String startSource) {
        // The extra keys are literal strings that ServiceInfoActivity must read under the same
        // names.
        startActivity(new Intent(this, ServiceInfoActivity.class)
                .putExtra("NewRequestActivity.EXTRA_SYSTEM_SERVICE_NAME", systemName)
                .putExtra("startSource", startSource));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Goes where the extras say: a bottom section (with the extras handed to its screen), then a
     * screen over it. On start with no section, the dashboard is shown.
     */
    private void navigate(Bundle extras, boolean start) {
        NavigationSections section = null;
        // Example: extras holding the REQUESTS ordinal and an entity id of 5 select the requests
        // section, and handOnNavigation passes 5 to RequestsFragment.
        if (extras != null && extras.containsKey(BOTTOM_SECTION_NAVIGATION_EXTRA)) {
            section = NavigationSections.values()[extras.getInt(BOTTOM_SECTION_NAVIGATION_EXTRA)];
        } else if (start) {
            section = NavigationSections.DASHBOARD;
        }

        if (section != null) {
            // The whole extras bundle becomes the section navigation, so the section fragment can
            // read the tab and id.
            openSection(section, extras);
            if (section == NavigationSections.DASHBOARD && extras != null) {
                // -1 stands for no tab and matches none of the dashboard codes.
                openFromDashboard(extras.getInt(TAB_NAVIGATION_EXTRA, -1), extras);
            }
        }

        if (extras != null && extras.containsKey(SCREEN_NAVIGATION_EXTRA)) {
            // The screen is opened after the section, so it lands on top of it, or replaces the
            // stack if it clears it.
            PlaceholderFragment fragment = createScreen(NavigationFragmentScreen.values()[extras.getInt(SCREEN_NAVIGATION_EXTRA)]);
            // Only RequestTabsFragment reads the extras here; other screens get no arguments on
            // this path.
            if (fragment instanceof RequestTabsFragment) {
                ((RequestTabsFragment) fragment).setInfo(extras);
            }
            openFragment(fragment);
        }
    }

    private void openSection(NavigationSections section, Bundle navigation) {
        // The field is set around the call: the selection must reach showSelectedSectionFragment
        // before the field is reset, or the extras are lost. Resetting it means later user
        // selections pass nothing.
        sectionNavigation = navigation;
        forceSelectSection(section);
        sectionNavigation = null;
    }

    private void handOnNavigation(PlaceholderFragment fragment, Bundle navigation) {
        // Bills get the whole bundle; counters and requests get only the entity id, and only when
        // it is present.
        if (fragment instanceof BillsTabFragment) {
            ((BillsTabFragment) fragment).setInfo(navigation);
        } else if (navigation.containsKey(ENTITY_ID_TO_OPEN_EXTRA)) {
            long entityId = navigation.getLong(ENTITY_ID_TO_OPEN_EXTRA);
            if (fragment instanceof CountersFragment) {
                ((CountersFragment) fragment).setInfo(entityId);
            } else if (fragment instanceof RequestsFragment) {
                ((RequestsFragment) fragment).setInfo(entityId);
            }
        }
    }

    private void openFromDashboard(int tab, Bundle navigation) {
        // Both news codes pass the whole bundle to AdvertDetailsActivity.
        if (tab == TAB_NEWS || tab == TAB_NEWS_COMMENTS) {
            startActivity(new Intent(this, AdvertDetailsActivity.class)
                    .putExtra(AdvertDetailsActivity.ARG_NAVIGATION_BUNDLE, navigation));
        } else if (tab == TAB_NEW_DOCUMENT) {
            startActivity(new Intent(this, DocumentsListActivity.class));
        }
    }

    private PlaceholderFragment createScreen(NavigationFragmentScreen screen) {
        switch (screen) {
            case FRAGMENT_PROFILE:
                return new ProfileFragment();
            case FRAGMENT_REQUESTS_SEARCH:
                return new RequestsSearchFragment();
            case FRAGMENT_REQUEST_INFO:
                return new RequestTabsFragment();
            case FRAGMENT_REQUEST_PAYMENTS:
                return new RequestInvoicesFragment();
            case FRAGMENT_SERVICES_SEARCH:
                return new ServiceSearchFragment();
            case FRAGMENT_SET_REQUEST_REVIEW:
                return new SetRequestReviewFragment();
            case FRAGMENT_ADVERTS_SEARCH:
                return new AdvertsSearchFragment();
            case FRAGMENT_SPECIFIED_SERVICE:
            // FRAGMENT_SPECIFIED_SERVICE and any value without its own case give the services
            // search results.
            default:
                return new ServicesSearchResultFragment();
        }
    }

    /**
     * A screen that clears the stack replaces everything; any other is opened over the current one.
     */
    private void openFragment(PlaceholderFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After state is saved, a commit would throw, so the navigation is dropped instead.
        if (fragmentManager.isStateSaved()) return;

        if (fragment.clearStackBeforeOpen()) {
            // Pops every pushed screen. The new fragment is not pushed, so back from it goes to
            // the default handling, which leaves the activity.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(R.id.main_container, fragment)
                    .commit();
        } else {
            // The new screen is pushed, so back restores and resumes the previous one, and
            // updateScreen runs again for it.
            fragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(R.id.main_container, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Toolbar, tabs and section highlight for the screen now shown.
     */
    private void updateScreen(Fragment fragment) {
        // Runs on every resume of the container's fragment, including after back, so each screen
        // restores its own toolbar state.
        updateBackItem(fragment);

        if (fragment instanceof PlaceholderFragment) {
            PlaceholderFragment screen = (PlaceholderFragment) fragment;
            setToolbarTitle(screen.getTitle());

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                boolean mainIcon = screen.isMainIconShown();
                // The home icon and the logo follow the screen's choice; the launcher icon is set
                // as the logo only when it is shown.
                actionBar.setDisplayShowHomeEnabled(mainIcon);
                actionBar.setDisplayUseLogoEnabled(mainIcon);
                if (mainIcon) {
                    actionBar.setLogo(R.mipmap.ic_launcher);
                }
            }

            // Only fragments with ARG_SCREEN_NAME change the highlight; other screens leave it as
            // it is.
            String sectionName = screen.getArguments() != null
                    ? screen.getArguments().getString(PlaceholderFragment.ARG_SCREEN_NAME) : null;
            if (!TextUtils.isEmpty(sectionName)) {
                // valueOf needs the exact enum constant name.
                bottomNavigation.updateSectionSelection(NavigationSections.valueOf(sectionName));
            }
        }

        // Tabs show only for TabsView screens, which set up the shared TabLayout themselves.
        if (fragment instanceof TabsView) {
            tabLayout.setVisibility(View.VISIBLE);
            ((TabsView) fragment).setupTabs(tabLayout);
        } else {
            // Any pager linked by the previous screen is detached, then the bar is hidden.
            tabLayout.setupWithViewPager(null);
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void sendDeviceAddress() {
        String deviceAddress = PushController.getInstance(this).getDeviceAddress();
        // A null or empty address is not sent, and nothing is sent once the controller is gone;
        // the receiver sends again when the address changes.
        if (controller != null && !TextUtils.isEmpty(deviceAddress)) {
            controller.sendDeviceAddress(deviceAddress);
        }
    }
}
