/*
 * Lets a child ask its host to hide the sliding panel, only when expanded.
 */
package ru.velrefen.screens.profile;

public interface OnSlidingLayoutListener {
    void hideLayout();
}
