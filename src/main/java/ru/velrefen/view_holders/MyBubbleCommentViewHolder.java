/*
 * Chat bubble for the user's own comments: it passes its own layout and background color resource
 * to the shared bubble base.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.R;

public class MyBubbleCommentViewHolder extends BubbleCommentViewHolder {

    public MyBubbleCommentViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_my_bubble_comment, R.color.bkg_main_chat_mine, inflater, parent);
    }
}
