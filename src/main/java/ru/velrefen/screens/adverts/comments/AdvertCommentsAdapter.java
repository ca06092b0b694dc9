/*
 * Turns the adapter's item list into three row kinds: a CommentHeader item becomes a header row, a
 * Loading item a spinner row, and any other item a comment row. getItemViewType maps each item to
 * a FieldTypes ordinal, and onCreateViewHolder and onBindViewHolder turn that ordinal back into
 * the enum, so the enum order is the view-type contract. The listeners are kept in fields and
 * handed to rows only when they are bound. The position helpers find the first comment-section
 * item and keep at most one Loading item right after it.
 */
package ru.velrefen.screens.adverts.comments;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.adapter_items.CommentHeader;
import ru.velrefen.adapters.adapter_items.Loading;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.AdvertComment;
import ru.velrefen.repository.models.user.User;
import ru.velrefen.repository.models.user.UserInfo;
import ru.velrefen.view_holders.AttachedFileViewHolder;
import ru.velrefen.view_holders.AttachedPhotoViewHolder;
import ru.velrefen.view_holders.LoadingViewHolder;
import ru.velrefen.view_holders.RequestCommentsHeaderViewHolder;

/**
 * Advert comments: a header with the "more" link, a loading row while older comments load right
 * below it, then the comments, oldest first. The current user's own comments get an edit button.
 */
public class AdvertCommentsAdapter extends MainAdapter {

    /**
     * The ordinals serve as RecyclerView view types and are turned back with values()[viewType].
     */
    private enum FieldTypes {
        HEADER,
        LOADING,
        COMMENT,
    }

    /**
     * Given to every comment view holder when it is created; it is read once, in the constructor.
     */
    private final User user;
    private RequestCommentsHeaderViewHolder.MoreListener moreListener;
    private AttachedPhotoViewHolder.OnClickListener onImageClickListener;
    private AttachedFileViewHolder.OnClickListener onFileClickListener;
    private AdvertCommentViewHolder.OnEditCommentClickedListener onEditCommentClickedListener;

    public AdvertCommentsAdapter(final LayoutInflater inflater, final UserInfo userInfo) {
        super(inflater);
        user = userInfo.getUser();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        switch (FieldTypes.values()[viewType]) {
            case HEADER:
                return new RequestCommentsHeaderViewHolder(getInflater(), parent);
            case LOADING:
                return new LoadingViewHolder(getInflater(), parent);
            default:
                // COMMENT and any other type share this branch.
                return new AdvertCommentViewHolder(getInflater(), parent, user);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final Object item = getItems().get(position);
        // The type comes from getItemViewType for the same position, so it matches the holder
        // created for it.
        switch (FieldTypes.values()[getItemViewType(position)]) {
            case HEADER:
                ((RequestCommentsHeaderViewHolder) holder).bind(moreListener);
                break;
            // Listeners are read at bind time, so rows bound before a setter call keep the earlier
            // value, which may be null.
            case COMMENT:
                ((AdvertCommentViewHolder) holder).bind((AdvertComment) item, onEditCommentClickedListener,
                        onFileClickListener, onImageClickListener, null);
                break;
            // Loading rows take no data.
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
        } else {
            return FieldTypes.COMMENT.ordinal();
        }
    }

    /**
     * Where the comments section starts: its header, or its first row once the header is removed;
     * the end of the list when it has none.
     */
    public int getCommentsHeaderPosition() {
        // Scans from the top, so the result is the lowest index of a CommentHeader, Loading or
        // AdvertComment. Example: [X, Y, header, c1] gives 2, and with the header gone, [X, Y, c1]
        // also gives 2.
        for (int i = 0; i < items.size(); i++) {
            final Object item = items.get(i);
            if (item instanceof CommentHeader || item instanceof Loading || item instanceof AdvertComment) {
                return i;
            }
        }
        // With no section item the size is returned, which is an append position.
        return items.size();
    }

    /**
     * Where the loading row goes and older comments are inserted: right below the header.
     */
    public int getCommentsLoadingPosition() {
        final int headerPosition = getCommentsHeaderPosition();
        // Example: a header at 2 in 5 items gives 3. With no section item the header position
        // equals the size, so the loading row is appended.
        return headerPosition < items.size() ? headerPosition + 1 : items.size();
    }

    /**
     * Adds the loading row; false if it is already shown.
     */
    public boolean showCommentsLoading() {
        // Keeps at most one Loading item, and the result tells the caller whether the list
        // changed.
        for (Object item : items) {
            if (item instanceof Loading) {
                return false;
            }
        }
        items.add(getCommentsLoadingPosition(), new Loading());
        return true;
    }

    /**
     * Removes the loading row; false if it was not shown.
     */
    public boolean hideCommentsLoading() {
        // Only the first Loading item is removed; showCommentsLoading keeps it single.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Loading) {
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

    public void setOnEditCommentClickedListener(final AdvertCommentViewHolder.OnEditCommentClickedListener onEditCommentClickedListener) {
        this.onEditCommentClickedListener = onEditCommentClickedListener;
    }
}
