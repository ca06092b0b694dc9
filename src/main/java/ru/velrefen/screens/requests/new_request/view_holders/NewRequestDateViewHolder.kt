/*
 * Binds one date-and-time row of the new request form. It shows the current date and time slot as
 * read-only text and offers two buttons to change them. The date button opens a date picker with
 * the item's offered slots and passes the picked year, month and day to the caller's listener. The
 * time button starts TimeSlotPickerActivity for a result, passing it the current slot and the
 * date's time slots. That result goes to the activity under RequestCodes.REQUEST_TIME_PICKER, not
 * to this holder.
 */
package ru.velrefen.screens.requests.new_request.view_holders

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import ru.velrefen.R
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.screens.RequestCodes
import ru.velrefen.screens.requests.new_request.DatePickerDialogHelper
import ru.velrefen.screens.time_picker.TimeSlotPickerActivity
import ru.velrefen.view_holders.SelfInflatingViewHolder

class NewRequestDateViewHolder(
    inflater: LayoutInflater?,
    parent: ViewGroup?
) : SelfInflatingViewHolder(R.layout.item_select_date_request, inflater, parent) {

    /**
     * This is an EditText, but bind disables it, so it only displays the formatted date.
     */
    private val tvDate: EditText
    private val tvTime: TextView

    private val btnSelectDate: View
    private val btnSelectTime: View

    init {
        tvDate = itemView.findViewById(R.id.date)
        tvTime = itemView.findViewById(R.id.time)

        btnSelectDate = itemView.findViewById(R.id.btnSelectDate)
        btnSelectTime = itemView.findViewById(R.id.btnSelectTime)
    }

    fun bind(
        item: DateTimeItem,
        fragmentActivity: FragmentActivity,
        listener: OnDateSelectListener
    ) {
        tvDate.setText(DatesHelper.getDateRequest(item.datesTimeSlot.date))
        // Disabled so the date cannot be typed in; it changes only through the date button.
        tvDate.isEnabled = false

        // Shown as "from - to"; for example, from 10:00 and to 12:00 give "10:00 - 12:00".
        tvTime.text = "${item.timeSlot.from} - ${item.timeSlot.to}"
        tvTime.isEnabled = false

        btnSelectDate.setOnClickListener {
            // The picker's view argument is ignored; year, monthOfYear and dayOfMonth are passed
            // on as received.
            DatePickerDialogHelper.showDatePicker(fragmentActivity, item.timeSlots) { view, year, monthOfYear, dayOfMonth ->
                listener.onDateSelect(year, monthOfYear, dayOfMonth)
            }
        }
        // Extras use plain string keys, which the picker has to read with the same strings. A date
        // slot with null times sends a null list extra.
        btnSelectTime.setOnClickListener {
            // 1259 is the request code for the time slot picker result
            fragmentActivity.startActivityForResult(
                Intent(
                    fragmentActivity,
                    TimeSlotPickerActivity::class.java
                )
                    .putExtra("TimeSlotPickerActivity.EXTRA_CURRENT_TIME_SLOT", item.timeSlot)
                    .putParcelableArrayListExtra(
                        "TimeSlotPickerActivity.EXTRA_TIME_SLOTS",
                        item.datesTimeSlot.times?.let { ArrayList(it) }
                    ),
                RequestCodes.REQUEST_TIME_PICKER
            )
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnDateSelectListener {
        fun onDateSelect(year: Int, monthOfYear: Int, dayOfMonth: Int)
    }
}
