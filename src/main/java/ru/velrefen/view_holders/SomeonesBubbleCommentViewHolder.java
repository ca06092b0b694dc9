/*
 * Comment bubble holder that passes the base class its own layout and the others' chat background
 * color resource.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.R;

public class SomeonesBubbleCommentViewHolder extends BubbleCommentViewHolder {
    public SomeonesBubbleCommentViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_someones_bubble_comment, R.color.bkg_main_chat_others, inflater, parent);
    }
}
