/*
 * Shows the stored visit dates of an existing request as text. The title says whether the request
 * is one-time or for several visits, and the time text shows either the start date alone or the
 * start and end dates.
 */
package ru.velrefen.screens.requests.new_kpp_request.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.repository.models.Request;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class RequestKppDateFieldViewHolder extends SelfInflatingViewHolder {

    private TextView titleText;
    private TextView timeText;

    public RequestKppDateFieldViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(inflater.inflate(R.layout.item_request_kpp_date, parent, false));
        titleText = itemView.findViewById(R.id.title);
        timeText = itemView.findViewById(R.id.time);
    }

    public void bind(final Request request) {
        // Any value other than ONETIME, including a null temporality type, gets the several-visit
        // title and the date-range branch below.
        titleText.setText(request.getTemporalityType() == Request.TemporalityType.ONETIME ?
                R.string.request_kpp_one
                : R.string.request_kpp_many);
        if (request.getTemporalityType() == Request.TemporalityType.ONETIME) {
            timeText.setText(DatesHelper.getFormattedDateMonthYear(request.getVisitStartDate()));
        } else {
            // The range string is a format resource filled with the formatted start date and then
            // the formatted end date. For a ONETIME request the end date is never shown.
            timeText.setText(itemView.getContext().getString(R.string.request_kpp_many_date,
                    DatesHelper.getFormattedDateMonthYear(request.getVisitStartDate()),
                    DatesHelper.getFormattedDateMonthYear(request.getVisitEndDate())));
        }
    }

}
