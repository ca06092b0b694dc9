/*
 * Renders one request comment as a tinted chat bubble with the author name, message, time and a
 * horizontal strip of attachments served by the bubble's own AttachmentsAdapter. Layout and tint
 * come from the constructor, so one class serves both sides of the chat. bind reads the comment's
 * link to the previous comment to decide whether to repeat the author, and hands the image and
 * file click listeners on to the attachments adapter.
 */
package ru.velrefen.view_holders;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.adapters.lists.AttachmentsAdapter;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.repository.models.Author;
import ru.velrefen.repository.models.RequestComment;

/**
 * Chat bubble of a request comment: author, text, attachments and time, on a background of the
 * given colour. The author is shown only on the first of consecutive comments by the same person.
 */
public class BubbleCommentViewHolder extends SelfInflatingViewHolder {

    private final View bubble;
    private final TextView authorName;
    private final TextView text;
    private final TextView time;
    private final RecyclerView imagesScroller;
    private final AttachmentsAdapter attachmentsAdapter;

    public BubbleCommentViewHolder(@LayoutRes int layoutRes, @ColorRes int colorRes, LayoutInflater inflater, ViewGroup parent) {
        super(layoutRes, inflater, parent);
        bubble = itemView.findViewById(R.id.bubble);
        authorName = itemView.findViewById(R.id.author_name);
        text = itemView.findViewById(R.id.text);
        time = itemView.findViewById(R.id.time);
        imagesScroller = itemView.findViewById(R.id.images_scroller);

        // The tint is set once per holder rather than on each bind, since the colour is fixed for
        // the holder's lifetime.
        bubble.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(parent.getContext(), colorRes)));
        imagesScroller.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        attachmentsAdapter = new AttachmentsAdapter(inflater, false);
        imagesScroller.setAdapter(attachmentsAdapter);
    }

    public void bind(final RequestComment comment,
                     final AttachedPhotoViewHolder.OnClickListener onImageClickListener,
                     final AttachedFileViewHolder.OnClickListener onFileClickListener) {
        final Author author = comment.getAuthor();
        final RequestComment prev = comment.getPrev();
        // Example: for comments A1 then A2 by the same author, A2 hides the name. A missing author
        // on either side counts as a different author, and a comment with no previous one shows
        // its author whenever it has one.
        final boolean sameAuthorAsPrev = prev != null && author != null && prev.getAuthor() != null
                && prev.getAuthor().getId() == author.getId();
        // The "mine" layout has no author line.
        if (authorName != null) {
            if (author != null && !sameAuthorAsPrev) {
                authorName.setVisibility(View.VISIBLE);
                authorName.setText(author.getName());
            } else {
                authorName.setVisibility(View.GONE);
            }
        }

        text.setVisibility(TextUtils.isEmpty(comment.getMessage()) ? View.GONE : View.VISIBLE);
        text.setText(comment.getMessage());

        // A missing creation date leaves the time blank instead of being formatted.
        time.setText(comment.getCreationDateObject() == null ? "" : DatesHelper.getFormattedTime(comment.getCreationDateObject()));

        if (comment.getFiles() != null && !comment.getFiles().isEmpty()) {
            imagesScroller.setVisibility(View.VISIBLE);
            attachmentsAdapter.setItems(comment.getFiles());
            attachmentsAdapter.notifyDataSetChanged();
        } else {
            // With no files the strip is hidden, but the adapter keeps its last items unseen until
            // a later comment with files replaces them.
            imagesScroller.setVisibility(View.GONE);
        }
        // Listeners are set on every bind, with or without files, so a reused bubble reports to
        // the current caller.
        attachmentsAdapter.setOnImageClickListener(onImageClickListener);
        attachmentsAdapter.setOnFileClickListener(onFileClickListener);
    }
}
