/*
 * Shows a request's free-text comment. The constructor inflates the row and finds its text view,
 * and bind sets the given string on it as is.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

class RequestCommentViewHolder extends SelfInflatingViewHolder {
    private TextView comment;

    RequestCommentViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_request_comment, inflater, parent);
        comment = itemView.findViewById(R.id.request_comment);
    }

    public void bind(String requestComment) {
        comment.setText(requestComment);
    }
}
