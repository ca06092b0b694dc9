/*
 * Placeholder row shown while loading: it inflates its layout through the self-inflating base and
 * has no binding.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.R;

public class LoadingViewHolder extends SelfInflatingViewHolder {

    public LoadingViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_loading, inflater, parent);
    }

}
