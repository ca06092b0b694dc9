/*
 * A RecyclerView row for one transport with a delete button. bind fills the number description,
 * blacklist marker, driver name and email, and hides the driver and email lines when they are
 * empty. A tap on the row goes to onEditClicked and a tap on the delete button goes to
 * onDeleteClicked. Both listeners are set again on every bind, so a recycled row always reports
 * the transport it was last bound to.
 */
package ru.velrefen.screens.requests.new_kpp_request.new_visitor;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class KppTransportViewHolder extends SelfInflatingViewHolder {

    private TextView numberTextView;
    /**
     * Held as a plain View because only its visibility is changed.
     */
    private View bannedTextView;
    private TextView nameTextView;
    private TextView emailTextView;
    private View deleteButton;

    public KppTransportViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        super(layoutInflater.inflate(R.layout.item_kpp_transport, parent, false));
        numberTextView = itemView.findViewById(R.id.flat_number);
        bannedTextView = itemView.findViewById(R.id.banned);
        nameTextView = itemView.findViewById(R.id.name);
        emailTextView = itemView.findViewById(R.id.email);
        deleteButton = itemView.findViewById(R.id.delete_button);
    }

    public void bind(final Transport transport, final KppTransportClickListener listener) {
        numberTextView.setText(transport.getDescription());
        // GONE rather than INVISIBLE, so a hidden line takes no space in the row.
        bannedTextView.setVisibility(transport.isInBlackList() ? View.VISIBLE : View.GONE);
        nameTextView.setText(transport.getDriverName());
        nameTextView.setVisibility(TextUtils.isEmpty(transport.getDriverName()) ? View.GONE : View.VISIBLE);
        emailTextView.setText(transport.getEmail());
        emailTextView.setVisibility(TextUtils.isEmpty(transport.getEmail()) ? View.GONE : View.VISIBLE);

        // A null listener turns both taps into no-ops instead of failing.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEditClicked(transport);
            }
        });
        deleteButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClicked(transport);
            }
        });
    }

    /**
     * Callback for the row's two actions; each receives the bound Transport.
     */
    public interface KppTransportClickListener {
        void onEditClicked(Transport transport);
        void onDeleteClicked(Transport transport);
    }
}
