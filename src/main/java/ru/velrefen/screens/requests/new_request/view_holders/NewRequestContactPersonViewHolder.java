/*
 * Form row for an optional contact person. A checkbox shows or hides the name and phone inputs and
 * clears them when unchecked. bind attaches text watchers that write the name and the normalised
 * phone into the given Request, and a click listener that mirrors the checkbox into it. Each
 * watcher sends its analytics event at most once per bind, on the first change made while the box
 * is checked.
 */
package ru.velrefen.screens.requests.new_request.view_holders;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.repository.models.Request;
import ru.velrefen.utils.UtilsForPhoneNumber;
import ru.velrefen.widgets.SimpleTextWatcher;

class NewRequestContactPersonViewHolder extends RecyclerView.ViewHolder {

    private EditText requestContactPersonName;
    private EditText requestContactPersonPhone;
    private TextWatcher contactPersonNameTextWatcher;
    private TextWatcher contactPersonPhoneTextWatcher;
    private CheckBox contactPersonCheckBox;
    private View contactPersonContainer;

    NewRequestContactPersonViewHolder(final LayoutInflater inflater,
                                      final ViewGroup parent) {
        // createView is static because it runs as the argument to super, before any instance
        // member can be used.
        super(createView(inflater, parent));
        contactPersonCheckBox = itemView.findViewById(R.id.set_contact_person);
        contactPersonContainer = itemView.findViewById(R.id.contact_person_container);
        requestContactPersonName = itemView.findViewById(R.id.request_contact_person_name);
        requestContactPersonPhone = itemView.findViewById(R.id.request_contact_person_phone);
        // Sets the first visibility from the checkbox's starting state; no watchers are attached
        // yet, so clearing the fields here writes nothing to a request.
        updateView();
    }

    private void updateView() {
        boolean checked = contactPersonCheckBox.isChecked();
        contactPersonContainer.setVisibility(checked ? View.VISIBLE : View.GONE);
        // Once bind has attached watchers, clearing the fields sends the empty text through them
        // into the bound request.
        if (!checked) {
            requestContactPersonName.setText("");
            requestContactPersonPhone.setText("");
        }
    }

    public void bind(final Request request) {
        // A recycled holder still carries the watcher from its previous bind; without removing it,
        // typing would also write into the old request and watchers would pile up.
        if (contactPersonNameTextWatcher != null) {
            requestContactPersonName.removeTextChangedListener(contactPersonNameTextWatcher);
        }
        contactPersonNameTextWatcher = new SimpleTextWatcher() {

            // Belongs to this watcher instance, so each bind starts with the event untracked.
            private boolean isTracked = false;

            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                request.setContactPersonName(s.toString());
                if (!isTracked && contactPersonCheckBox.isChecked()) {
                    isTracked = true;
                    AnalyticsHelper.trackEvent(new AppEvent.ServiceContactName());
                }
            }
        };
        requestContactPersonName.addTextChangedListener(contactPersonNameTextWatcher);

        if (contactPersonPhoneTextWatcher != null) {
            requestContactPersonPhone.removeTextChangedListener(contactPersonPhoneTextWatcher);
        }
        // setOnClickListener keeps only one listener, so rebinding replaces the old request's
        // handler with no removal step.
        contactPersonCheckBox.setOnClickListener(view -> {
            if (contactPersonCheckBox.isChecked()) {
                AnalyticsHelper.trackEvent(new AppEvent.ServiceContact());
            }
            request.setContactPersonSelected(contactPersonCheckBox.isChecked());
            updateView();
        });
        // Only an empty field gets the "+" prefix, so an entered number survives a rebind. This runs
        // before the new phone watcher is attached, so the "+" is not written into the request.
        if (requestContactPersonPhone.length() == 0) {
            requestContactPersonPhone.setText("+");
        }
        contactPersonPhoneTextWatcher = new SimpleTextWatcher() {

            private boolean isTracked = false;

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                super.onTextChanged(s, start, before, count);

                // The formatting helper may rewrite the field; the text is read back afterwards so
                // the stored value reflects the formatted content.
                UtilsForPhoneNumber.setPhoneNumberTextWatched(s, count, requestContactPersonPhone,
                        Objects.requireNonNull(App.getContext()));
                UtilsForPhoneNumber.checkPhoneRequestNumber(requestContactPersonPhone);
                Editable contactPersonPhone = requestContactPersonPhone.getText();
                Objects.requireNonNull(contactPersonPhone);
                String phoneNumber = UtilsForPhoneNumber.getPhoneNumber(contactPersonPhone.toString());
                // Removes only spaces and '+' signs: for example "+7 912 345" becomes "7912345";
                // any other characters are kept.
                String phoneWithoutFormat = phoneNumber.replaceAll("[ +]", "");
                request.setContactPersonPhone(phoneWithoutFormat);
                if (!isTracked && contactPersonCheckBox.isChecked()) {
                    isTracked = true;
                    AnalyticsHelper.trackEvent(new AppEvent.ServiceContactPhone());
                }
            }
        };
        requestContactPersonPhone.addTextChangedListener(contactPersonPhoneTextWatcher);
        // Done hides the keyboard and consumes the action; in any other case, or with no input
        // manager, it returns false so default handling still runs.
        requestContactPersonPhone.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) App.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(requestContactPersonPhone.getWindowToken(), 0);
                    return true;
                }
            }
            return false;
        });
    }

    public static View createView(final LayoutInflater inflater, final ViewGroup parent) {
        return inflater.inflate(R.layout.item_new_request_contact_person, parent, false);
    }
}
