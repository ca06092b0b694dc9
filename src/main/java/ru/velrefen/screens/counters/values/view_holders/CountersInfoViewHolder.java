package ru.velrefen.screens.counters.values.view_holders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Date;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.CounterComplexInfo;
import ru.velrefen.databinding.ItemCounterDataBinding;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.repository.models.meters.Meter;
import ru.velrefen.repository.models.meters.MeterIndicationDate;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * This {@link RecyclerView.ViewHolder} is reusable header for counter.
 * It knows how to:
 * 1) Shows counter icon and name.
 * 2) Shows status of the current counter.
 * 3) Shows verification date and deadline status, or that there is no verification.
 */
public class CountersInfoViewHolder extends SelfInflatingViewHolder {
    private final ItemCounterDataBinding binding;

    public interface OnEditCounterClickedListener {
        void onEditClicked(final Meter counter);
    }

    /**
     * The constructor is private so that holders are always built through the generated binding
     * and never attached to the parent at inflation.
     */
    static CountersInfoViewHolder getInstance(final LayoutInflater inflater, final ViewGroup parent) {
        return new CountersInfoViewHolder(ItemCounterDataBinding.inflate(inflater, parent, false));
    }

    private CountersInfoViewHolder(final ItemCounterDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(final CounterComplexInfo counterComplexInfo, final OnEditCounterClickedListener onEditCounterClickedListener) {
        final Context context = App.getContext();
        final Meter counter = counterComplexInfo.getMeter();

        binding.counterNumber.setText(counter.getNumberText());
        binding.counterIcon.setImageResource(counter.getMeterType().getIconRes());
        binding.counterType.setText(counter.getMeterType().getNameRes());
        binding.counterType.setTextColor(ContextCompat.getColor(App.getContext(), counter.getMeterType().getColorRes()));
        binding.counterName.setText(counter.getName());
        // Hiding the name when it is empty also removes its space, instead of leaving a blank
        // line.
        binding.counterName.setVisibility(TextUtils.isEmpty(counter.getName()) ? View.GONE : View.VISIBLE);

        // Set status icon for counter:
        // If counter has an actual value - show "Check" icon, otherwise - show "Waiting" icon
        final boolean hasActualValue = counter.hasActualValue();
        binding.statusIcon.setImageDrawable(context.getResources().getDrawable(hasActualValue ? R.drawable.ic_check : R.drawable.ic_waiting_counter));
        ImagesHelper.tintImageView(binding.statusIcon, hasActualValue ? R.color.statuses_success : R.color.statuses_waiting);
        // Tints only the existing background drawable. Any other view sharing the same drawable
        // state would be tinted too.
        binding.statusLayout.getBackground()
                .setColorFilter(ContextCompat.getColor(context,
                        hasActualValue ? R.color.bkg_main_basic : R.color.bkg_emphasis_basic), PorterDuff.Mode.SRC_ATOP);

        final MeterIndicationDate meterIndicationDate = counterComplexInfo.getMeterIndicationDate();
        // A null from isValueSentForCurrentPeriod counts as not sent.
        final boolean isValueSent = counterComplexInfo.isValueSentForCurrentPeriod() != null
                ? counterComplexInfo.isValueSentForCurrentPeriod()
                : false;

        // Counter status:
        // (1) If counter has an actual value and value is sent for the current period,
        // show when the last value was received.
        // (2) Else, if counter has strict days from/to (not the whole month),
        // show the day until which the value should be sent.
        // (3) Else - hide status from view
        if (hasActualValue && isValueSent) {
            binding.statusLayout.setVisibility(View.VISIBLE);
            // Always true inside the outer branch, so only the received-date text is ever shown
            // here. This branch also depends on getLastValue() being non-null whenever
            // hasActualValue is true.
            if(hasActualValue || isValueSent){
                final String lastValueReceivedDate = DatesHelper.getFormattedDateWithTextMonth(DatesHelper.convertToDateWithTimezone(counter.getLastValue().getReceivedDate()));
                binding.status.setText(context.getString(R.string.counter_screen_status_processing, lastValueReceivedDate));
            } else {
                binding.status.setText(counter.getStatus());
            }
        } else if (meterIndicationDate != null && !meterIndicationDate.allMonthPeriod() && counterComplexInfo.getHasStrictPeriod()) {
            // Visibility is reset here because recycled holders may have hidden the layout in the
            // final else.
            binding.statusLayout.setVisibility(View.VISIBLE);
            // The month shown is the device's current month, not a month taken from the meter
            // data. For example, getTo() 25 in March gives the waiting text with day 25 and March.
            final Calendar calendar = Calendar.getInstance();
            binding.status.setText(context.getString(
                    R.string.counter_screen_status_waiting,
                    meterIndicationDate.getTo(),
                    DatesHelper.getFormattedFullMonth(calendar.getTime())));
        } else {
            // The other branches make the layout visible again when a recycled holder hidden
            // here is rebound.
            binding.statusLayout.setVisibility(View.GONE);
        }

        if (counter.isAttorney()) {
            // Assumes a non-null deadline whenever isAttorney() is true. A deadline equal to now
            // or earlier shows the alert colour.
            final Date attorneyDate = counter.getAttorneyDeadlineObject();
            final String date = App.getContext().getString(R.string.counter_screen_verification_date, DatesHelper.getFormattedDate(attorneyDate));
            binding.attorneyDate.setText(date);
            binding.attorneyDate.setTextColor(ContextCompat.getColor(App.getContext(),
                    attorneyDate.after(new Date()) ? R.color.statuses_hold : R.color.statuses_alert));
        } else {
            binding.attorneyDate.setText(R.string.counter_screen_no_verification);
            binding.attorneyDate.setTextColor(ContextCompat.getColor(App.getContext(), R.color.statuses_alert));
        }

        binding.optionsButton.setVisibility(counter.isSystem() ? View.GONE : View.VISIBLE);
        // The listener and counter are captured at bind time. Rebinding replaces the click
        // listener, so a recycled row never reports a stale counter.
        binding.optionsButton.setOnClickListener(v -> {
            if (onEditCounterClickedListener != null) {
                onEditCounterClickedListener.onEditClicked(counter);
            }
        });
    }
}
