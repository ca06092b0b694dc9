/*
 * Single-method callback fired when a page becomes selected; it carries no page index.
 */
package ru.velrefen.adapters;

public interface OnPageSelectedListener {
    void onPageSelected();
}
