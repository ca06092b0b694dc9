package ru.velrefen.adapters.adapter_items;

import java.util.Date;

/**
 * Month heading item; the date is any day of that month.
 */
public class Month {

    private Date date;

    public Month(Date date) {
        // Keeps the Date object itself; mutating it later changes this heading.
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

}
