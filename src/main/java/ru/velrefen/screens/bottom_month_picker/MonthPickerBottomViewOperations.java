/*
 * View contract the month picker controller drives: display the given months, newest first.
 */
package ru.velrefen.screens.bottom_month_picker;

import java.util.Date;
import java.util.List;

import ru.velrefen.mvc.MVC;

interface MonthPickerBottomViewOperations extends MVC.ViewOperations {
    void showDates(List<Date> availableDates);
}
