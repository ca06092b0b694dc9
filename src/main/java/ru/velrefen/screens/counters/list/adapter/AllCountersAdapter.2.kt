package ru.velrefen.screens.counters.list.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import java.util.Calendar
import kotlinx.android.synthetic.main.item_counter_card.*
import ru.velrefen.R
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.screens.counters.list.data.CounterCardItem
import ru.velrefen.screens.counters.list.data.CounterItem

/**
 * Builds the card delegate for CounterCardItem rows; the click listeners set outside bind are
 * attached once per view holder and read the current item when clicked.
 */
fun counterAdapterDelegate(counterCardListener: OnCounterCardActionListener) =
    adapterDelegateLayoutContainer<CounterCardItem, CounterItem>(R.layout.item_counter_card) {
        clickable.setOnClickListener {
            counterCardListener.onMoreValuesClicked(item.info)
        }
        more_values_button.setOnClickListener {
            counterCardListener.onMoreValuesClicked(item.info)
        }
        bind {
            val meter = item.info.meter
            // Re-set on every bind because the handler depends on isAbleToSendMeterValues; a null
            // flag is routed to onInputMetersClosed.
            input_meters.setOnClickListener {
                if (item.info.isAbleToSendMeterValues == true) {
                    counterCardListener.onInputMetersClicked(item.info)
                } else {
                    counterCardListener.onInputMetersClosed(item.info)
                }
            }
            counter_icon.setImageResource(meter.meterType.iconRes ?: 0)
            counter_number.text = meter.numberText

            val hasActualValue = meter.hasActualValue()

            val meterIndicationDate = item.info.meterIndicationDate
            status_group.visibility = View.VISIBLE
            // Views are recycled, so the tag is cleared here and only set again on the
            // non-attorney branch; otherwise a reused card would keep a previous meter.
            status_view.setTag(R.id.tag_id, null)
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
                // For attorney meters a null permission leaves input enabled, while the
                // non-attorney branch treats null as disabled.
                input_meters.isEnabled = item.info.isAbleToSendMeterValues ?: true
                // A null isValueSentForCurrentPeriod counts as not sent here, but the nested check
                // below treats null as sent.
                if (hasActualValue || item.info.isValueSentForCurrentPeriod ?: false) {
                    status.text = context.getString(
                        R.string.counter_screen_status_processing,
                        DatesHelper.getFormattedDateWithTextMonth(
                            DatesHelper.convertToDateWithTimezone(meter.lastValue?.receivedDate)
                        )
                    )
                } else if (!hasActualValue) {
                    // A strict sub-month window is needed to show day-range text; otherwise the
                    // whole status row is hidden.
                    if (meterIndicationDate != null && !meterIndicationDate.allMonthPeriod()
                        && item.info.hasStrictPeriod
                    ) {
                        // Sending is closed and the value counts as sent, so the next window is
                        // announced instead of a deadline.
                        if (!(item.info.isAbleToSendMeterValues ?: true) && item.info.isValueSentForCurrentPeriod ?: true) {
                            // Once this month's submission window has passed, show next month's period
                            val calendar = Calendar.getInstance()
                            // Example: with from=15, to=25 and today being the 27th, the text
                            // names next month; on the 20th it names the current month.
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
                            status.text = context.getString(
                                R.string.counter_screen_status_waiting,
                                meterIndicationDate.to,
                                DatesHelper.getFormattedFullMonth(Calendar.getInstance().time)
                            )
                        }
                    } else {
                        // Hidden explicitly because the view is recycled and was made visible
                        // above.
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
                // The meter is stored on the status view so other code can read it from the tag.
                status_view.setTag(R.id.tag_id, meter)
                input_meters.isEnabled = item.info.isAbleToSendMeterValues ?: false
                button_send_verify.visibility = View.VISIBLE
                button_send_verify.setOnClickListener {
                    counterCardListener.onOpenNewRequestScreen()
                }
            }
            counter_name.text = if (meter.name.isNotBlank()) {
                meter.name
            } else {
                getString(meter.meterType.fullNameRes)
            }
            // Hidden for new-value-required, non-attorney or value-less meters.
            counter_editable_value.visibility =
                if (meter.isNewValueRequired || !meter.isAttorney || meter.lastValue == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            // Any existing last value makes the view visible again, overriding the rule above even
            // for non-attorney meters or when a new value is required.
            meter.lastValue?.let {
                counter_editable_value.setCounterData(meter, it)
                counter_editable_value.visibility = View.VISIBLE
            }
        }
    }
