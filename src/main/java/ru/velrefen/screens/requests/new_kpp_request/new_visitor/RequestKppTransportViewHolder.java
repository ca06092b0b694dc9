/*
 * A read-only row for a transport in a request. It shows the same number description, blacklist
 * marker, driver and email fields as the editable transport row, hiding driver and email when
 * empty, and adds pass status text. That text is coloured from getPassStatusColor. There is no
 * click handling.
 */
package ru.velrefen.screens.requests.new_kpp_request.new_visitor;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.velrefen.R;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class RequestKppTransportViewHolder extends SelfInflatingViewHolder {

    private TextView numberTextView;
    private View bannedTextView;
    private TextView nameTextView;
    private TextView emailTextView;
    private TextView passTextView;

    public RequestKppTransportViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        super(layoutInflater.inflate(R.layout.item_request_kpp_transport, parent, false));
        numberTextView = itemView.findViewById(R.id.flat_number);
        bannedTextView = itemView.findViewById(R.id.banned);
        nameTextView = itemView.findViewById(R.id.name);
        emailTextView = itemView.findViewById(R.id.email);
        passTextView = itemView.findViewById(R.id.pass);
    }

    public void bind(final Transport transport) {
        numberTextView.setText(transport.getDescription());
        // GONE collapses the marker entirely for transports not on the blacklist.
        bannedTextView.setVisibility(transport.isInBlackList() ? View.VISIBLE : View.GONE);
        nameTextView.setText(transport.getDriverName());
        nameTextView.setVisibility(TextUtils.isEmpty(transport.getDriverName()) ? View.GONE : View.VISIBLE);
        emailTextView.setText(transport.getEmail());
        emailTextView.setVisibility(TextUtils.isEmpty(transport.getEmail()) ? View.GONE : View.VISIBLE);
        passTextView.setText(transport.getPassStatus());
        // getPassStatusColor is used as a colour resource id and resolved against the row's
        // context through ContextCompat.
        passTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), transport.getPassStatusColor()));
    }
}
