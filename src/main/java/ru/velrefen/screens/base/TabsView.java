package ru.velrefen.screens.base;

import com.google.android.material.tabs.TabLayout;

/**
 * A screen with tabs; MainActivity shows its TabLayout and hands it over.
 */
public interface TabsView {
    /**
     * Called each time the screen shown in MainActivity's container resumes, so setup must be
     * repeatable on the same TabLayout.
     */
    void setupTabs(TabLayout tabLayout);
}
