/*
 * Model contract for meters. It pages a meter's readings, loads the configuration item list and
 * the meters of one item, sends a new reading, and creates, edits or deletes meters. Each call
 * reports through a typed listener or through the shared error listener.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.EditCounterData;
import ru.velrefen.repository.models.NewCounterData;
import ru.velrefen.repository.models.PageInfo;
import ru.velrefen.repository.models.meters.ConfigurationItemList;
import ru.velrefen.repository.models.meters.Meter;
import ru.velrefen.repository.models.meters.MeterInfo;
import ru.velrefen.repository.models.meters.MeterNewValue;
import ru.velrefen.repository.models.meters.MeterValue;

/**
 * Unlike the other model interfaces here, this one does not extend MVC.ModelOperations, so every
 * error listener is named by its qualified type.
 */
public interface CounterModelOperations {
    /**
     * Paged by page and pageSize; the listener gets a PageInfo of MeterValue plus a doSetEnabled
     * flag for the caller.
     */
    void getCounterValues(long meterId,
                          int page,
                          int pageSize,
                          CounterDataListener onCounterDataListener,
                          MVC.ModelOperations.OnErrorListener onErrorListener);

    void getConfigurationItemList(ConfigurationItemListListener counterItemListListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * meterId is a boxed Long here, while the other meter calls take primitive ids.
     */
    void sendMeterNewValue(Long meterId, MeterNewValue updateValue, SetCounterDataListener setCounterDataListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * On success the listener gets the created Meter.
     */
    void createCounter(NewCounterData newCounterData, CreateCounterListener createCounterListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * meterTypes are passed as a list of strings along with the item id.
     */
    void getMeters(long itemId, List<String> meterTypes, MetersListener metersListListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Two editCounter overloads exist; they differ by the data type, NewCounterData here and
     * EditCounterData below, both taken with the meter id.
     */
    void editCounter(long meterId, NewCounterData newCounterData, UpdateCounterListener updateCounterListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * The delete listener gets no id back, so the caller must remember which counter it removed.
     */
    void deleteCounter(final long counterId, DeleteCounterListener deleteCounterListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    void editCounter(long counterId, EditCounterData editCounterData, UpdateCounterListener updateCounterListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    interface CounterDataListener {
        /**
         * doSetEnabled travels alongside the page and is separate from the page data itself.
         */
        void onDataLoaded(PageInfo<MeterValue> meterValuePageInfo, boolean doSetEnabled);
    }

    interface ConfigurationItemListListener {
        void onListLoaded(ConfigurationItemList configurationItemList);
    }

    interface SetCounterDataListener {
        void onSetData();
    }

    interface MetersListener {
        void onMetersLoaded(List<MeterInfo> metersInfo);
    }

    interface CreateCounterListener {
        void onCounterCreated(Meter counter);
    }

    /**
     * Shared by both editCounter overloads; each delivers the updated Meter.
     */
    interface UpdateCounterListener {
        void onCounterUpdated(Meter counter);
    }

    interface DeleteCounterListener {
        void onCounterDeleted();
    }
}
