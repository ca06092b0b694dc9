/*
 * Hosts the requests tabs in a ViewPager filled by RequestsPagerAdapter, with a TabsController
 * that tracks the current tab and is kept in a StateSaver across detach. Page changes update the
 * controller and clear that tab's badge. Incoming request notifications set badges on the main
 * activity's tab layout, on NEW or CLOSED depending on whether each is solved. A request id placed
 * in the arguments by setInfo is opened on resume and then removed, and the search menu item opens
 * the search screen.
 */
package ru.velrefen.screens.requests.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.adapters.pagers.RequestsPagerAdapter;
import ru.velrefen.base.pager.TabsControllerOperations;
import ru.velrefen.base.pager.TabsViewOperations;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.mvc.controllers.TabsController;
import ru.velrefen.mvc.model_operations.NotificationsModelOperations;
import ru.velrefen.repository.models.RequestsNotification;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.base.TabsView;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.utils.ExtensionsKt;

public class RequestsFragment extends PlaceholderFragment implements TabsViewOperations,
        TabsView,
        NotificationsModelOperations.RequestsNotificationListener {

    public static final String TAG = RequestsFragment.class.getName();

    private RequestsPagerAdapter requestsPagerAdapter;
    private ViewPager viewPager;

    private TabsControllerOperations<TabsViewOperations> controller;
    private StateSaver<TabsControllerOperations<TabsViewOperations>> stateSaver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Reports the screen view to analytics with a fixed screen name.
        AnalyticsHelper.sendScreenEvent("\u0421\u043f\u0438\u0441\u043e\u043a \u0437\u0430\u044f\u0432\u043e\u043a");
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        viewPager = view.findViewById(R.id.pager);
        requestsPagerAdapter = new RequestsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(requestsPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The controller is null between onDetach and the next view creation, so the
                // listener guards it.
                if (controller != null) {
                    controller.setCurrentTab(position);
                }
                resetMarker(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        stateSaver = new StateSaver<>(getActivity().getSupportFragmentManager());
        // restored stays true unless a new controller is created here; onTakeView is told state
        // was saved if either that holds or savedInstanceState is present.
        boolean restored = true;
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new TabsController<>();
                restored = false;
            }
        }
        controller.onTakeView(this, restored || savedInstanceState != null);
    }


    @Override
    public void onResume() {
        super.onResume();
        checkRequestId();
        // обновляем бейдж заявок на главном экране
        MainActivity.refreshRequestsBadge(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The controller is handed to the saver under TAG so the next onCreateViewCustom can reuse
        // it instead of creating a new one.
        if (controller != null) {
            controller.onLossView();
            stateSaver.put(TAG, controller);
            controller = null;
        }
    }

    @Override
    public void setupTabs(TabLayout tabLayout) {
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void setCurrentTab(int tab) {
        // Clears the badge before switching, so the target tab never keeps a marker while shown.
        resetMarker(tab);
        viewPager.setCurrentItem(tab);
    }

    @Override
    public int getCurrentTab() {
        // -1 means no controller is attached, i.e. between detach and the next view creation.
        if (controller == null) {
            return -1;
        }
        return controller.getCurrentTab();
    }

    /**
     * Ids of zero or less, including the -1 default when the key is absent, open nothing. The key
     * is removed in every case, so each setInfo call opens the screen at most once, on the next
     * resume.
     */
    private void checkRequestId() {
        if (getArguments() != null) {
            long id = getArguments().getLong("RequestId", -1);
            if (id > 0) {
                MainActivity mainActivity = getMainActivity();
                if (mainActivity != null) {
                    mainActivity.openRequestInfoScreen(id);
                }
            }
            getArguments().remove("RequestId");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            getMainActivity().showScreen(PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUESTS_SEARCH);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Creates the arguments if none exist; the stored id is read and cleared by checkRequestId on
     * the next resume.
     */
    public void setInfo(long requestId) {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putLong("RequestId", requestId);
    }

    @Override
    public void onRequestsNotificationLoaded(List<RequestsNotification> requestsNotifications) {
        // Ignored outside MainActivity or for an empty list; when several notifications map to the
        // same page, the last one decides its badge.
        if (getActivity() instanceof MainActivity && !requestsNotifications.isEmpty()) {
            TabLayout tabLayout = ((MainActivity) getActivity()).getTabLayout();
            for (RequestsNotification requestsNotification : requestsNotifications) {
                // Solved notifications mark the CLOSED tab, others the NEW tab.
                RequestsPagerAdapter.Pages page = requestsNotification.isSolved()
                        ? RequestsPagerAdapter.Pages.CLOSED : RequestsPagerAdapter.Pages.NEW;
                setMarker(tabLayout, page, requestsNotification.getCount());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tabs;
    }

    @Override
    public int getMenuId() {
        return R.menu.search_menu;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return true;
    }

    public void refresh() {
        // Only the page currently shown is refreshed.
        requestsPagerAdapter.refresh(viewPager.getCurrentItem());
    }


    private void setMarker(TabLayout tabLayout, RequestsPagerAdapter.Pages page, int count) {
        TabLayout.Tab tab = tabLayout.getTabAt(page.ordinal());
        if (tab != null) {
            // A badge shows only for a positive count on a tab that is not selected. E.g. count 3
            // on CLOSED while NEW is shown adds it, and count 3 while CLOSED is shown removes it.
            if (count > 0 && page.ordinal() != viewPager.getCurrentItem()) {
                ExtensionsKt.showBadge(tab);
            } else {
                tab.removeBadge();
            }
        }
    }

    private void resetMarker(int position) {
        // Positions that match neither NEW nor CLOSED leave the badges untouched.
        if (position == RequestsPagerAdapter.Pages.NEW.ordinal()) {
            resetMarker(RequestsPagerAdapter.Pages.NEW);
        } else if (position == RequestsPagerAdapter.Pages.CLOSED.ordinal()) {
            resetMarker(RequestsPagerAdapter.Pages.CLOSED);
        }
    }

    private void resetMarker(RequestsPagerAdapter.Pages page) {
        // Count 0 always takes the removeBadge branch; the host activity must be MainActivity.
        setMarker(((MainActivity) getActivity()).getTabLayout(),
                page, 0);
    }
}
