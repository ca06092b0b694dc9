/*
 * Feeds a RecyclerView a list of CounterItem through two adapter delegates: counter cards for
 * CounterCardItem entries and a placeholder for CounterNotAvailableItem entries. The homeless flag
 * is read by the placeholder during bind, so it chooses that row's title whenever the row is
 * bound. The card delegate looks up its views once per holder and wires click listeners that pass
 * the bound item's info to OnCounterCardActionListener. On every bind it works out the status
 * text, icon colours, whether input is enabled and whether the last value is visible. Those
 * choices depend on the attorney flag, whether an actual value exists and the indication period.
 */
package ru.velrefen.screens.counters.list.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import java.util.Calendar
import ru.velrefen.R
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.screens.counters.list.data.CounterCardItem
import ru.velrefen.screens.counters.list.data.CounterItem
import ru.velrefen.screens.counters.list.data.CounterNotAvailableItem
import ru.velrefen.widgets.CounterCardMetersView
import ru.velrefen.widgets.EmptyScreenWidget

/**
 * Takes the listener only to hand it to the card delegate.
 */
class AllCountersAdapter(counterCardListener: OnCounterCardActionListener) :
    AbsDelegationAdapter<List<CounterItem>>() {

    /**
     * Read when the placeholder is bound, so a change appears only after that row is rebound;
     * false picks the ordinary no-counters title.
     */
    var homeless = false

    init {
        // The manager gives each delegate a view type and sends every item to the delegate whose
        // type check matches it.
        delegatesManager = AdapterDelegatesManager(
            counterAdapterDelegate(counterCardListener),
            noMetersAdapterDelegate()
        )
    }

    override fun getItemCount(): Int {
        // Items stay null until a list is set; null is counted as zero rows instead of failing.
        return items?.size ?: 0
    }

    // Shown for CounterNotAvailableItem entries (matched by the default type check)
    private fun noMetersAdapterDelegate(): AdapterDelegate<List<CounterItem>> {
        return adapterDelegateLayoutContainer<CounterNotAvailableItem, CounterItem>(R.layout.item_adapter_no_meters) {
            bind { _ ->
                containerView.findViewById<EmptyScreenWidget>(R.id.empty_screen).setIcon(R.drawable.ic_no_counters)
                containerView.findViewById<EmptyScreenWidget>(R.id.empty_screen).setTitle(getString(if (homeless) R.string.counter_screen_no_counters_homeless else R.string.counter_screen_no_counters))
                // Clears any subtitle so only the icon and title show.
                containerView.findViewById<EmptyScreenWidget>(R.id.empty_screen).setSubtitle(null)
            }
        }
    }

}

/**
 * Views are found once when the holder is created; the two click listeners read item when clicked,
 * so they always use the card currently bound.
 */
