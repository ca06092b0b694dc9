/*
 * Calls the controller makes on the screen: show an existing meter, show a saved one, or warn
 * about empty readings.
 */
package ru.velrefen.screens.counters.createNew;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.meters.Meter;

public interface NewCounterViewOperations extends MVC.ViewOperations {

    void showCounter(Meter meter);

    void showCounterCreated(Meter meter);

    void showNullValuesWarning();
}
