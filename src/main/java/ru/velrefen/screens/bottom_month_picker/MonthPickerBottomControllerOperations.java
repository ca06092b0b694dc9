/*
 * Controller contract for the month picker, adding nothing to the base MVC controller operations.
 */
package ru.velrefen.screens.bottom_month_picker;

import ru.velrefen.mvc.MVC;

public interface MonthPickerBottomControllerOperations<V extends MonthPickerBottomViewOperations> extends MVC.ControllerOperations<V> {
}
