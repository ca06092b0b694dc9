/*
 * List item carrying a year label as text.
 */
package ru.velrefen.adapters.adapter_items;

public class YearSeparator {

    private String year;

    public YearSeparator(final String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }

}
