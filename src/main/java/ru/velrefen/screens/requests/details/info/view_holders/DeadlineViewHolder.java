/*
 * Shows a request's deadline as a single row. The constructor inflates the row layout and finds
 * its date view, and bind formats the given Date through DatesHelper and sets that text.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;

import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

class DeadlineViewHolder extends SelfInflatingViewHolder {
    private TextView deadlineDateTextView;

    DeadlineViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_request_response, inflater, parent);
        deadlineDateTextView = itemView.findViewById(R.id.deadline_date);
    }

    public void bind(Date deadlineDate) {
        deadlineDateTextView.setText(DatesHelper.getFormattedDate(deadlineDate));
    }
}
