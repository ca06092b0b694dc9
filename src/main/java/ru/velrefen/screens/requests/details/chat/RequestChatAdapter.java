/*
 * Backs the request chat list with one mixed list of header, loading, date-string and comment
 * items, choosing each row's type from the item's class. getItemViewType turns that class into a
 * FieldTypes ordinal, onCreateViewHolder turns the ordinal back into a holder, and
 * onBindViewHolder casts the same item again to feed the holder. The position helpers and the
 * show/hide loading pair edit the shared items list directly. The three listeners are stored by
 * setters and handed to holders only when a row binds.
 */
package ru.velrefen.screens.requests.details.chat;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.adapter_items.CommentHeader;
import ru.velrefen.adapters.adapter_items.Loading;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.RequestComment;
import ru.velrefen.view_holders.AttachedFileViewHolder;
import ru.velrefen.view_holders.AttachedPhotoViewHolder;
import ru.velrefen.view_holders.BubbleCommentViewHolder;
import ru.velrefen.view_holders.LoadingViewHolder;
import ru.velrefen.view_holders.MyBubbleCommentViewHolder;
import ru.velrefen.view_holders.RequestCommentsHeaderViewHolder;
import ru.velrefen.view_holders.RequestCommentsDateViewHolder;
import ru.velrefen.view_holders.SomeonesBubbleCommentViewHolder;

/**
 * Request chat: a header with the "more" link, a loading row while older comments load right
 * below it, then the comments, oldest first, with a date row (a String) before each new day.
 * The tenant's own comments are drawn as "mine", the others' as "someone's".
 */
public class RequestChatAdapter extends MainAdapter {

    /**
     * The ordinals serve as RecyclerView view types, so getItemViewType and onCreateViewHolder
     * both depend on this same order.
     */
    private enum FieldTypes {
        HEADER,
        LOADING,
        DATE,
        MY_COMMENT,
        SOMEONES_COMMENT,
    }

    /**
     * Listeners are passed at bind time, so one set after rows are bound reaches only rows bound
     * afterwards.
     */
    private RequestCommentsHeaderViewHolder.MoreListener moreListener;
    private AttachedPhotoViewHolder.OnClickListener onImageClickListener;
    private AttachedFileViewHolder.OnClickListener onFileClickListener;

    public RequestChatAdapter(final LayoutInflater inflater) {
        super(inflater);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // viewType comes from getItemViewType as an ordinal; an int outside the enum would throw
        // ArrayIndexOutOfBoundsException.
        switch (FieldTypes.values()[viewType]) {
            case HEADER:
                return new RequestCommentsHeaderViewHolder(getInflater(), parent);
            case LOADING:
                return new LoadingViewHolder(getInflater(), parent);
            case DATE:
                return new RequestCommentsDateViewHolder(getInflater(), parent);
            case MY_COMMENT:
                return new MyBubbleCommentViewHolder(getInflater(), parent);
            // SOMEONES_COMMENT ends up here.
            default:
                return new SomeonesBubbleCommentViewHolder(getInflater(), parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final Object item = getItems().get(position);
        switch (FieldTypes.values()[getItemViewType(position)]) {
            case HEADER:
                ((RequestCommentsHeaderViewHolder) holder).bind(moreListener);
                break;
            case DATE:
                ((RequestCommentsDateViewHolder) holder).bind((String) item);
                break;
            case MY_COMMENT:
            // Both comment types are cast to BubbleCommentViewHolder, so each holder built for
            // them has to be one.
            case SOMEONES_COMMENT:
                ((BubbleCommentViewHolder) holder).bind((RequestComment) item, onImageClickListener, onFileClickListener);
                break;
            // The loading row needs no data, so LOADING falls through to here.
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        final Object item = getItems().get(position);
        if (item instanceof CommentHeader) {
            return FieldTypes.HEADER.ordinal();
        } else if (item instanceof Loading) {
            return FieldTypes.LOADING.ordinal();
        } else if (item instanceof String) {
            return FieldTypes.DATE.ordinal();
        } else {
            // Anything not matched above is taken as a RequestComment; any other class would throw
            // ClassCastException here.
            final RequestComment comment = (RequestComment) item;
            // A null author counts as someone's comment; only a tenant author is drawn as mine.
            return comment.getAuthor() != null && comment.getAuthor().isTenant()
                    ? FieldTypes.MY_COMMENT.ordinal() : FieldTypes.SOMEONES_COMMENT.ordinal();
        }
    }

    /**
     * Where the comments section starts: its header, or its first row once the header is removed;
     * the end of the list when it has none.
     */
    public int getCommentsHeaderPosition() {
        // Returns the index of the first item of any chat type, so items of other classes before
        // it are skipped: [other, header, date] gives 1, and an empty list gives 0.
        for (int i = 0; i < items.size(); i++) {
            final Object item = items.get(i);
            if (item instanceof CommentHeader || item instanceof Loading || item instanceof String
                    || item instanceof RequestComment) {
                return i;
            }
        }
        return items.size();
    }

    /**
     * Where the loading row goes and older comments are inserted: right below the header.
     */
    public int getCommentsLoadingPosition() {
        final int headerPosition = getCommentsHeaderPosition();
        // With a header at 1 in a list of 4, the loading row goes to 2; with no chat item at all,
        // it goes to the end.
        return headerPosition < items.size() ? headerPosition + 1 : items.size();
    }

    /**
     * Adds the loading row; false if it is already shown.
     */
    public boolean showCommentsLoading() {
        // The whole list is checked so that at most one loading row is kept.
        for (Object item : items) {
            if (item instanceof Loading) {
                return false;
            }
        }
        // Only the list changes; the RecyclerView is not notified here, so the caller has to do
        // that when true comes back.
        items.add(getCommentsLoadingPosition(), new Loading());
        return true;
    }

    /**
     * Removes the loading row; false if it was not shown.
     */
    public boolean hideCommentsLoading() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Loading) {
                // Only the first loading row is removed; showCommentsLoading never adds a second
                // one.
                items.remove(i);
                return true;
            }
        }
        return false;
    }

    public void setMoreListener(final RequestCommentsHeaderViewHolder.MoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setOnImageClickListener(final AttachedPhotoViewHolder.OnClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void setOnFileClickListener(final AttachedFileViewHolder.OnClickListener onFileClickListener) {
        this.onFileClickListener = onFileClickListener;
    }
}
