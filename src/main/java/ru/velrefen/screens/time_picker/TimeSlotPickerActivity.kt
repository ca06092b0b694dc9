package ru.velrefen.screens.time_picker

import android.os.Bundle

import ru.velrefen.R
import ru.velrefen.repository.models.TimeSlot
import ru.velrefen.screens.base.AppActivity

/**
 * Hosts TimePickerFragment for a list of time slots passed in the intent, with the current slot
 * taken from the intent or, if absent, the first slot. The fragment's result on tap becomes this
 * activity's result.
 */
class TimeSlotPickerActivity : AppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing slots fail at once; an empty list fails on the default lookup below when no
        // current slot is given.
        val timeSlots = intent.getParcelableArrayListExtra<TimeSlot>(EXTRA_TIME_SLOTS)
            ?: throw IllegalArgumentException("$EXTRA_TIME_SLOTS not found")
        val currentTimeSlot = intent.getParcelableExtra<TimeSlot>(EXTRA_CURRENT_TIME_SLOT)
            ?: timeSlots[0]
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only into an empty frame to avoid stacking duplicates.
        if (supportFragmentManager.findFragmentById(R.id.frame_layout) == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.frame_layout,
                    TimePickerFragment.getInstance(timeSlots, currentTimeSlot),
                    "TimeSlotPickerFragment"
                )
                .commit()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_image_picker

    companion object {
        /**
         * The keys carry the class name as a prefix so they stay apart from other extras in the
         * same intent.
         */
        const val EXTRA_TIME_SLOTS = "TimeSlotPickerActivity.EXTRA_TIME_SLOTS"
        const val EXTRA_CURRENT_TIME_SLOT = "TimeSlotPickerActivity.EXTRA_CURRENT_TIME_SLOT"
    }
}
