/*
 * A fixed row inflated from item_required_text through SelfInflatingViewHolder; it has no bind, so
 * all of its content comes from the layout.
 */
package ru.velrefen.screens.requests.new_request.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.R;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

class RequiredMessageViewHolder extends SelfInflatingViewHolder {

    RequiredMessageViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_required_text, inflater, parent);
    }
}
