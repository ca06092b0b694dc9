/*
 * Shows one request as two swipeable tabs, info and chat, inside the MainActivity tab layout, with
 * badges on tabs that have unseen notifications. The request id and an optional starting tab
 * arrive in a navigation bundle nested in the fragment arguments. A TabsController tracks the
 * current tab and survives recreation through a StateSaver keyed by TAG: onDetach stores it, the
 * next onCreateViewCustom takes it back, and onBackPressed removes it. Selecting a tab clears its
 * badge and forwards the selection to the page.
 */
package ru.velrefen.screens.requests.details;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

import ru.velrefen.R;
import ru.velrefen.base.pager.TabsControllerOperations;
import ru.velrefen.base.pager.TabsViewOperations;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.mvc.controllers.TabsController;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.repository.models.Request;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.base.TabsView;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.utils.ExtensionsKt;

public class RequestTabsFragment extends PlaceholderFragment implements TabsViewOperations, TabsView, RequestModelOperations.RequestInfoListener {
    public static final String TAG = RequestTabsFragment.class.getName();
    private ViewPager viewPager;
    private RequestInfoPagerAdapter requestInfoPagerAdapter;
    private AppCompatTextView textRequestNumberCopyAlert;

    private TabsControllerOperations<TabsViewOperations> controller;
    private StateSaver<TabsControllerOperations<TabsViewOperations>> stateSaver;
    private boolean leftWithBack;
    public static final int INFO_TAB_IND = 0;
    public static final int CHAT_TAB_IND = 1;
    public static final String NAVIGATION_BUNDLE_ARG = "RequestTabsFragment.NAVIGATION_BUNDLE_ARG";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_request_tabs;
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    /**
     * The navigation bundle is nested under NAVIGATION_BUNDLE_ARG inside any existing arguments
     * instead of replacing them.
     */
    public void setInfo(final Bundle navigationBundle) {
        Bundle arguments = getArguments();
        if (arguments == null) arguments = new Bundle();
        arguments.putBundle(NAVIGATION_BUNDLE_ARG, navigationBundle);
        setArguments(arguments);
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateViewCustom(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        stateSaver = new StateSaver<>(requireActivity().getSupportFragmentManager());
        // Stays true when the controller was already held or came from the StateSaver, and drops
        // to false only when a new controller is created. The view is also treated as restored
        // when savedInstanceState exists.
        boolean fromSaveInstanceState = true;
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new TabsController<>();
                fromSaveInstanceState = false;
            }
        }
        controller.onTakeView(this, fromSaveInstanceState || savedInstanceState != null);
        AnalyticsHelper.sendScreenEvent("Заявка");
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.request_pager);
        textRequestNumberCopyAlert = view.findViewById(R.id.text_request_number_alert);
        requestInfoPagerAdapter = new RequestInfoPagerAdapter(getChildFragmentManager(), getRequestId(),
                this::showCopyAlert);
        viewPager.setAdapter(requestInfoPagerAdapter);
        final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // The controller is null after onDetach, so it is checked before the tab is
                // recorded.
                if (controller != null)
                    controller.setCurrentTab(position);
                // The badge on the opened tab is cleared first; then each of the two tabs reports
                // its own analytics events, and the selection is passed to the page fragment.
                resetMarker(position);
                if (position == INFO_TAB_IND) {
                    AnalyticsHelper.sendScreenEvent("Заявка");
                    AnalyticsHelper.trackEvent(new AppEvent.IssuesIssue());
                }
                else if (position == CHAT_TAB_IND) {
                    AnalyticsHelper.sendScreenEvent("Комментарии по заявке");
                    AnalyticsHelper.trackEvent(new AppEvent.IssuesIssueChat());
                }
                requestInfoPagerAdapter.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // An absent or negative starting tab is ignored. Once applied, it is overwritten with -1
        // in the same bundle, so it takes effect only once.
        final Bundle navigationBundle = getArguments() != null ? getArguments().getBundle(NAVIGATION_BUNDLE_ARG) : null;
        if (navigationBundle != null) {
            final int tab = navigationBundle.getInt("MainActivity.TAB_NAVIGATION_EXTRA", -1);
            if (tab >= 0) {
                setCurrentTab(tab);
                navigationBundle.putInt("MainActivity.TAB_NAVIGATION_EXTRA", -1);
            }
        }
    }

    private void showCopyAlert() {
        textRequestNumberCopyAlert.setVisibility(View.VISIBLE);
        // The Handler uses the calling thread's looper and hides the alert 1000 ms later. Each
        // copy schedules its own hide, so an earlier copy can hide the alert shown by a later one
        // before its second is up.
        final Handler handler = new Handler();
        handler.postDelayed(() -> textRequestNumberCopyAlert.setVisibility(View.GONE), 1000);
    }

    @Override
    public void setupTabs(final TabLayout tabLayout) {
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onBackPressed() {
        // Removing the saved controller and setting leftWithBack stop onDetach from storing it
        // again, so the next opening of this screen gets a new controller.
        stateSaver.remove(TAG);
        leftWithBack = true;
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The controller is saved when the fragment detaches (unless it was left with back) and
        // cleared, so a recreated fragment takes it back from the state saver.
        if (controller != null) {
            controller.onLossView();
            if (!leftWithBack)
                stateSaver.put(TAG, controller);
            controller = null;
        }
    }

    @Override
    public void setCurrentTab(final int tab) {
        // The marker is reset even before the pager exists; in that case the tab change itself is
        // skipped.
        resetMarker(tab);
        if (viewPager != null)
            viewPager.setCurrentItem(tab);
    }

    @Override
    public int getCurrentTab() {
        // -1 when no controller is held, as after onDetach.
        return controller == null ? -1 : controller.getCurrentTab();
    }

    @Override
    public String getTitle() {
        // Locale.US keeps the id in ASCII digits, giving the request label followed by " #42" for
        // id 42.
        return String.format(Locale.US, "%s #%d", getString(R.string.request), getRequestId());
    }

    @Override
    public void onRequestInfoLoaded(final Request request) {
        // Badges are set only when the host is MainActivity and the request is non-null. The info
        // tab gets one for a status or payment notification, the chat tab for a chat notification.
        if (getActivity() instanceof MainActivity && request != null) {
            final TabLayout tabLayout = ((MainActivity) getActivity()).getTabLayout();
            setMarker(tabLayout, RequestInfoPagerAdapter.Pages.INFO, request.hasStatusNotification() || request.hasPaymentNotification());
            setMarker(tabLayout, RequestInfoPagerAdapter.Pages.CHAT, request.hasChatNotification());
        }
    }

    private long getRequestId() {
        final Bundle navigationBundle = getArguments() != null ? getArguments().getBundle(NAVIGATION_BUNDLE_ARG) : null;
        // -1 when the arguments, the navigation bundle or the id entry is missing.
        return navigationBundle != null ? navigationBundle.getLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", -1) : -1;
    }

    private void resetMarker(final int tab) {
        // Only indices 0 and 1 map to a page; any other value changes nothing.
        if (tab == INFO_TAB_IND)
            resetMarker(RequestInfoPagerAdapter.Pages.INFO);
        else if (CHAT_TAB_IND == tab)
            resetMarker(RequestInfoPagerAdapter.Pages.CHAT);
    }

    private void resetMarker(final RequestInfoPagerAdapter.Pages page) {
        // Unlike onRequestInfoLoaded, this casts without a check, so the host must be a
        // MainActivity.
        setMarker(((MainActivity) requireActivity()).getTabLayout(), page, false);
    }

    private void setMarker(final TabLayout tabLayout, final RequestInfoPagerAdapter.Pages page, final boolean notificationExists) {
        // The tab index equals the page ordinal. A badge is shown only when there is a
        // notification and the page is not the one on screen; a notification for the visible page
        // clears the badge instead. This reads viewPager, which onViewCreated must already have
        // set.
        final TabLayout.Tab tab = tabLayout.getTabAt(page.ordinal());
        if (tab != null) {
            if (notificationExists && page.ordinal() != viewPager.getCurrentItem())
                ExtensionsKt.showBadge(tab);
            else tab.removeBadge();
        }
    }
}
