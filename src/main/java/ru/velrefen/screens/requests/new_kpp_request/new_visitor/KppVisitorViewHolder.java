/*
 * A RecyclerView row for one visitor with a delete button. bind shows the name and email, hiding
 * the email line when it is empty. A row tap calls onEditClicked and the delete button calls
 * onDeleteClicked with the bound visitor, and a null listener ignores both.
 */
package ru.velrefen.screens.requests.new_kpp_request.new_visitor;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.repository.models.Visitor;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class KppVisitorViewHolder extends SelfInflatingViewHolder {

    private TextView nameTextView;
    private TextView emailTextView;
    private View deleteButton;

    public KppVisitorViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        super(layoutInflater.inflate(R.layout.item_kpp_visitor, parent, false));
        nameTextView = itemView.findViewById(R.id.name);
        emailTextView = itemView.findViewById(R.id.email);
        deleteButton = itemView.findViewById(R.id.delete_button);
    }

    public void bind(final Visitor visitor, final KppVisitorClickListener listener) {
        nameTextView.setText(visitor.getName());
        emailTextView.setText(visitor.getEmail());
        // The name line always stays visible, even when empty; only the email collapses.
        emailTextView.setVisibility(TextUtils.isEmpty(visitor.getEmail()) ? View.GONE : View.VISIBLE);

        // Listeners are replaced on each bind, so a recycled holder never reports a previously
        // bound visitor.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEditClicked(visitor);
            }
        });
        deleteButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClicked(visitor);
            }
        });
    }

    public interface KppVisitorClickListener {
        void onEditClicked(Visitor visitor);
        void onDeleteClicked(Visitor visitor);
    }
}
