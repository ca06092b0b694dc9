/*
 * Turns a mixed list of item objects from MainAdapter into rows of five layouts for a meter's
 * values screen. getItemViewType maps each item's class to a FieldTypes ordinal,
 * onCreateViewHolder turns that ordinal back into a holder, and onBindViewHolder casts the item
 * and the holder by the same ordinal before binding. The edit listener is kept in the adapter and
 * handed to each header row when it is bound.
 */
package ru.velrefen.screens.counters.values.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.CounterComplexInfo;
import ru.velrefen.adapters.adapter_items.CounterHeader;
import ru.velrefen.adapters.adapter_items.CounterInfoEmptyValues;
import ru.velrefen.adapters.adapter_items.YearSeparator;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.meters.MeterIndicationDate;
import ru.velrefen.view_holders.SelfInflatingViewHolder;
import ru.velrefen.view_holders.YearSeparatorViewHolder;

/**
 * This is adapter for the {@link RecyclerView}. It knows of 5 types of view holders:
 * 1) Header with meter name, icon and status.
 * 2) Year separator.
 * 3) Values for counters card. It can show values for each month and ability to edit values and sent it.
 * 4) Text view that indicates that there are no sent values.
 * 5) Text view that indicates a range of days during which you can submit your counter values for the current month.
 */
public class CounterValuesAdapter extends MainAdapter {

    /**
     * The ordinals double as RecyclerView view types, so each constant's position is the int that
     * getItemViewType returns and that values() indexes back into.
     */
    enum FieldTypes {
        COUNTER,                // Header with meter name, icon and status
        YEAR_SEPARATOR,         // Year separator
        COUNTER_DATA,           // Values for counters card
        NO_VALUES,              // No values text view
        ADD_VALUES_PERIOD       // Add values period text view
    }

    /**
     * Read on every header bind, so a listener set later reaches only rows bound after that; null
     * is allowed, since the header checks it before calling it.
     */
    private CountersInfoViewHolder.OnEditCounterClickedListener mOnEditCounterClickedListener;

    public CounterValuesAdapter(final LayoutInflater inflater) {
        super(inflater);
    }

    /**
     * The no-values holder is the default, so a view type of -1 from an unmapped item still gets a
     * holder rather than null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        SelfInflatingViewHolder viewHolder = new CounterInfoNoValuesViewHolder(getInflater(), parent);
        if(viewType != -1){
            FieldTypes fieldType = FieldTypes.values()[viewType];
            switch (fieldType) {
                case YEAR_SEPARATOR:
                    viewHolder = new YearSeparatorViewHolder(getInflater(), parent, R.layout.item_year_separator_padded);
                    break;
                case COUNTER:
                    viewHolder = CountersInfoViewHolder.getInstance(getInflater(), parent);
                    break;
                case COUNTER_DATA:
                    viewHolder = new CounterValueCardViewHolder(getInflater(), parent);
                    break;
                case NO_VALUES:
                    viewHolder = new CounterInfoNoValuesViewHolder(getInflater(), parent);
                    break;
                case ADD_VALUES_PERIOD:
                    viewHolder = new CounterAddValuePeriodViewHolder(getInflater(), parent);
                    break;
            }
        }
        return viewHolder;
    }

    /**
     * Every item must be one of the five mapped classes, because a -1 view type would index
     * values() out of range here.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Object rawItem = getItems().get(position);
        // NO_VALUES has no case below, since its holder shows fixed text with nothing to bind.
        FieldTypes fieldType = FieldTypes.values()[getItemViewType(position)];

        switch (fieldType) {
            case YEAR_SEPARATOR:
                final YearSeparator separatorItem = (YearSeparator) rawItem;
                final YearSeparatorViewHolder separatorItemViewHolder = (YearSeparatorViewHolder) holder;
                separatorItemViewHolder.bind(separatorItem.getYear());
                break;
            case COUNTER:
                final CounterHeader counterHeader = (CounterHeader) rawItem;
                final CountersInfoViewHolder countersInfoViewHolder = (CountersInfoViewHolder) holder;
                countersInfoViewHolder.bind(counterHeader.getCounterComplexInfo(), mOnEditCounterClickedListener);
                break;
            case COUNTER_DATA:
                final CounterComplexInfo counterItem = (CounterComplexInfo) rawItem;
                final CounterValueCardViewHolder counterValueCardViewHolder = (CounterValueCardViewHolder) holder;
                counterValueCardViewHolder.bind(counterItem);
                break;
            case ADD_VALUES_PERIOD:
                final MeterIndicationDate meterIndicationDate = (MeterIndicationDate) rawItem;
                final CounterAddValuePeriodViewHolder counterAddValuePeriodViewHolder = (CounterAddValuePeriodViewHolder) holder;
                counterAddValuePeriodViewHolder.bind(meterIndicationDate);
                break;
        }
    }



    /**
     * The checks run in order and the first class match wins. For example, the list
     * [CounterHeader, MeterIndicationDate, YearSeparator, CounterComplexInfo] gives view types 0,
     * 4, 1, 2.
     */
    @Override
    public int getItemViewType(final int position) {
        final Object rawItem = getItems().get(position);
        if (rawItem instanceof CounterHeader) {
            return FieldTypes.COUNTER.ordinal();
        }

        if (rawItem instanceof CounterInfoEmptyValues) {
            return FieldTypes.NO_VALUES.ordinal();
        }

        if (rawItem instanceof CounterComplexInfo) {
            return FieldTypes.COUNTER_DATA.ordinal();
        }

        if (rawItem instanceof YearSeparator) {
            return FieldTypes.YEAR_SEPARATOR.ordinal();
        }

        if (rawItem instanceof MeterIndicationDate) {
            return FieldTypes.ADD_VALUES_PERIOD.ordinal();
        }

        // This is the only value outside the enum's range. onCreateViewHolder handles it, but
        // onBindViewHolder does not.
        return -1;
    }

    /**
     * Stored for later binds only; rows already on screen keep the listener they were bound with
     * until they are rebound.
     */
    public void setOnEditCounterClickedListener(final CountersInfoViewHolder.OnEditCounterClickedListener onEditCounterClickedListener) {
        this.mOnEditCounterClickedListener = onEditCounterClickedListener;
    }
}
