/*
 * Produces the list of months offered by the bottom picker, newest first, from the current moment
 * back to a minimum date. The list is rebuilt whenever the minimum date is set, both at
 * construction and through setMinDate. It is pushed to the view on attach and again after any
 * rebuild while a view is attached.
 */
package ru.velrefen.screens.bottom_month_picker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.velrefen.mvc.controllers.MainController;

public class MonthPickerBottomController<V extends MonthPickerBottomViewOperations> extends MainController<V>
        implements MonthPickerBottomControllerOperations<V>{

    /**
     * One list instance is reused; generateDates clears and refills it, so the view receives the
     * same reference each time.
     */
    private List<Date> availableDates = new ArrayList<>();
    private Date minDate;

    MonthPickerBottomController(Date minDate) {
        this.minDate = minDate;
        generateDates();
    }

    @Override
    public void onTakeView(V viewOperations, boolean isViewRestored) {
        super.onTakeView(viewOperations, isViewRestored);
        getView().showDates(availableDates);
    }

    public void setMinDate(final Date minDate) {
        this.minDate = minDate;
        generateDates();
    }

    /**
     * Starts at the current moment and steps back one calendar month while the shifted moment is
     * still after minDate. Example: now is 10 June and minDate is 15 March, so June 10, May 10 and
     * April 10 are added, and March 10 ends the loop.
     */
    private void generateDates() {
        availableDates.clear();

        Calendar min = Calendar.getInstance();
        min.setTime(minDate);

        Calendar calendar = Calendar.getInstance();
        Long millis24Hour = 24 * 60 * 60 * 1000L / 1000L;
        // The offset subtracted here is 86,400 milliseconds, taken from the current candidate
        // before it is compared with minDate.
        while (calendar.getTime().getTime() - millis24Hour > min.getTime().getTime()) {
            availableDates.add(calendar.getTime());

            calendar.add(Calendar.MONTH, -1);
        }

        if (isViewAttached())
            getView().showDates(availableDates);
    }

}
