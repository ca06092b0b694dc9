/*
 * Lists the app's main navigation sections, each tying a fragment class to an icon, a label and a
 * display position read from an integer resource. Positions are read through App.getContext() when
 * the enum is first loaded, so that context must already exist by then. getValuesInOrder places
 * each section at its position index, and createFragment builds a new fragment of the section's
 * class by reflection.
 */
package ru.velrefen.widgets;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.screens.adverts.list.AdvertsListFragment;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.bills.BillsTabFragment;
import ru.velrefen.screens.counters.list.CountersFragment;
import ru.velrefen.screens.dashboard.DashboardFragment;
import ru.velrefen.screens.house_info.HouseInfoFragment;
import ru.velrefen.screens.requests.list.RequestsFragment;
import ru.velrefen.screens.services.list.ServicesFragment;

public enum NavigationSections {
    DASHBOARD(DashboardFragment.class, R.drawable.ic_menu_home, R.string.nav_bar_dashboard,
            R.integer.DASHBOARD_POSITION),
    SERVICES(ServicesFragment.class, R.drawable.ic_menu_services, R.string.nav_bar_services,
            R.integer.SERVICES_POSITION),
    REQUESTS(RequestsFragment.class, R.drawable.ic_item, R.string.nav_bar_requests,
            R.integer.REQUESTS_POSITION),
    BILLS(BillsTabFragment.class, R.drawable.ic_menu_bill, R.string.nav_bar_bills,
            R.integer.BILLS_POSITION),
    COUNTERS(CountersFragment.class, R.drawable.ic_menu_counter, R.string.nav_bar_meters,
            R.integer.COUNTERS_POSITION),
    ADVERTS(AdvertsListFragment.class, R.drawable.ic_menu_news, R.string.nav_bar_news,
            R.integer.ADVERTS_POSITION),
    HOUSE_INFO(HouseInfoFragment.class, R.drawable.ic_menu_house_info, R.string.nav_bar_house_info,
            R.integer.HOUSE_POSITION);

    final int iconResId;
    final int labelResId;
    final Class<?> mFragmentClass;
    /**
     * Index of the section in the array from getValuesInOrder.
     */
    final int position;

    NavigationSections(final Class<?> fragmentClass, final int iconResId,
                              final int labelResId, final int positionRes) {
        mFragmentClass = fragmentClass;
        this.iconResId = iconResId;
        this.labelResId = labelResId;
        // The resource id is resolved to its integer here, once per constant, at class
        // initialization.
        this.position = App.getContext().getResources().getInteger(positionRes);
    }

    PlaceholderFragment createFragment() {
        try {
            // newInstance needs an accessible no-argument constructor. Any failure, including a
            // class that isn't a PlaceholderFragment, is printed and returns null, so callers must
            // handle null.
            return (PlaceholderFragment) mFragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Positions must be exactly 0 to 6, one per section. An out-of-range position throws
     * ArrayIndexOutOfBoundsException, and two equal positions leave the later section in that slot
     * and some other slot null.
     */
    static NavigationSections[] getValuesInOrder() {
        NavigationSections[] values = values();
        NavigationSections[] valuesInOrder = new NavigationSections[values.length];
        for (NavigationSections value : values) {
            valuesInOrder[value.getPosition()] = value;
        }
        return valuesInOrder;
    }

    public int getPosition() {
        return position;
    }

}
