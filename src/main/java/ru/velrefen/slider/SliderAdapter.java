/*
 * Feeds a ViewPager one fragment per list item, made by the subclass's createItem, and keeps a
 * SliderIndicators row in step with it. The constructor sizes the row to the list and marks the
 * first indicator; setupListener then re-marks it on every page selection.
 */
package ru.velrefen.slider;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Pager adapter of slides, one fragment per item, that keeps its indicators in step with the
 * shown slide.
 */
public abstract class SliderAdapter extends FragmentStatePagerAdapter {

    protected final List<?> original;
    private final SliderIndicators indicators;

    public SliderAdapter(FragmentManager fragmentManager, List<?> items, SliderIndicators indicators) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.original = items;
        this.indicators = indicators;
        // The row's size is fixed here from the list once, while getCount reads the list's size
        // live on each call.
        indicators.setCount(items.size());
        indicators.setSelection(0);
    }

    public abstract Fragment createItem(int position);

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return createItem(position);
    }

    @Override
    public int getCount() {
        return original.size();
    }

    /**
     * Marks the indicator of the page the pager shows.
     */
    public void setupListener(ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicators.setSelection(position);
            }
        });
        // onPageSelected reports only later changes, so the page the pager already shows is marked
        // now.
        indicators.setSelection(pager.getCurrentItem());
    }
}
