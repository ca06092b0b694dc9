/*
 * Contract the chat controller uses to drive its screen: loading indicator, paged or full comment
 * lists, restoring the draft, enabling comments, the picked-photo strip, opening an attachment,
 * and the send-icon state.
 */
package ru.velrefen.screens.requests.details.chat;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.RequestComment;

interface  RequestChatViewOperations extends MVC.ViewOperations {
    void showCommentsLoading();

    void hideCommentsLoading();

    void showCommentsPage(List<RequestComment> comments, int page, boolean needsScroll);

    void showAllComments(List<RequestComment> comments, boolean needsScroll);

    void showNewComment(RequestComment comment);

    void setCommentsEnabled(boolean isEnabled);

    void showAttachments(List<AttachedFile> photos);

    void showAttachment(String url);

    void updateSendIcon(boolean enable);
}
