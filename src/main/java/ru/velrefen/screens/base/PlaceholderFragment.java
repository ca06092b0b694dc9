package ru.velrefen.screens.base;

import android.view.Menu;
import android.view.MenuInflater;

/**
 * A screen MainActivity shows in its container: a bottom section or a screen opened over one. It
 * gives MainActivity its menu and whether the main icon is shown.
 */
public abstract class PlaceholderFragment extends AppFragment {

    /**
     * Name of the NavigationSections value a section's fragment was made for.
     */
    public static final String ARG_SCREEN_NAME = "PlaceholderFragment.ARG_SCREEN_NAME";

    /**
     * Options menu of the screen, or 0 for none; used when the fragment has an options menu.
     */
    public int getMenuId() {
        return 0;
    }

    protected boolean needsShowMainIcon() {
        return false;
    }

    /**
     * Whether MainActivity shows the main icon in its toolbar for this screen.
     */
    public boolean isMainIconShown() {
        return needsShowMainIcon();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // 0 means the screen adds no items to the menu.
        if (getMenuId() != 0) {
            inflater.inflate(getMenuId(), menu);
        }
    }

    /**
     * Screens MainActivity opens over a section; the ordinal travels in intents.
     */
    public enum NavigationFragmentScreen {
        /**
         * Add values only at the end. Intents made earlier carry ordinals, and MainActivity reads
         * them back by position.
         */
        FRAGMENT_PROFILE,
        FRAGMENT_REQUESTS_SEARCH,
        FRAGMENT_REQUEST_INFO,
        FRAGMENT_REQUEST_PAYMENTS,
        FRAGMENT_SERVICES_SEARCH,
        FRAGMENT_SET_REQUEST_REVIEW,
        FRAGMENT_SPECIFIED_SERVICE,
        FRAGMENT_ADVERTS_SEARCH
    }
}
