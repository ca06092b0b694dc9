/*
 * Builds the bottom navigation from NavigationSections, dropping the meters and house info
 * sections when the fetched properties turn them off. When more sections remain than the
 * bottom_menu_items_count limit, the bar keeps one slot for a more button and the rest go into a
 * toggled extra menu. Each button carries its section as its view tag, and highlighting, badges
 * and clicks all find buttons through that tag. Selecting a section creates its fragment, hands it
 * to the listener and records it as current; badge counts are cached so they survive a menu
 * rebuild.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.mvc.models.PropertiesModel;
import ru.velrefen.repository.models.Debts;
import ru.velrefen.repository.models.Properties;
import ru.velrefen.repository.models.RequestsNotification;
import ru.velrefen.screens.base.PlaceholderFragment;

public class BottomNavigationView extends RelativeLayout {
    private SelectedSectionListener onSelectedSectionListener;
    /**
     * Null until the first selection; selectSection compares against it to ignore repeat taps on
     * the current section.
     */
    private NavigationSections mCurrentSelectedSection = null;

    /**
     * Badge counts per section, kept so compileMenu can reapply them to freshly inflated buttons.
     */
    private EnumMap<NavigationSections, Integer> cachedNotifications = new EnumMap<>(NavigationSections.class);
    /**
     * Properties from the last menu build, compared with new ones to skip the rebuild when neither
     * flag changed.
     */
    private Properties cachedProperties;
    private final int maxBottomSectionCount = getResources().getInteger(R.integer.bottom_menu_items_count);
    private TextView additionalMenuBadge;
    private View additionalMenuButton;
    private ViewGroup additionalMenuView;
    private ViewGroup bottomNavigationContainer;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.widget_bottom_navigation, this);
        bottomNavigationContainer = findViewById(R.id.horizontal_navigation);
        additionalMenuBadge = findViewById(R.id.additional_menu_badge);
        additionalMenuButton = findViewById(R.id.section_more);
        additionalMenuView = findViewById(R.id.additional_menu);
        additionalMenuBadge.setVisibility(GONE);
        setupAdditionalMenu();
        // Menu buttons are built only when properties arrive through this call; until then the bar
        // holds only what the layout itself contains.
        updateSectionsVisibility();
    }

    public void setSelectedSectionListener(final SelectedSectionListener onSelectedSectionListener) {
        this.onSelectedSectionListener = onSelectedSectionListener;
    }

    /**
     * Clearing the current section first makes selectSection run even for the section already
     * shown, so a new fragment is created and delivered.
     */
    public PlaceholderFragment forceSelectSection(NavigationSections section) {
        deselectSection(mCurrentSelectedSection);
        mCurrentSelectedSection = null;
        return selectSection(section);
    }

    public PlaceholderFragment selectSection(NavigationSections targetSection) {
        // Returns null with no side effects for a null target or for the section already selected.
        if (targetSection == null || mCurrentSelectedSection == targetSection)
            return null;

        deselectSection(mCurrentSelectedSection);
        additionalMenuView.setVisibility(GONE);
        PlaceholderFragment fragment = targetSection.createFragment();
        Bundle arguments = new Bundle();
        arguments.putString("PlaceholderFragment.ARG_SCREEN_NAME", targetSection.name());
        fragment.setArguments(arguments);
        if (onSelectedSectionListener != null) onSelectedSectionListener.showSelectedSectionFragment(targetSection, fragment);
        mCurrentSelectedSection = targetSection;
        setColorFilter(targetSection, R.color.accent_main_navigation);
        updateSectionsVisibility();
        return fragment;
    }

    /**
     * Moves only the highlight and closes the extra menu; unlike selectSection, it creates no
     * fragment and does not call the listener.
     */
    public void updateSectionSelection(NavigationSections targetSection) {
        if (targetSection == null || mCurrentSelectedSection == targetSection)
            return;

        deselectSection(mCurrentSelectedSection);
        additionalMenuView.setVisibility(GONE);
        mCurrentSelectedSection = targetSection;
        setColorFilter(targetSection, R.color.accent_main_navigation);
    }

    public void showDebtsNotifications(Debts debts) {
        cachedNotifications.put(NavigationSections.BILLS, debts.getBills());
        cachedNotifications.put(NavigationSections.COUNTERS, debts.getMeters());
        showBadges();
    }

    public void showRequestsNotifications(List<RequestsNotification> notifications) {
        int count = 0;
        for (RequestsNotification requestsNotification : notifications) {
            count += requestsNotification.getCount();
        }
        cachedNotifications.put(NavigationSections.REQUESTS, count);
        showBadges();
    }

    private void updateSectionsVisibility() {
        new PropertiesModel().getProperties(properties -> {
            // Rebuilds on the first properties, or when the meters or house info flag differs from
            // the cached build; other property changes leave the menu as it is.
            if (cachedProperties == null
                    || cachedProperties.isMetersActive() != properties.isMetersActive()
                    || cachedProperties.isMobileItemInfoUIenable() != properties.isMobileItemInfoUIenable()) {
                compileMenu(properties);
            }
        }, null);
    }

    private void compileMenu(@NonNull Properties properties) {
        // Cached before any view work, so a later call with the same flags skips the rebuild even
        // if this one returns early.
        cachedProperties = properties;

        List<NavigationSections> activeSections = new ArrayList<>();

        for (NavigationSections section : NavigationSections.getValuesInOrder()) {
            if (section == NavigationSections.COUNTERS && !properties.isMetersActive())
                continue;

            if (section == NavigationSections.HOUSE_INFO && !properties.isMobileItemInfoUIenable())
                continue;

            activeSections.add(section);
        }

        boolean showAdditionalMenu = activeSections.size() > maxBottomSectionCount;

        additionalMenuButton.setVisibility(showAdditionalMenu ? VISIBLE : GONE);

        // Each menu keeps its last child, so only the section buttons from an earlier build are
        // removed.
        clearMenu(bottomNavigationContainer);
        clearMenu(additionalMenuView);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater == null)
            return;

        // With the more button, the bar gives up one slot to it: for a limit of 5 and 7 active
        // sections, sections 0 to 3 go in the bar and 4 to 6 into the extra menu; with 5 or fewer,
        // all of them go in the bar.
        int regularSectionCount = showAdditionalMenu ? maxBottomSectionCount - 1 : activeSections.size();

        // Buttons are inserted at index 0 from last to first, so they end up in list order ahead
        // of the kept last child.
        for (int i = regularSectionCount - 1; i >= 0; i--) {
            View button = createButton(inflater, R.layout.item_bottom_navigation_button, activeSections.get(i));
            bottomNavigationContainer.addView(button, 0);
        }

        // Every bar child, the kept one included, gets weight 1 for equal widths; each child must
        // be a LinearLayout with LinearLayout params, or the casts fail.
        for (int i = 0; i < bottomNavigationContainer.getChildCount(); i++) {
            LinearLayout childAt = (LinearLayout) bottomNavigationContainer.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
            layoutParams.weight = 1;
            childAt.setLayoutParams(layoutParams);
        }

        if (showAdditionalMenu) {
            for (int i = activeSections.size() - 1; i >= regularSectionCount; i--) {
                View button = createButton(inflater, R.layout.item_additional_menu_button, activeSections.get(i));
                additionalMenuView.addView(button, 0);
            }
        }

        // Restores the current highlight on the new buttons; with no selection,
        // findViewWithTag(null) finds nothing.
        setColorFilter(mCurrentSelectedSection, R.color.accent_main_navigation);

        if (!cachedNotifications.isEmpty()) {
            showBadges();
        }
    }

    @NonNull
    private View createButton(LayoutInflater inflater, int layout, NavigationSections section) {
        final LinearLayout item = (LinearLayout) inflater.inflate(layout, BottomNavigationView.this, false);
        // The tag ties the button to its section for the findViewWithTag lookups in
        // setColorFilter, showBadge and showBadges.
        item.setTag(section);

        ImageView icon = item.findViewById(R.id.icon);

        if (icon != null) {
            icon.setImageResource(section.iconResId);
            ImagesHelper.tintImageView(icon, R.color.on_bkg_additional_navigation);
        }

        TextView label = item.findViewById(R.id.label);

        if (label != null) {
            label.setText(section.labelResId);
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.on_bkg_additional_navigation));
        }

        TextView badge = item.findViewById(R.id.badge);

        if (badge != null) {
            badge.setVisibility(View.GONE);
        }

        item.setOnClickListener(v -> this.selectSection(section)
        );
        return item;
    }

    private void clearMenu(ViewGroup menu) {
        // Removes from the front until one child is left; a menu with one or no children is left
        // untouched.
        while (menu.getChildCount() > 1) {
            menu.removeViewAt(0);
        }
    }

    private void setupAdditionalMenu() {
        additionalMenuButton.setOnClickListener(view -> additionalMenuView.setVisibility(View.VISIBLE));
        additionalMenuView.findViewById(R.id.collapse_menu_button).setOnClickListener(view -> additionalMenuView.setVisibility(View.GONE));
        additionalMenuView.setVisibility(View.GONE);
    }

    private void deselectSection(NavigationSections navigationSection) {
        setColorFilter(navigationSection, R.color.on_bkg_additional_navigation);
    }

    private void setColorFilter(NavigationSections navigationSection, @ColorRes int colorResId) {
        // Searches this whole view, so buttons in both the bar and the extra menu get tinted; a
        // null section, or one with no button, changes nothing.
        Context context = App.getContext();
        View viewWithTag = findViewWithTag(navigationSection);

        if (viewWithTag != null) {
            TextView label = viewWithTag.findViewById(R.id.label);

            if (label != null) {
                label.setTextColor(ContextCompat.getColor(context, colorResId));
            }

            ImageView icon = viewWithTag.findViewById(R.id.icon);

            if (icon != null) {
                ImagesHelper.tintImageView(icon, colorResId);
            }
        }
    }

    /**
     * The "more" badge totals counts for sections whose buttons are placed in the extra menu.
     */
    private void showBadges() {
        int notificationCount = 0;

        // Every section's own badge is refreshed, but only sections whose button sits in the extra
        // menu add to the more badge; for example, 3 bills in the bar and 2 requests in the menu
        // make it show 2.
        for (NavigationSections section : NavigationSections.values()) {
            showBadge(section);

            if (additionalMenuView.findViewWithTag(section) != null) {
                notificationCount += getNotificationsCount(section);
            }
        }

        additionalMenuBadge.setVisibility(notificationCount > 0 ? VISIBLE : GONE);
        additionalMenuBadge.setText(String.valueOf(notificationCount));
    }

    private void showBadge(NavigationSections section) {
        int notificationsCount = getNotificationsCount(section);
        View viewWithTag = findViewWithTag(section);

        if (viewWithTag != null) {
            TextView badge = viewWithTag.findViewById(R.id.badge);

            if (badge != null) {
                badge.setText(String.valueOf(notificationsCount));
                badge.setVisibility(notificationsCount > 0 ? VISIBLE : GONE);
            }
        }
    }

    private int getNotificationsCount(NavigationSections section) {
        // Sections with no cached count read as 0, and checking the key first avoids unboxing a
        // null.
        return cachedNotifications.containsKey(section)
                ? cachedNotifications.get(section)
                : 0;
    }

    public interface SelectedSectionListener {
        void showSelectedSectionFragment(NavigationSections section, PlaceholderFragment fragment);
    }
}
