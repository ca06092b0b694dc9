/*
 * Shows a detail breakdown with four kinds of row: head date, head service, service detail and
 * tariff calculation. getItemViewType maps each item's class to a FieldTypes ordinal, and
 * onCreateViewHolder turns that ordinal back into a holder. onBindViewHolder then casts both the
 * holder and the item to the matching pair. The arrow and description listeners are passed to
 * holders only at bind time, so rows bound before a setter is called receive null.
 */
package ru.velrefen.adapters.lists

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.velrefen.adapters.adapter_items.CalculateTariffService
import ru.velrefen.adapters.adapter_items.DetailsServiceInfo
import ru.velrefen.adapters.adapter_items.HeadDataInfo
import ru.velrefen.adapters.adapter_items.HeadServiceInfo
import ru.velrefen.view_holders.CalculateTariffViewHolder
import ru.velrefen.view_holders.DetailsServiceViewHolder
import ru.velrefen.view_holders.HeadServiceViewHolder
import ru.velrefen.view_holders.HeadViewHolder

class DetailsAdapter(inflater: LayoutInflater) : MainAdapter(inflater) {
    enum class FieldTypes {
        HEAD_DATE,
        HEAD_SERVICE,
        DETAIL_SERVICE,
        CALCULATE_TARIFF
    }

    private var mOnArrowClickListener: HeadServiceViewHolder.OnArrowClickListener? = null
    private var listener: CalculateTariffViewHolder.OnDescriptionClickListener? = null
    /**
     * Each constant builds its own holder from the shared inflater. A viewType of -1, which comes
     * from an item of an unknown class, throws at the values() lookup.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        val types = FieldTypes.values()[viewType]
        when (types) {
            FieldTypes.HEAD_DATE -> holder = HeadViewHolder(inflater, parent)
            FieldTypes.HEAD_SERVICE -> holder = HeadServiceViewHolder(inflater, parent)
            FieldTypes.DETAIL_SERVICE -> holder = DetailsServiceViewHolder(inflater, parent)
            FieldTypes.CALCULATE_TARIFF -> holder = CalculateTariffViewHolder(inflater, parent)
        }
        return holder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val o = items!![position]
        val types = FieldTypes.values()[getItemViewType(position)]
        when (types) {
            FieldTypes.HEAD_DATE -> (holder as HeadViewHolder).bind(o as HeadDataInfo)
            FieldTypes.HEAD_SERVICE -> (holder as HeadServiceViewHolder).bind(
                o as HeadServiceInfo,
                mOnArrowClickListener
            )
            FieldTypes.DETAIL_SERVICE -> (holder as DetailsServiceViewHolder).bind(o as DetailsServiceInfo)
            FieldTypes.CALCULATE_TARIFF -> (holder as CalculateTariffViewHolder).bind(
                o as CalculateTariffService,
                listener
            )
        }
    }

    /**
     * Classes are tested in enum order. An item of none of the four classes gets -1, and no holder
     * can be made for it.
     */
    public override fun getItemViewType(position: Int): Int {
        val item = items!![position]
        if (item is HeadDataInfo) {
            return FieldTypes.HEAD_DATE.ordinal
        }
        if (item is HeadServiceInfo) {
            return FieldTypes.HEAD_SERVICE.ordinal
        }
        if (item is DetailsServiceInfo) {
            return FieldTypes.DETAIL_SERVICE.ordinal
        }
        return if (item is CalculateTariffService) {
            FieldTypes.CALCULATE_TARIFF.ordinal
        } else {
            -1
        }
    }

    /**
     * The setters only store the listener and trigger no rebind. Rows already shown keep the
     * listener they were bound with, possibly null, until they are bound again.
     */
    fun setOnArrowClickListener(onArrowClickListener: HeadServiceViewHolder.OnArrowClickListener) {
        mOnArrowClickListener = onArrowClickListener
    }

    fun setOnDescriptionClickListener(onDescriptionClickListener: CalculateTariffViewHolder.OnDescriptionClickListener) {
        listener = onDescriptionClickListener
    }
}
