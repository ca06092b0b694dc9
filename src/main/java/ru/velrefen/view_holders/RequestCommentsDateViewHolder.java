/*
 * Inflates the request comments date layout and shows a caller-supplied date string exactly as
 * given, with no parsing or formatting.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;

public class RequestCommentsDateViewHolder extends SelfInflatingViewHolder {

    private TextView mDate;

    public RequestCommentsDateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_request_comments_date, inflater, parent);
        mDate = itemView.findViewById(R.id.comment_date);
    }

    public void bind(final String date) {
        mDate.setText(date);
    }
}
