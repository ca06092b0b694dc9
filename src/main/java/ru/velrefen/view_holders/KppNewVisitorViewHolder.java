/*
 * Edits one visitor in a pass form: a name field, and an email field shown only when the service
 * enables guest notifications. Each bind fills both fields from the Visitor, then swaps in new
 * text watchers that validate input and push changes to the listener. The watcher fields keep the
 * last installed watchers, so the next bind on a recycled holder can remove them first.
 */
package ru.velrefen.view_holders;

import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.Visitor;
import ru.velrefen.widgets.SimpleTextWatcher;

public class KppNewVisitorViewHolder extends SelfInflatingViewHolder {

    private TextInputLayout nameInput;
    private TextInputLayout emailInput;
    /**
     * Kept so bind can detach the previous watcher. Without removal, each rebind would add another
     * watcher, and older ones would keep reporting to the earlier listener.
     */
    private TextWatcher nameTextWatcher;
    private TextWatcher emailTextWatcher;

    public KppNewVisitorViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_kpp_new_visitor, inflater, parent);
        nameInput = itemView.findViewById(R.id.fio_layout);
        emailInput = itemView.findViewById(R.id.email_layout);
    }

    public void bind(final Visitor visitor, final Service service, final OnVisitorInfoChangedListener onVisitorInfoChangedListener) {
        nameInput.getEditText().setText(visitor.getName());

        // Hidden when service is null or guest notification is off. The email text is still set in
        // both cases.
        emailInput.setVisibility(service != null && service.isNewPassNotificationToGuestEnable() ? View.VISIBLE : View.GONE);
        emailInput.getEditText().setText(visitor.getEmail());

        if (nameTextWatcher != null) {
            nameInput.getEditText().removeTextChangedListener(nameTextWatcher);
        }
        nameTextWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (onVisitorInfoChangedListener != null) {
                    String input = s.toString();
                    // Runs only with a non-null listener. A name that is empty or starts with a
                    // space shows the empty-field error and is not reported: "Ann" is passed on, "
                    // Ann" is not.
                    boolean isInputEmpty = input.length() == 0;
                    boolean isWhitespaceFirst = !isInputEmpty && input.toCharArray()[0] == ' ';

                    if (isInputEmpty || isWhitespaceFirst) {
                        nameInput.setError(App.getContext().getResources().getString(R.string.empty_field));
                    } else {
                        nameInput.setError(null);
                        onVisitorInfoChangedListener.onVisitorNameChanged(s.toString());
                    }
                }
            }
        };
        nameInput.getEditText().addTextChangedListener(nameTextWatcher);

        if (emailTextWatcher != null) {
            emailInput.getEditText().removeTextChangedListener(emailTextWatcher);
        }
        emailTextWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // The email is reported on every change, valid or not; validation only decides
                // which error is shown.
                if (onVisitorInfoChangedListener != null) {
                    onVisitorInfoChangedListener.onVisitorEmailChanged(s.toString());
                }
                // Non-empty text is checked against the platform email pattern. Empty text turns
                // the error display off instead of flagging it.
                if (s.length() > 0) {
                    boolean match = Patterns.EMAIL_ADDRESS.matcher(s).matches();
                    emailInput.setError(match ? null : App.getContext().getResources().getString(R.string.email_format_error));
                } else {
                    emailInput.setErrorEnabled(false);
                }
            }
        };
        emailInput.getEditText().addTextChangedListener(emailTextWatcher);
    }

    public interface OnVisitorInfoChangedListener {
        void onVisitorNameChanged(String newName);
        void onVisitorEmailChanged(String newEmail);
    }
}
