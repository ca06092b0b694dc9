/*
 * Supplies a ViewPager with the two pages of a request's detail screen, info and chat, each built
 * for the same request id. Positions map to Pages by ordinal, so 0 is INFO and 1 is CHAT. The
 * adapter holds weak references to the fragments it builds. These let onPageSelected forward a
 * selection to the current page without the adapter keeping that page alive.
 */
package ru.velrefen.screens.requests.details;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.OnPageSelectedListener;
import ru.velrefen.adapters.pagers.RequestsPagerAdapter;
import ru.velrefen.screens.requests.details.chat.RequestChatFragment;
import ru.velrefen.screens.requests.details.info.RequestInfoFragment;

public class RequestInfoPagerAdapter extends FragmentPagerAdapter {
    private final long requestId;
    public enum Pages {
        INFO,
        CHAT
    }
    /**
     * Set only in getItem. If the FragmentManager restores a page without calling getItem, the
     * reference stays null and onPageSelected skips that page.
     */
    private WeakReference<RequestInfoFragment> mRequestInfoFragment;
    private WeakReference<RequestChatFragment> mRequestChatFragment;
    private RequestNumberCopyClickListener mRequestNumberCopyClickListener;

    public RequestInfoPagerAdapter(final FragmentManager fm, final long requestId, RequestNumberCopyClickListener requestNumberCopyClickListener) {
        super(fm);
        this.requestId = requestId;
        mRequestNumberCopyClickListener = requestNumberCopyClickListener;
    }

    @Override
    public Fragment getItem(final int position) {
        Fragment fragment = null;
        // Any position other than 0 or 1 throws from this array lookup.
        final Pages page = Pages.values()[position];
        switch (page) {
            case INFO:
                // Each call builds a new fragment and gives it the request id; only the info page
                // receives the copy-number listener.
                mRequestInfoFragment = new WeakReference<>(new RequestInfoFragment());
                mRequestInfoFragment.get().setInfo(requestId);
                mRequestInfoFragment.get().setRequestNumberCopyClickListener(mRequestNumberCopyClickListener);
                fragment = mRequestInfoFragment.get();
                break;
            case CHAT:
                mRequestChatFragment = new WeakReference<>(new RequestChatFragment());
                mRequestChatFragment.get().setInfo(requestId);
                fragment = mRequestChatFragment.get();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return RequestsPagerAdapter.Pages.values().length;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        if (position == RequestTabsFragment.INFO_TAB_IND)
            return String.format("%s%d", App.getContext().getString(R.string.request_info_tab), requestId);
        return App.getContext().getString(R.string.chat_tab);
    }

    public void onPageSelected(final int position) {
        Fragment fragment = null;
        final Pages page = Pages.values()[position];
        switch (page) {
            case INFO:
                fragment = mRequestInfoFragment != null ? mRequestInfoFragment.get() : null;
                break;
            case CHAT:
                fragment = mRequestChatFragment != null ? mRequestChatFragment.get() : null;
                break;
        }
        // Pages that do not implement OnPageSelectedListener, or whose fragment is gone, are
        // ignored.
        if (fragment instanceof OnPageSelectedListener)
            ((OnPageSelectedListener) fragment).onPageSelected();
    }
}
