/*
 * Lays out a tariff screen as a list of three row kinds: header, service and description rows. The
 * row kind is picked by the class of each entry in `items`, turned into an enum ordinal as the
 * view type, then turned back into the enum to pick a holder to create and a holder and item to
 * bind. A click listener kept here is handed to each service row as it binds.
 */
package ru.velrefen.adapters.lists

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.velrefen.adapters.adapter_items.HeadDataInfo
import ru.velrefen.adapters.adapter_items.HeadServiceInfo
import ru.velrefen.adapters.adapter_items.TariffDescription
import ru.velrefen.view_holders.HeadServiceViewHolder
import ru.velrefen.view_holders.HeadViewHolder
import ru.velrefen.view_holders.TariffDescriptionHolder

/**
 * The `inflater` goes to `MainAdapter`, and the holders below read it as `inflater`.
 */
class TariffAdapter(inflater: LayoutInflater) : MainAdapter(inflater) {

    private var mOnArrowClickListener: HeadServiceViewHolder.OnArrowClickListener? = null

    /**
     * The view type is the ordinal of these constants, read back with `values()[viewType]`.
     * Reordering them is harmless, since both sides use the same enum.
     */
    enum class FieldTypes {
        TARIFF_HEAD, TARIFF, TARIFF_DESCRIPTION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holderView: RecyclerView.ViewHolder? = null
        // Example: a `HeadServiceInfo` entry gives `TARIFF.ordinal` (1), and `values()[1]` is
        // `TARIFF`, so a `HeadServiceViewHolder` is created.
        when (FieldTypes.values()[viewType]) {
            FieldTypes.TARIFF_HEAD -> holderView =
                HeadViewHolder(
                    inflater,
                    parent
                )
            FieldTypes.TARIFF -> holderView =
                HeadServiceViewHolder(
                    inflater,
                    parent
                )
            FieldTypes.TARIFF_DESCRIPTION -> holderView =
                TariffDescriptionHolder(inflater, parent)
        }
        return holderView!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val o = items[position]
        // The view type is worked out again from the entry, so the cast of `o` below matches the
        // class that `getItemViewType` tested for.
        when (FieldTypes.values()[getItemViewType(position)]) {
            FieldTypes.TARIFF_HEAD -> (holder as HeadViewHolder).bind(o as HeadDataInfo)
            // The listener is read at bind time, so one set later reaches only rows bound after
            // that.
            FieldTypes.TARIFF -> (holder as HeadServiceViewHolder).bind(
                o as HeadServiceInfo,
                mOnArrowClickListener
            )
            FieldTypes.TARIFF_DESCRIPTION -> (holder as TariffDescriptionHolder).bind(o as TariffDescription)
        }
    }

    override fun getItemViewType(position: Int) : Int {
        val currentItem = items[position]
        return when (currentItem) {
            is HeadDataInfo -> FieldTypes.TARIFF_HEAD.ordinal
            is HeadServiceInfo -> FieldTypes.TARIFF.ordinal
            is TariffDescription -> FieldTypes.TARIFF_DESCRIPTION.ordinal
            else -> -1
        }
    }

    fun setOnArrowClickListener(onArrowClickListener: HeadServiceViewHolder.OnArrowClickListener) {
        mOnArrowClickListener = onArrowClickListener
    }
}
