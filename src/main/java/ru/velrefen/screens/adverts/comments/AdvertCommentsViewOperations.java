/*
 * Lists the calls the controller makes on the comments screen to show the user, pages of comments,
 * the draft, loading and empty states, attachments and the notification toggle.
 */
package ru.velrefen.screens.adverts.comments;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AdvertComment;
import ru.velrefen.repository.models.user.UserInfo;

interface AdvertCommentsViewOperations extends MVC.ViewOperations {
    void showUserInfo(final UserInfo userInfo);
    void showCommentsLoading();
    /**
     * The controller passes true for both flags only when this is page zero.
     */
    void showCommentsPage(List<AdvertComment> comments, boolean isFirst, boolean isLast);
    void hideCommentsLoading();
    void showEmptyScreen();
    void updateNotificationsEnabled();
    void showAttachment(final String filePath);
    void updateSendIcon(final boolean visible);
    void showAllComments(final List<AdvertComment> comments);
    void showNewComment(final AdvertComment comment, final boolean isEditingMode);
    void setCommentsEnabled(final boolean isEnabled);
}
