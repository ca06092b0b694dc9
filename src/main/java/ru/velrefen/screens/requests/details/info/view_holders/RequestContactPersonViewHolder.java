/*
 * Shows a request's contact person. The constructor inflates the row and finds the name view and a
 * MaskedEditText for the phone, and bind copies both values from the Request.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import ru.velrefen.R;
import ru.velrefen.repository.models.Request;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

class RequestContactPersonViewHolder extends SelfInflatingViewHolder {
    private TextView contactPersonName;
    private MaskedEditText contactPersonPhone;

    RequestContactPersonViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_request_contact_person, inflater, parent);
        contactPersonName = itemView.findViewById(R.id.contact_person_name);
        contactPersonPhone = itemView.findViewById(R.id.contact_person_phone);
    }

    public void bind(Request request) {
        contactPersonName.setText(request.getContactPersonName());
        // The phone is set on a MaskedEditText rather than a plain TextView, so how it appears
        // follows that widget's mask.
        contactPersonPhone.setText(request.getContactPersonPhone());
    }
}
