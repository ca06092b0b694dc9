/*
 * Builds the ordered list of pages for the bills pager from flags, and creates a new fragment for
 * each page on demand. The constructor stores the navigation bundle, derives the target tab from
 * it, then fills the tabs: SUMMARY if addresses are shown, BILLS always, and QR if shown. getItem,
 * getCount and getPageTitle all index into that list, so pager positions follow list order rather
 * than Tabs ordinals. The navigation bundle is handed to the fragment for the target tab, then
 * dropped.
 */
package ru.velrefen.screens.bills;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.fragments.ActualInvoicesFragment;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.bills.BillsTabFragment.Tabs;
import ru.velrefen.screens.bills.finance_summary.SummaryFragment;
import ru.velrefen.screens.qr.button.QrButtonFragment;

public class BillsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * List order defines pager positions. For example, with addresses hidden and QR shown it holds
     * BILLS then QR, so BILLS is page 0.
     */
    private List<Tabs> tabs = new ArrayList<>();
    private Bundle navigationBundle;
    /**
     * This is the tab named by the navigation bundle. It is null when no bundle was given, so then
     * no fragment receives the bundle.
     */
    private Tabs currentTab;
    private boolean isDebtor;

    public BillsPagerAdapter(final FragmentManager fragmentManager, final Bundle navigationBundle, boolean showAddresses, boolean showQr, boolean isDebtor) {
        super(fragmentManager);
        setNavigationBundle(navigationBundle);
        // This must follow setNavigationBundle because it reads the stored bundle.
        setCurrentTab(getCurrentTabFromNavigationBundle());
        clearTabs();
        setIsDebtor(isDebtor);
        fillTabs(showAddresses, showQr);
    }

    private void setNavigationBundle(Bundle navigationBundle) {
        this.navigationBundle = navigationBundle;
    }

    private void setCurrentTab(Tabs currentTab) {
        this.currentTab = currentTab;
    }

    private void setIsDebtor(boolean isDebtor) {
        this.isDebtor = isDebtor;
    }

    private Tabs getCurrentTabFromNavigationBundle() {
        Tabs result = null;
        if (navigationBundle != null) {
            // A missing key falls back to 0, the SUMMARY ordinal.
            int tabPosition = navigationBundle.getInt("MainActivity.TAB_NAVIGATION_EXTRA", 0);
            // The stored value is a Tabs ordinal.
            result = Tabs.values()[tabPosition];
        }
        return result;
    }

    /**
     * The list is recreated lazily if it is ever null, so callers never get null.
     */
    private List<Tabs> getTabs() {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        return tabs;
    }

    private void clearTabs() {
        getTabs().clear();
    }

    private void addTab(Tabs tab) {
        getTabs().add(tab);
    }

    private void fillTabs(boolean showAddresses, boolean showQr) {
        if (showAddresses)
            addTab(Tabs.SUMMARY);
        addTab(Tabs.BILLS);
        if (showQr)
            addTab(Tabs.QR);
    }

    @Override
    public Fragment getItem(final int position) {
        AppFragment fragment = null;
        // The position is a list index, not a Tabs ordinal.
        Tabs tab = getTabs().get(position);
        switch (tab) {
            case SUMMARY:
                fragment = new SummaryFragment();
                break;
            case BILLS:
                fragment = new ActualInvoicesFragment();
                break;
            case QR:
                fragment = new QrButtonFragment();
                break;
        }
        // Only fragments that implement ScreenWithNavigationBundle and are built for the target
        // tab receive the bundle and the debtor flag.
        if (currentTab == tab && fragment instanceof BillsTabFragment.ScreenWithNavigationBundle) {
            BillsTabFragment.ScreenWithNavigationBundle boundNavigationBundleFragment = (BillsTabFragment.ScreenWithNavigationBundle) fragment;
            boundNavigationBundleFragment.setInfo(navigationBundle, isDebtor);
            // Later getItem calls for the same tab still call setInfo, but with a null bundle, so
            // the navigation data is delivered once.
            setNavigationBundle(null);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return getTabs().size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // The empty title remains only if the tab matches no case.
        String result = "";
        Tabs tab = getTabs().get(position);
        switch (tab) {
            case SUMMARY:
                result = App.getContext().getString(R.string.bills_screen_tab_title_summary);
                break;
            case BILLS:
                result = App.getContext().getString(R.string.bills_screen_tab_title_additional_services);
                break;
            case QR:
                result = App.getContext().getString(R.string.bills_screen_tab_title_qr);
                break;
        }
        return result;
    }
}
