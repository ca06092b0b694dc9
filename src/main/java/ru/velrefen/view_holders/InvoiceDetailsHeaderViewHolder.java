/*
 * Static header row for invoice details: it only inflates its layout through the self-inflating
 * base and holds no data.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.R;

public class InvoiceDetailsHeaderViewHolder extends SelfInflatingViewHolder {

    public InvoiceDetailsHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_invoice_details_header, inflater, parent);
    }
}
