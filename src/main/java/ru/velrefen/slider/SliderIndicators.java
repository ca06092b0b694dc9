/*
 * Draws one inflated indicator view per slide in a horizontal row, painting the selected one with
 * the checked drawable and every other one with the unchecked one. setResources has to come before
 * setCount, which inflates itemLayout; setSelection only repaints the children already there, so
 * it is useful only after setCount.
 */
package ru.velrefen.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

/**
 * Row of slide indicators, one per slide; the current slide's indicator shows the checked
 * drawable.
 */
public class SliderIndicators extends LinearLayout {

    @LayoutRes
    private int itemLayout;
    @DrawableRes
    private int checkedDrawable;
    @DrawableRes
    private int uncheckedDrawable;

    public SliderIndicators(Context context) {
        this(context, null);
    }

    public SliderIndicators(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Must be called before the adapter is made: it sets the indicators' layout and drawables.
     */
    public void setResources(@LayoutRes int itemLayout, @DrawableRes int checkedDrawable, @DrawableRes int uncheckedDrawable) {
        this.itemLayout = itemLayout;
        this.checkedDrawable = checkedDrawable;
        this.uncheckedDrawable = uncheckedDrawable;
    }

    public void setCount(int count) {
        // Old indicators are cleared so that a second call replaces the row instead of appending
        // to it; a count of zero or less leaves the row empty.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            addView(inflater.inflate(itemLayout, this, false));
        }
    }

    public void setSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside 0..count-1 leaves every indicator unchecked, e.g. setSelection(5)
            // on a row of 3 paints all three unchecked.
            setDrawable(getChildAt(i), i == position ? checkedDrawable : uncheckedDrawable);
        }
    }

    private void setDrawable(View indicator, @DrawableRes int drawable) {
        // Item layouts may be an ImageView or any other view, and either kind receives the
        // drawable.
        if (indicator instanceof ImageView) {
            ((ImageView) indicator).setImageResource(drawable);
        } else {
            indicator.setBackgroundResource(drawable);
        }
    }
}
