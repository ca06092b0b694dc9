/*
 * List item for a row shown when there are no meters, keeping the meter type selector it refers
 * to.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.meters.MeterTypeSelector;

public class CounterInfoNoMeters {

    private MeterTypeSelector mType;

    public CounterInfoNoMeters(final MeterTypeSelector type) {
        mType = type;
    }

    public MeterTypeSelector getType() {
        return mType;
    }

}
