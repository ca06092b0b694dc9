/*
 * Controller contract used by the activity. The activity pushes the meter and period in through
 * setters, gets display rows back from getItems, and triggers reload and deletion. Paging calls
 * come from the pagination operations this interface extends.
 */
package ru.velrefen.screens.counters.values;

import java.util.List;

import ru.velrefen.adapters.adapter_items.CounterComplexInfo;
import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.controller_operations.PaginationControllerOperations;
import ru.velrefen.repository.models.meters.Meter;
import ru.velrefen.repository.models.meters.MeterIndicationDates;
import ru.velrefen.repository.models.meters.MeterValue;

/**
 * Интерфейс методов контроллера
 */
interface CounterValuesControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V>, PaginationControllerOperations<V> {
    void setCounter(CounterComplexInfo counterComplexInfo, boolean justCreated);
    Meter getCounter();
    void deleteCounter(Meter counter);
    List<Object> getItems(List<MeterValue> meterValues);
    void setMeterIndicationDates(MeterIndicationDates meterIndicationDates);
    void refreshData();
}
