/*
 * Edits the dates of a new request: either one "when" date or a from/to pair, chosen by the
 * multi-use switch. bind fills all three date fields from the model and wires their clicks to
 * callbacks that receive the same model. It then restores the switch and field visibility from the
 * model. Toggling the switch swaps field visibility at once and reports the new state; the holder
 * itself never writes to the model.
 */
package ru.velrefen.screens.requests.new_kpp_request.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.repository.models.NewKppRequestModel;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class KppDateFieldViewHolder extends SelfInflatingViewHolder {

    /**
     * All three date layouts are filled on every bind. Only their visibility decides which ones
     * the user sees.
     */
    private final TextInputLayout whenInputLayout;
    private final TextInputLayout fromInputLayout;
    private final TextInputLayout toInputLayout;
    private final SwitchCompat multiSwitch;

    public KppDateFieldViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(inflater.inflate(R.layout.item_kpp_date, parent, false));
        whenInputLayout = itemView.findViewById(R.id.when_layout);
        fromInputLayout = itemView.findViewById(R.id.from_layout);
        toInputLayout = itemView.findViewById(R.id.to_layout);
        multiSwitch = itemView.findViewById(R.id.multi_using_switch_button);
    }

    public void bind(final NewKppRequestModel newKppRequestModel,
                     final KppDateClickListener kppDateClickListener) {
        // Dates are formatted from the model by DatesHelper. A click only notifies the listener
        // with the model, so the listener must pick the date, store it and trigger a rebind.
        whenInputLayout.getEditText().setText(DatesHelper.getFormattedDateMonthYear(newKppRequestModel.getWhenDate()));
        fromInputLayout.getEditText().setText(
                DatesHelper.getFormattedDateMonthYear(newKppRequestModel.getFromDate()));
        toInputLayout.getEditText().setText(
                DatesHelper.getFormattedDateMonthYear(newKppRequestModel.getToDate()));
        whenInputLayout.getEditText().setOnClickListener(view -> {
            if (kppDateClickListener != null) {
                kppDateClickListener.onWhenDateClicked(newKppRequestModel);
            }
        });
        fromInputLayout.getEditText().setOnClickListener(view -> {
            if (kppDateClickListener != null) {
                kppDateClickListener.onFromDateClicked(newKppRequestModel);
            }
        });
        toInputLayout.getEditText().setOnClickListener(view -> {
            if (kppDateClickListener != null) {
                kppDateClickListener.onToDateClicked(newKppRequestModel);
            }
        });
        // The switch state is restored from the model before the listener is attached, so
        // restoring it does not notify the receiver.
        multiSwitch.setOnCheckedChangeListener(null);
        multiSwitch.setChecked(newKppRequestModel.getMultiUsed());
        // A user toggle first swaps visibility locally and then reports isChecked. The model's
        // multi-use flag changes only if the listener writes it, and a rebind reads getMultiUsed()
        // again.
        multiSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setMultiSwitch(isChecked);
            if (kppDateClickListener != null) {
                kppDateClickListener.onMultiUsedClicked(isChecked);
            }
        });
        // Field visibility is set from the model as well.
        setMultiSwitch(newKppRequestModel.getMultiUsed());
        // When reusable passes are not allowed, INVISIBLE hides the switch but keeps its space in
        // the layout. The date fields still follow getMultiUsed().
        multiSwitch.setVisibility(newKppRequestModel.getReusablePassAllowed() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * true shows the from/to pair and removes the when field, and false does the reverse. For
     * example, false gives when VISIBLE, from GONE and to GONE.
     */
    private void setMultiSwitch(final boolean value) {
        whenInputLayout.setVisibility(value ? View.GONE : View.VISIBLE);
        fromInputLayout.setVisibility(value ? View.VISIBLE : View.GONE);
        toInputLayout.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * The date callbacks pass the bound model, so the receiver knows which request to update.
     * onMultiUsedClicked passes only the new switch state.
     */
    public interface KppDateClickListener {
        void onWhenDateClicked(NewKppRequestModel newKppRequestModel);
        void onFromDateClicked(NewKppRequestModel newKppRequestModel);
        void onToDateClicked(NewKppRequestModel newKppRequestModel);
        void onMultiUsedClicked(final boolean isMultiUsed);
    }

}
