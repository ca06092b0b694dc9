/*
 * A read-only row for a visitor in a request, showing the name, the email (hidden when empty) and
 * the pass status text coloured from the visitor's pass status colour resource.
 */
package ru.velrefen.screens.requests.new_kpp_request.new_visitor;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.velrefen.R;
import ru.velrefen.repository.models.Visitor;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class RequestKppVisitorViewHolder extends SelfInflatingViewHolder {

    private TextView nameTextView;
    private TextView emailTextView;
    private TextView passTextView;

    public RequestKppVisitorViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        super(layoutInflater.inflate(R.layout.item_request_kpp_visitor, parent, false));
        nameTextView = itemView.findViewById(R.id.name);
        emailTextView = itemView.findViewById(R.id.email);
        passTextView = itemView.findViewById(R.id.pass);
    }

    public void bind(final Visitor visitor) {
        nameTextView.setText(visitor.getName());
        emailTextView.setText(visitor.getEmail());
        emailTextView.setVisibility(TextUtils.isEmpty(visitor.getEmail()) ? View.GONE : View.VISIBLE);
        passTextView.setText(visitor.getPassStatus());
        // The colour resource id from getPassStatusColor is resolved against the row's own
        // context.
        passTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), visitor.getPassStatusColor()));
    }
}
