/*
 * Defines the calls the chat view makes on its controller: setting the request id, loading the
 * request and its comments, editing the draft text and attachments, sending, and marking the chat
 * as open or closed.
 */
package ru.velrefen.screens.requests.details.chat;

import android.net.Uri;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.RequestComment;

interface RequestChatControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
    void loadPage();

    void setRequestId(long requestId);

    void reloadComments();

    /**
     * withLoadingData shows a loading indicator while the page loads, and scrollToEnd is passed on
     * to the view with the page.
     */
    void loadComments(boolean withLoadingData, boolean scrollToEnd);

    void uploadAttachment(Uri attachmentUri);

    void setNewPhotoPath(String filePath);

    void removeAttachedPhoto(AttachedFile attachedFile);

    void downloadAttachment(AttachedFile attachedFile);

    void setNewRequestCommentText(String comment);

    void sendComment();

    void setChatOpened();

    void setChatClosed();

    void saveAttachmentFile(AttachedFile file);

    AttachedFile getAttachmentFile();

    List<RequestComment> getCachedComments();

    boolean hasMoreComments();

    String getNewPhotoPath();
    List<AttachedFile> getAddedPhotos();
}
