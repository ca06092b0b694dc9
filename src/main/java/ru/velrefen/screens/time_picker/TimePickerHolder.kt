/*
 * Row holder for the time slot list: inflates one item, shows a slot as its from and to values
 * joined by a dash, reports taps to a listener and highlights the row that equals the current
 * slot.
 */
package ru.velrefen.screens.time_picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.velrefen.R
import ru.velrefen.repository.models.TimeSlot

class TimePickerHolder(inflater: LayoutInflater, parent: ViewGroup?) :
    RecyclerView.ViewHolder(createView(inflater, parent)) {

    companion object {
        fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.item_time_slot, parent, false)
        }
    }

    private val timeView = itemView.findViewById<TextView>(R.id.tvTime)

    fun bind(item: TimeSlot, currentItem: TimeSlot, listener: ClickListener?) {
        // With from 9 and to 12 the row reads "9-12".
        timeView.text = "${item.from}-${item.to}"
        timeView.setOnClickListener {
            // The position is read at tap time, so it reflects where the row is now rather than
            // where it was bound.
            listener?.onTimeClicked(item, adapterPosition)
        }
        // Uses TimeSlot's equality. Both branches set a background because holders are reused;
        // without the reset a reused row would keep an old highlight.
        if (item == currentItem) {
            timeView.setBackgroundResource(R.color.bkg_emphasis_basic)
        } else {
            timeView.setBackgroundResource(R.color.transparent)
        }
    }

    interface ClickListener {
        fun onTimeClicked(item: TimeSlot, adapterPosition: Int)
    }
}
