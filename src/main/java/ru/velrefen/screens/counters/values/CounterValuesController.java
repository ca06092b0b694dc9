/*
 * Loads a meter's readings page by page through the counter model and turns each page into list
 * rows for the view. Before the view attaches, it sets the meter and indication period. On attach,
 * the controller reads from local properties whether a strict reporting period applies. Each page
 * yields a header on the first page, one row per value with year separators, and, for a newly
 * created meter, a trailing indication-date row. Deletion goes through the model and closes the
 * view with a changed result on success.
 */
package ru.velrefen.screens.counters.values;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.adapters.adapter_items.CounterComplexInfo;
import ru.velrefen.adapters.adapter_items.CounterHeader;
import ru.velrefen.adapters.adapter_items.YearSeparator;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.mvc.controllers.PaginationController;
import ru.velrefen.mvc.model_operations.CounterModelOperations;
import ru.velrefen.mvc.models.CounterModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.meters.Meter;
import ru.velrefen.repository.models.meters.MeterIndicationDate;
import ru.velrefen.repository.models.meters.MeterIndicationDates;
import ru.velrefen.repository.models.meters.MeterValue;

/**
 * Контроллер, обрабатывающий UI события. Осуществляет связь между UI и моделью
 */
class CounterValuesController<V extends CounterValuesViewOperations> extends PaginationController<MeterValue, V> implements CounterValuesControllerOperations<V> {
    private final List<MeterValue> allItemList = new ArrayList<>();
    private Meter meter;
    /**
     * Copied from the CounterComplexInfo in setCounter and passed into every row built by
     * getItems.
     */
    private boolean isValueSentForCurrentPeriod = false;
    private final CounterModelOperations counterModel;
    private MeterIndicationDates meterIndicationDates;
    /**
     * True when meter value transfer is not active; it is recomputed on each onTakeView.
     */
    private boolean hasStrictPeriod;
    private boolean justCreatedCounter;

    CounterValuesController() {
        super();
        this.counterModel = new CounterModel();
    }

    @Override
    public void onTakeView(V view, boolean fromSavedInstance) {
        super.onTakeView(view, fromSavedInstance);
        hasStrictPeriod = !LocalRepository.getInstance().getProperties().isMeterValueTransferActive();
        AnalyticsHelper.sendEvent(
                "Меню 'Счетчики'",
                "meters: Переход на страницу самого счетчика",
                getCounter().getNumber()
        );

    }

    @Override
    public void setCounter(CounterComplexInfo counterComplexInfo, boolean justCreated) {
        meter = counterComplexInfo.getMeter();
        isValueSentForCurrentPeriod = counterComplexInfo.isValueSentForCurrentPeriod();
        this.justCreatedCounter = justCreated;
    }

    @Override
    public void setMeterIndicationDates(MeterIndicationDates meterIndicationDates) {
        this.meterIndicationDates = meterIndicationDates;
    }

    /**
     * Pages are fixed at 10 values; page is the page number, not an offset.
     */
    @Override
    public void loadPage(int page, ItemsLoader<MeterValue> loader) {
        counterModel.getCounterValues(meter.getId(), page, DEFAULT_PAGE_SIZE,
                (pageInfo, hasMore) -> {
                    // Results go to the pagination loader first; loading is hidden only when a
                    // view is still attached, since the callback can arrive after detach.
                    loader.onItemsLoaded(pageInfo.getResults(), hasMore);
                    if (isViewAttached()) {
                        getView().hideLoading();
                    }
                    // Храним последнюю загруженную страницу
                    allItemList.clear();
                    allItemList.addAll(pageInfo.getResults());
                },
                error -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showIconMessage(error.getMessage());
                    }
                });
    }

    @Override
    public void refreshData() {
        // Loading is hidden before the in-flight check, so the swipe spinner stops even when a
        // page load is running and the reload is skipped.
        if (isViewAttached()) {
            getView().hideLoading();
            if (!isPageLoading()) {
                reloadPages();
            }
        }
    }

    @Override
    public List<Object> getItems(List<MeterValue> meterValues) {
        List<Object> itemList = new ArrayList<>();
        // The period for this meter's type, or null when no dates were given.
        MeterIndicationDate meterIndicationDate = meterIndicationDates != null
                ? meterIndicationDates.getDates(meter.getMeterType())
                : null;

        if (isFirstPage()) {
            // The header row is built with no value and is added only for the first page.
            itemList.add(new CounterHeader(new CounterComplexInfo(meter, null, null, meterIndicationDate, hasStrictPeriod, isValueSentForCurrentPeriod)));
        }


        // Grouping restarts on every call. With years A, A, B the rows are value, value, separator
        // B, value. The first year of each page gets no separator, even if it differs from the
        // last year of the previous page.
        String lastYear = "";
        boolean isFirstYear = true;
        for (MeterValue item : meterValues) {
            item.getReceivedDateObject();
            String year = DatesHelper.getFormattedYear(item.getReceivedDateObject());
            if (!lastYear.equalsIgnoreCase(year)) {
                if (!isFirstYear) {
                    itemList.add(new YearSeparator(year));
                }
                isFirstYear = false;
                lastYear = year;
            }
            itemList.add(new CounterComplexInfo(meter, item, null, meterIndicationDate, hasStrictPeriod, isValueSentForCurrentPeriod));

        }
        // The indication-date row is added only for a just-created meter whose period does not
        // cover the whole month.
        if(justCreatedCounter && meterIndicationDates != null && meterIndicationDate != null && !meterIndicationDate.allMonthPeriod()){
            itemList.add(meterIndicationDate);
        }
        return itemList;
    }

    @Override
    public Meter getCounter() {
        return meter;
    }

    @Override
    public void deleteCounter(Meter meter) {
        // Errors go to the base controller's onLoadingError.
        counterModel.deleteCounter(meter.getId(), () -> {
            onCounterDeleted();
        }, this::onLoadingError);
    }

    private void onCounterDeleted() {
        if (isViewAttached()) {
            getView().closeWithChanges();
        }
    }
}