fun counterAdapterDelegate(counterCardListener: OnCounterCardActionListener) =
    adapterDelegateLayoutContainer<CounterCardItem, CounterItem>(R.layout.item_counter_card) {
        val clickable = findViewById<LinearLayout>(R.id.clickable)
        val more_values_button = findViewById<Button>(R.id.more_values_button)
        val input_meters = findViewById<Button>(R.id.input_meters)
        val counter_icon = findViewById<ImageView>(R.id.counter_icon)
        val counter_number = findViewById<TextView>(R.id.counter_number)
        val status_group = findViewById<LinearLayout>(R.id.status_group)
        val status_view = findViewById<LinearLayout>(R.id.status_view)
        val status_icon = findViewById<ImageView>(R.id.status_icon)
        val status = findViewById<TextView>(R.id.status)
        val button_send_verify = findViewById<Button>(R.id.button_send_verify)
        val counter_name = findViewById<TextView>(R.id.counter_name)
        val counter_editable_value = findViewById<CounterCardMetersView>(R.id.counter_editable_value)
        clickable.setOnClickListener {
            counterCardListener.onMoreValuesClicked(item.info)
        }
        more_values_button.setOnClickListener {
            counterCardListener.onMoreValuesClicked(item.info)
        }
        bind {
            val meter = item.info.meter
            // Set inside bind so the branch reads the bound item's flag; only an explicit true
            // opens input, while false or null reports the closed case.
            input_meters.setOnClickListener {
                if (item.info.isAbleToSendMeterValues == true) {
                    counterCardListener.onInputMetersClicked(item.info)
                } else {
                    counterCardListener.onInputMetersClosed(item.info)
                }
            }
            // A null icon resource falls back to 0, which leaves the image empty.
            counter_icon.setImageResource(meter.getMeterType().iconRes ?: 0)
            counter_number.text = meter.numberText

            val hasActualValue = meter.hasActualValue()

            val meterIndicationDate = item.info.meterIndicationDate
            // Visibility and tag are reset on every bind because recycled views keep what an
            // earlier item set; later branches may hide the group again or tag it with the meter.
            status_group.visibility = View.VISIBLE
            status_view.setTag(R.id.tag_id, null)
            // Attorney meters get a success or waiting style depending on whether an actual value
            // exists; other meters get an alert style, the not-attorney text and a visible verify
            // button.
            if (meter.isAttorney) {
                status_icon.setImageResource(
                    if (hasActualValue) {
                        R.drawable.ic_check
                    } else {
                        R.drawable.ic_waiting_counter
                    }
                )
                status_icon.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        if (hasActualValue) {
                            R.color.statuses_success
                        } else {
                            R.color.statuses_waiting
                        }
                    )
                )
                status_view.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        if (hasActualValue) {
                            R.color.bkg_main_basic
                        } else {
                            R.color.bkg_emphasis_basic
                        }
                    )
                )
                button_send_verify.visibility = View.GONE
                // Null permission counts as enabled here, unlike the non-attorney branch, where
                // null disables input.
                input_meters.isEnabled = item.info.isAbleToSendMeterValues ?: true
                // A value already sent for this period is treated like an actual value, and null
                // counts as not sent; the shown date is the last value's received date.
                if (hasActualValue || item.info.isValueSentForCurrentPeriod ?: false) {
                    status.text = context.getString(
                        R.string.counter_screen_status_processing,
                        DatesHelper.getFormattedDateWithTextMonth(
                            DatesHelper.convertToDateWithTimezone(meter.lastValue?.getReceivedDate())
                        )
                    )
                } else if (!hasActualValue) {
                    // Period text is shown only for a known, strict window shorter than the whole
                    // month; otherwise the status row is hidden.
                    if (meterIndicationDate != null && !meterIndicationDate.allMonthPeriod()
                        && item.info.hasStrictPeriod
                    ) {
                        // With input closed and a value already sent (null counts as true here),
                        // the from–to range is shown with a month name.
                        if (!(item.info.isAbleToSendMeterValues ?: true) && item.info.isValueSentForCurrentPeriod ?: true) {
                            // Once this month's submission window has passed, show next month's period
                            val calendar = Calendar.getInstance()
                            // Example: a window of 20 to 25 with today the 27th gives 27 > 25, so
                            // the calendar moves one month ahead and next month's name is shown;
                            // on the 10th the current month stays.
                            if (!meterIndicationDate.allMonthPeriod() &&
                                calendar.get(Calendar.DAY_OF_MONTH) > meterIndicationDate.to
                            ) {
                                calendar.add(Calendar.MONTH, 1)
                            }
                            status.text = context.getString(
                                R.string.counter_screen_add_value_from_to,
                                meterIndicationDate.from,
                                meterIndicationDate.to,
                                DatesHelper.getFormattedFullMonth(calendar.time)
                            )
                        } else {
                            // Otherwise the waiting text names the window's last day and the
                            // current month.
                            status.text = context.getString(
                                R.string.counter_screen_status_waiting,
                                meterIndicationDate.to,
                                DatesHelper.getFormattedFullMonth(Calendar.getInstance().time)
                            )
                        }
                    } else {
                        status_group.visibility = View.GONE
                    }
                } else {
                    status_group.visibility = View.GONE
                }
            } else {
                status_icon.setImageResource(R.drawable.ic_waiting_counter)
                status_icon.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.alert_main
                    )
                )
                status_view.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.alert_disabled
                    )
                )
                status.text = context.getString(R.string.counter_screen_status_not_attorney)
                // The meter is tagged on the status view only in this branch; the attorney branch
                // cleared the tag above.
                status_view.setTag(R.id.tag_id, meter)
                // Null permission disables input for non-attorney meters.
                input_meters.isEnabled = item.info.isAbleToSendMeterValues ?: false
                // The verify button is shown only here; the attorney branch hides it, so recycled
                // cards never keep a stale button.
                button_send_verify.visibility = View.VISIBLE
                button_send_verify.setOnClickListener {
                    counterCardListener.onOpenNewRequestScreen()
                }
            }
            // A blank name, including an empty or whitespace-only one, falls back to the meter
            // type's full name string.
            counter_name.text = if (meter.name.isNotBlank()) {
                meter.name
            } else {
                getString(meter.getMeterType().fullNameRes)
            }
            // The view is hidden when a new value is required, when the meter is not attorney, or
            // when there is no last value.
            counter_editable_value.visibility =
                if (meter.isNewValueRequired || !meter.isAttorney || meter.lastValue == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            // An existing last value fills the view; it is shown only where the rule above allows.
            meter.lastValue?.let {
                counter_editable_value.setCounterData(meter, it)
                // Inside let the last value is non-null, so these two checks repeat the rule above
                // and the view is shown exactly when that rule made it visible.
                if (!meter.isNewValueRequired && meter.isAttorney) {
                    counter_editable_value.visibility = View.VISIBLE
                }
            }
        }
    }
