/*
 * Hosts the bills tab pager and keeps a BillTabsController across detach through a StateSaver on
 * the activity's fragment manager, keyed by TAG. When the view is created, it wires page selection
 * to the controller and reuses or creates that controller, which later calls showTabs to build the
 * adapter. A navigation bundle given through setInfo is kept in the arguments until showTabs uses
 * it to pick the opening page and then clears it. Back presses are offered to the child fragments.
 */
package ru.velrefen.screens.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.velrefen.R;
import ru.velrefen.base.pager.TabsControllerOperations;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.base.TabsView;

public class BillsTabFragment extends PlaceholderFragment implements BillsTabsViewOperations, TabsView {

    public static final String NAVIGATION_BUNDLE_ARG = "BillsTabFragment.NAVIGATION_BUNDLE_ARG";
    public static final String TAG = "ru.velrefen.screens.bills.BillsTabFragment";
    private ViewPager viewPager;
    private BillsPagerAdapter mBillsPagerAdapter;
    private TabsControllerOperations<BillsTabsViewOperations> controller;
    private StateSaver<TabsControllerOperations<BillsTabsViewOperations>> stateSaver;

    /**
     * This merges into any existing arguments rather than replacing them, so other arguments
     * survive.
     */
    public void setInfo(final Bundle navigationBundle) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putBundle(NAVIGATION_BUNDLE_ARG, navigationBundle);
        setArguments(arguments);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        AnalyticsHelper.trackEvent(new AppEvent.PaymentsAddresses());
        AnalyticsHelper.sendEvent("Меню 'Финансы'-'Адреса'", "fin_addresses: Переход на страницу Адреса");
    }

    @Override
    public void onCreateViewCustom(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState, final View parent) {
        viewPager = parent.findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The controller is null after detach, and page events are ignored then.
                if (controller != null)
                    controller.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
        // The take counts as repeated when the controller survived in the field or in the
        // StateSaver.
        boolean isRepeatTake = false;
        stateSaver = new StateSaver<>(getActivity().getSupportFragmentManager());
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new BillTabsController<>();
            } else
                isRepeatTake = true;
        } else
            isRepeatTake = true;
        // The restored flag is also true whenever the fragment has saved state.
        controller.onTakeView(this, isRepeatTake || savedInstanceState != null);
    }

    @Override
    public void showTabs(boolean showAddresses, boolean showQr, boolean isDebtor) {
        Bundle navigationBundle = getArguments() != null ? getArguments().getBundle(NAVIGATION_BUNDLE_ARG) : null;
        // A new adapter is built on each call, so calling showTabs again rebuilds all pages.
        mBillsPagerAdapter = new BillsPagerAdapter(getChildFragmentManager(), navigationBundle, showAddresses, showQr, isDebtor);
        viewPager.setAdapter(mBillsPagerAdapter);
        if (navigationBundle != null) {
            // The extra is a Tabs ordinal; with SUMMARY hidden every page sits one place lower.
            setCurrentTab(navigationBundle.getInt("MainActivity.TAB_NAVIGATION_EXTRA", 0) - (showAddresses ? 0 : 1));
            // Clearing the argument stops a later showTabs from jumping to that tab again.
            getArguments().putBundle(NAVIGATION_BUNDLE_ARG, null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (controller != null) {
            controller.onLossView();
            // The controller is stored before the field is nulled, so the next view creation finds
            // it and takes the view as restored.
            stateSaver.put(TAG, controller);
            controller = null;
        }
    }

    @Override
    public void setCurrentTab(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public int getCurrentTab() {
        // -1 means no controller is attached.
        return controller == null ? -1 : controller.getCurrentTab();
    }

    @Override
    public String getTitle() {
        return getString(R.string.bills_title);
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public void setupTabs(TabLayout tabLayout) {
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tabs;
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        boolean result = false;
        for (Fragment f : getChildFragmentManager().getFragments()) {
            // The first child that handles back ends the search. false lets the caller handle the
            // press.
            if (f instanceof AppFragment && ((AppFragment) f).onBackPressed()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Implemented by page fragments that accept the navigation bundle and debtor flag from
     * BillsPagerAdapter.
     */
    public interface ScreenWithNavigationBundle {
        void setInfo(Bundle navigationBundle, boolean isDebtor);
    }

    /**
     * Ordinals are stored in navigation extras and mapped from pager positions, so the declaration
     * order matters.
     */
    public enum Tabs {
        SUMMARY,
        BILLS,
        QR
    }
}
