package ru.velrefen.screens.counters.values;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.view_operations.PaginationViewOperations;
import ru.velrefen.repository.models.meters.MeterValue;

/**
 * Интерфейс методов View
 */
interface CounterValuesViewOperations extends MVC.ViewOperations, PaginationViewOperations<MeterValue> {
    void showEmptyScreen();
    /**
     * Finishes the screen with result code CountersFragment.RESULT_COUNTER_UPDATED so the caller
     * reloads.
     */
    void closeWithChanges();
}
