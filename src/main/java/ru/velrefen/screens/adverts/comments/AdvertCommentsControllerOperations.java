/*
 * Lists the calls the comments screen makes on its controller: loading and paging comments,
 * composing, sending, editing and deleting them, managing attachments and notifications, and
 * marking the chat as open or closed.
 */
package ru.velrefen.screens.adverts.comments;

import android.net.Uri;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AdvertComment;
import ru.velrefen.repository.models.AttachedFile;

interface AdvertCommentsControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
    void setAdvertId(final long advertId);
    void reloadComments();
    /**
     * True for a load that shows the full loading indicator; false for loading the next page.
     */
    void loadComments(boolean isFirst);
    void sendComment();
    void applyComment();
    AdvertCommentsController.NotificationState getNotificationsState();
    void setNotificationsEnabled(final boolean isEnabled);
    List<AttachedFile> getAddedPhotos();
    void downloadAttachment(final AttachedFile photo);
    void removeAttachedPhoto(final AttachedFile photo);
    void onDeleteClicked(final long commentId);
    boolean isEditingMode();
    /**
     * A value of -1 leaves edit mode and resets the draft.
     */
    void setEditingCommentId(final long commentId);
    void setChatOpened();
    void setChatClosed();
    void setNewRequestCommentText(final String commentText);
    void uploadAttachment(final Uri attachmentUri);
    List<AdvertComment> getCachedComments();
    boolean canLoadMoreComments();
}
