/*
 * Supplies the two request-list tabs, current and archived, to a FragmentPagerAdapter, with each
 * position mapped to a Pages ordinal, so 0 is NEW and 1 is CLOSED. getItem logs an analytics
 * filter event, builds a fresh fragment and keeps only a weak reference to it. refresh later uses
 * that reference to ask the same page's fragment to reload. getPageTitle reads the tab labels from
 * string resources through App.getContext.
 */
package ru.velrefen.adapters.pagers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.screens.requests.list.ActualRequestsListFragment;
import ru.velrefen.screens.requests.list.ArchivedRequestsListFragment;
import ru.velrefen.screens.requests.list.RequestsListViewOperations;

public class RequestsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Weak references keep the adapter from holding fragments alive, so refresh finds nothing
     * before getItem has created a page or after its fragment is collected.
     */
    private WeakReference<ActualRequestsListFragment> actualRequestsListFragment;
    private WeakReference<ArchivedRequestsListFragment> archivedRequestsListFragment;

    public enum Pages {NEW, CLOSED}

    public RequestsPagerAdapter(final FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(final int position) {
        Fragment fragment = null;
        switch (Pages.values()[position]) {
            case NEW:
                // The flag is false for the current list and true for the archive, so analytics
                // can tell which tab was built.
                AnalyticsHelper.trackEvent(new AppEvent.IssuesFilter(false));
                actualRequestsListFragment = new WeakReference<>(new ActualRequestsListFragment());
                // The new fragment is still strongly reachable from the WeakReference constructor
                // argument chain only through this call, so get() is read immediately, before it
                // could be collected.
                fragment = actualRequestsListFragment.get();
                break;
            case CLOSED:
                AnalyticsHelper.trackEvent(new AppEvent.IssuesFilter(true));
                archivedRequestsListFragment = new WeakReference<>(new ArchivedRequestsListFragment());
                fragment = archivedRequestsListFragment.get();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Two, one per Pages constant, which is why positions 0 and 1 are the only valid ones.
        return Pages.values().length;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        String pageTitle = "";
        switch (Pages.values()[position]) {
            case NEW:
                pageTitle = App.getContext().getString(R.string.actual_requests);
                break;
            case CLOSED:
                pageTitle = App.getContext().getString(R.string.archived_requests);
                break;
        }
        return pageTitle;
    }

    public void refresh(final int position) {
        Fragment fragment = null;
        switch (Pages.values()[position]) {
            case NEW:
                fragment = actualRequestsListFragment != null ? actualRequestsListFragment.get() : null;
                break;
            case CLOSED:
                fragment = archivedRequestsListFragment != null ? archivedRequestsListFragment.get() : null;
                break;
        }
        // instanceof also rejects null, so a page never created or already collected makes refresh
        // a no-op.
        if (fragment instanceof RequestsListViewOperations)
            ((RequestsListViewOperations) fragment).refresh();
    }
}
