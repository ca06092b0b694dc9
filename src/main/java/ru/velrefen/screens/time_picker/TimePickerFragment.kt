/*
 * Shows a list of time slots in which one slot is highlighted, and returns the tapped slot to the
 * calling activity. getInstance stores the slot list and the current slot in the arguments;
 * onCreateViewCustom reads them back, sets up a TimeSlotAdapter and hands it a click listener. The
 * result is delivered through the hosting activity's setResult and finish.
 */
package ru.velrefen.screens.time_picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.velrefen.R
import ru.velrefen.repository.models.TimeSlot
import ru.velrefen.screens.base.AppFragment
import ru.velrefen.screens.time_picker.TimeSlotPickerActivity.Companion.EXTRA_CURRENT_TIME_SLOT
import ru.velrefen.screens.time_picker.TimeSlotPickerActivity.Companion.EXTRA_TIME_SLOTS

class TimePickerFragment : AppFragment() {
    private var adapter: TimeSlotAdapter? = null

    companion object {
        /**
         * Result extra keys for the tapped slot's start and end, sent alongside the whole slot.
         */
        const val FROM = "FROM"
        const val TO = "TO"

        fun getInstance(
            timeSlots: ArrayList<TimeSlot>,
            currentTimeSlot: TimeSlot
        ): Fragment {
            val fragment = TimePickerFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(EXTRA_TIME_SLOTS, timeSlots)
            bundle.putParcelable(EXTRA_CURRENT_TIME_SLOT, currentTimeSlot)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun onCreateViewCustom(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        view: View?,
    ) {
        // With no inflated view nothing is set up and the list stays empty.
        if (view != null) {
            val recyclerView = view.findViewById<RecyclerView>(R.id.time_picker_recycler_view)
            val timeSlots = arguments?.getParcelableArrayList<TimeSlot>(EXTRA_TIME_SLOTS)
            val currentTimeSlot = arguments?.getParcelable<TimeSlot>(EXTRA_CURRENT_TIME_SLOT)
            recyclerView.layoutManager = LinearLayoutManager(context)
            adapter = TimeSlotAdapter(LayoutInflater.from(context))
            adapter?.setOnTimeClickListener(object : TimePickerHolder.ClickListener {
                // The result carries the slot's from and to values and the slot itself under the
                // current-slot key, then the host activity closes with RESULT_OK.
                override fun onTimeClicked(item: TimeSlot, adapterPosition: Int) {
                    val intent = Intent()
                    intent.putExtra(FROM, item.from)
                    intent.putExtra(TO, item.to)
                    intent.putExtra(EXTRA_CURRENT_TIME_SLOT, item)
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
            })
            recyclerView.adapter = adapter
            // The current slot is given to the adapter before the items, because binding a row
            // reads it and requires it to be set.
            if (currentTimeSlot != null) {
                adapter?.setCurrentTimeSlot(currentTimeSlot)
            }
            adapter?.setItems(timeSlots)
        }
    }

    override fun clearStackBeforeOpen(): Boolean = false

    override fun getLayoutId(): Int = R.layout.fragment_time_picker
}
