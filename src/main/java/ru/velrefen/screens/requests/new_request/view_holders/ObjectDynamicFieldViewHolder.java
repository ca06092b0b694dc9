/*
 * A package-private common supertype for the checkbox, date, select and text field holders; it
 * adds nothing beyond RecyclerView.ViewHolder.
 */
package ru.velrefen.screens.requests.new_request.view_holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class ObjectDynamicFieldViewHolder extends RecyclerView.ViewHolder {

    ObjectDynamicFieldViewHolder(final View itemView) {
        super(itemView);
    }
}
