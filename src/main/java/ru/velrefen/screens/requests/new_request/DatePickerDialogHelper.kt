/*
 * Opens a Material date picker that starts on today and lets the user choose only days that have
 * time slots. The days come from DatesTimeSlot entries whose times list is non-empty. Each date
 * string is parsed as yyyy-MM-dd into a Calendar and handed to the dialog as its selectable days.
 * The chosen date goes to the listener supplied by the caller.
 */
package ru.velrefen.screens.requests.new_request

import androidx.fragment.app.FragmentActivity

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlin.jvm.JvmStatic

import ru.velrefen.repository.models.DatesTimeSlot

object DatePickerDialogHelper {
    @JvmStatic
    fun showDatePicker(activity: FragmentActivity,
                       timeSlotRegistrationList: List<DatesTimeSlot>,
                       onDateSetListener: DatePickerDialog.OnDateSetListener) {
        val dpd = createDatePickerDialog(onDateSetListener)
        dpd.setOnDateSetListener(onDateSetListener)
        val filteredDates = getSelectabledListDates(timeSlotRegistrationList)
        val arrayDates = filteredDates.toTypedArray()
        // When no slot has times, this is an empty array.
        dpd.selectableDays = arrayDates
        dpd.setThemeDark(false)
        dpd.show(activity.supportFragmentManager, "DatePickerDialog")
    }

    /**
     * Parses a yyyy-MM-dd string. On a parse error it prints the stack trace and returns the
     * current moment instead.
     */
    private fun getDate(date: String): Calendar {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        var setDate = Calendar.getInstance()
        try {
            setDate = dateToCalendar(sdf.parse(date))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return setDate
    }


    private fun createDatePickerDialog(onDateSetListener: DatePickerDialog.OnDateSetListener): DatePickerDialog {
        // The dialog opens on the current date from a default-zone Calendar.
        val c = Calendar.getInstance()
        return DatePickerDialog.newInstance(
            onDateSetListener,
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH)
        )
    }

    /**
     * Works in two passes: first it keeps slots whose times is non-null and non-empty, then it
     * parses each kept date. A date that fails to parse is logged and skipped, so the result can
     * be shorter than the filtered list. For example, three slots, one with an empty times list
     * and one with a badly formatted date, give a single Calendar.
     */
    private fun getSelectabledListDates(timeSlotRegistrationList: List<DatesTimeSlot>): List<Calendar> {
        val filteredDates: MutableList<DatesTimeSlot> = ArrayList()
        for (datesTimesSlots in timeSlotRegistrationList) {
            if (datesTimesSlots.times != null && datesTimesSlots.times!!.isNotEmpty()) {
                filteredDates.add(datesTimesSlots)
            }
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val calendars: MutableList<Calendar> = ArrayList()
        for (datesTimesSlots in filteredDates) {
            val date = datesTimesSlots.date
            try {
                // A fresh Calendar is needed per date because each one is stored in the list. With
                // this pattern its time of day is midnight in the default zone.
                val setDate = Calendar.getInstance()
                setDate.time = sdf.parse(date)
                calendars.add(setDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return calendars
    }

    private fun dateToCalendar(date: Date): Calendar {
        val c = Calendar.getInstance()
        c.time = date
        return c
    }

}
