/*
 * Calls the new-meter screen makes on its controller: setters that fill the pending data one field
 * at a time, and a send whose flag skips the empty-value check.
 */
package ru.velrefen.screens.counters.createNew;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.meters.Meter;
import ru.velrefen.repository.models.meters.MeterType;

public interface NewCounterControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    Meter getCounter();

    void setName(String name);

    void setNumber(String number);

    void setType(MeterType type);

    void setTariffCount(int tariffCount);

    void setCapacity(String capacity);

    void setUnit(String unit);

    void setConfigurationItemId(long id);

    /**
     * tariffNumber is the face view's zero-based index.
     */
    void setValue(int tariffNumber, String value);

    void sendCounterData(boolean skipFieldsCheck);
}
