/*
 * Base for holders that inflate their own item view from a layout resource, with a second
 * constructor that takes an already built view.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public class SelfInflatingViewHolder extends RecyclerView.ViewHolder {
    public SelfInflatingViewHolder(@LayoutRes int layoutResId, LayoutInflater inflater, ViewGroup parent) {
        super(createView(layoutResId, inflater, parent));
    }

    public SelfInflatingViewHolder(View itemView) {
        super(itemView);
    }

    public static View createView(@LayoutRes int layoutResId, LayoutInflater inflater, ViewGroup parent) {
        // Inflating with attachToRoot false uses parent only for layout params and leaves adding
        // the view to RecyclerView.
        return inflater.inflate(layoutResId, parent, false);
    }
}
