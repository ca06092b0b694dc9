/*
 * Empty-state row shown for no services; it only inflates its layout through the self-inflating
 * base.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.R;

public class NoServicesViewHolder extends SelfInflatingViewHolder {

    public NoServicesViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_no_services, inflater, parent);
    }
}
