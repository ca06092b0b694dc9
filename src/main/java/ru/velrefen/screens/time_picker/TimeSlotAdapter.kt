/*
 * Adapter for the time picker list that builds TimePickerHolder rows for TimeSlot items held in
 * the MainAdapter's items and binds each with the current slot and the click listener. Callers
 * must set the current slot before rows are bound, and set the listener for taps to be reported.
 */
package ru.velrefen.screens.time_picker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.velrefen.adapters.lists.MainAdapter
import ru.velrefen.repository.models.TimeSlot

class TimeSlotAdapter(inflater: LayoutInflater) : MainAdapter(inflater) {

    private var onClickListener: TimePickerHolder.ClickListener? = null
    private var currentTimeSlot: TimeSlot? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        // viewType indexes FieldTypes, so only 0 (TIME_SLOT) is accepted; the -1 from
        // getItemViewType for a non-TimeSlot item throws here.
        val viewTypeAdapterItem = FieldTypes.values()[viewType]
        when (viewTypeAdapterItem) {
            FieldTypes.TIME_SLOT -> viewHolder = TimePickerHolder(inflater, parent)
        }
        return viewHolder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (FieldTypes.values()[getItemViewType(position)]) {
            FieldTypes.TIME_SLOT -> (holder as TimePickerHolder).bind(
                item as TimeSlot,
                currentTimeSlot!!,
                onClickListener
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item is TimeSlot) FieldTypes.TIME_SLOT.ordinal else -1
    }

    fun setOnTimeClickListener(onClickListener: TimePickerHolder.ClickListener) {
        this.onClickListener = onClickListener
    }

    fun setCurrentTimeSlot(currentTimeSlot: TimeSlot) {
        this.currentTimeSlot = currentTimeSlot
    }

    enum class FieldTypes {
        TIME_SLOT
    }
}
