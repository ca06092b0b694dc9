/*
 * Drives the comments screen for one advert: it loads the user and the advert, pages through the
 * advert's comments, and creates, edits and deletes comments with attachments. onTakeView fetches
 * the user and setAdvertId fetches the advert, and each callback calls reloadComments. The load
 * only goes ahead once both have arrived, so whichever arrives second starts it. Pages accumulate
 * in the comments cache. newComment is the draft shared by the create and edit paths, and a
 * non-null editingComment marks edit mode. Server work goes through the model objects, and results
 * reach the view only while it is attached.
 */
package ru.velrefen.screens.adverts.comments;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.AdvertModelOperations;
import ru.velrefen.mvc.model_operations.FileModelOperations;
import ru.velrefen.mvc.model_operations.PropertiesModelOperations;
import ru.velrefen.mvc.models.AdvertModel;
import ru.velrefen.mvc.models.FileModel;
import ru.velrefen.mvc.models.PropertiesModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AddCommentData;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertComment;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.EditCommentData;
import ru.velrefen.repository.models.Properties;

class AdvertCommentsController<V extends AdvertCommentsViewOperations> extends MainController<V> implements AdvertCommentsControllerOperations<V> {
    /**
     * Page indexes start at zero, and each request asks for ten comments.
     */
    private static final int FIRST_PAGE = 0;
    private static final int PAGE_SIZE = 10;

    /**
     * DISABLED is used when the properties turn comment notifications off for the client;
     * otherwise ON or OFF follows the advert's own flag.
     */
    private NotificationState notificationsState = NotificationState.DISABLED;

    /**
     * Stays null until setAdvertId's callback runs; loadComments and setNotificationsEnabled do
     * nothing while it is null.
     */
    private Advert cachedAdvert;
    /**
     * Stays null until the first non-empty page arrives, then holds every page loaded since the
     * last reload.
     */
    private List<AdvertComment> comments;
    /**
     * Set while a page request is in flight, so a second loadComments call returns without
     * requesting.
     */
    private boolean commentsLoading;
    private boolean hasMoreComments;
    /**
     * Index of the next page to request; it advances only after a page with at least one comment.
     */
    private int currentCommentsPage = FIRST_PAGE;
    /**
     * Generation number for page requests: a callback whose captured value no longer matches is
     * ignored, e.g. a reply captured at 3 arriving after a reload raised it to 4.
     */
    private int commentsRequest;
    private final AdvertModelOperations advertModel = new AdvertModel();
    private final FileModelOperations fileModel = new FileModel();
    private final PropertiesModelOperations propertiesModel = new PropertiesModel();

    /**
     * In edit mode this is the same object as editingComment; otherwise it is a fresh draft.
     */
    private AdvertComment newComment = new AdvertComment();
    /** The view's comment list exists only once the user is shown (its adapter needs the user). */
    private boolean userShown;
    private AdvertComment editingComment;

    @Override
    public void onTakeView(final V view, final boolean restored) {
        super.onTakeView(view, restored);
        // A newly taken view has no comment list yet, so loading waits for the user to be shown
        // again.
        userShown = false;
        propertiesModel.getFileParams(fileParams -> {}, error -> {});
        new UserModel().getUserInfo(userInfo -> {
            if (isViewAttached()) {
                getView().showUserInfo(userInfo);
                getView().updateSendIcon(isCommentValid());
                userShown = true;
                reloadComments();
            }
        }, error -> {
            if (isViewAttached()) {
                getView().showIconMessage(error.getMessage());
            }
        });
    }

    @Override
    public void setAdvertId(final long advertId) {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }
        advertModel.getAdvert(advertId, advert -> {
            this.cachedAdvert = advert;
            final Properties properties = LocalRepository.getInstance().getProperties();
            // Missing properties are treated the same as the client-side switch being off.
            if (properties != null && properties.isNewsCommentNotificationClientEnable()) {
                updateNotificationState();
            } else {
                notificationsState = NotificationState.DISABLED;
            }
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().updateNotificationsEnabled();
                getView().setCommentsEnabled(advert.isCommentsAvailable());
            }
            // Loads the comments if the user is already shown; otherwise showing the user does.
            reloadComments();
        }, error -> showLoadingError(error.getMessage()));
    }

    @Override
    public void reloadComments() {
        // Restarting from page zero and clearing the loading flag lets a new request start even
        // while an older one is pending; bumping the generation makes that older reply be dropped.
        currentCommentsPage = FIRST_PAGE;
        commentsLoading = false;
        commentsRequest++;
        loadComments(true);
    }

    @Override
    public void loadComments(final boolean isFirst) {
        // Comments cannot be requested before setAdvertId has delivered the advert and the user is
        // shown.
        if (cachedAdvert == null || !userShown) {
            return;
        }
        // A call made while a request is pending is silently ignored.
        if (!commentsLoading) {
            if (isFirst && isViewAttached()) {
                getView().showCommentsLoading();
            }
            commentsLoading = true;
            // Captured so the callbacks below can tell whether a reload happened after this
            // request was sent.
            final int request = commentsRequest;
            advertModel.getComments(cachedAdvert.getId(), currentCommentsPage, PAGE_SIZE, (allComments, hasMore) -> {
                if (request != commentsRequest) {
                    return;
                }
                commentsLoading = false;
                if (allComments != null && !allComments.isEmpty()) {
                    hasMoreComments = hasMore;
                    if (comments == null) {
                        comments = new ArrayList<>();
                    }
                    // A first-page reply replaces the cache instead of adding to it.
                    if (currentCommentsPage == AdvertCommentsController.FIRST_PAGE) {
                        comments.clear();
                    }
                    // reverse the page and prepend it to the cached comments
                    final List<AdvertComment> newComments = new ArrayList<>();
                    // The page's order is reversed before it goes in front of the cached list,
                    // e.g. a page [a, b, c] becomes [c, b, a] ahead of the pages loaded earlier.
                    for (int i = allComments.size() - 1; i >= 0; i--) {
                        newComments.add(allComments.get(i));
                    }
                    comments.addAll(0, newComments);
                    if (isViewAttached()) {
                        if (isFirst) {
                            getView().hideCommentsLoading();
                        }
                        // The same first-page flag is passed for both view arguments.
                        getView().showCommentsPage(newComments, currentCommentsPage == AdvertCommentsController.FIRST_PAGE, currentCommentsPage == AdvertCommentsController.FIRST_PAGE);
                    }
                    currentCommentsPage++;
                } else {
                    // An empty page ends paging; on page zero it also empties the cache and shows
                    // the empty screen.
                    hasMoreComments = false;
                    if (currentCommentsPage == AdvertCommentsController.FIRST_PAGE && comments != null) {
                        comments.clear();
                    }
                    if (isViewAttached()) {
                        getView().hideCommentsLoading();
                        if (currentCommentsPage == AdvertCommentsController.FIRST_PAGE) {
                            getView().showEmptyScreen();
                        }
                    }
                }
            }, error -> {
                // A stale failure is ignored as well, so it cannot clear the loading flag of a
                // newer request.
                if (request != commentsRequest) {
                    return;
                }
                commentsLoading = false;
                showLoadingError(error.getMessage());
            });
        }
    }

    @Override
    public void sendComment() {
        // Either part being present is enough to send.
        final boolean isTextPresent = !TextUtils.isEmpty(newComment.getText());
        final boolean isAttachmentPresent = newComment.getAttachments() != null && !newComment.getAttachments().isEmpty();
        if (isTextPresent || isAttachmentPresent) {
            createComment();
        }
    }

    @Override
    public void applyComment() {
        final boolean isTextPresent = !TextUtils.isEmpty(newComment.getText());
        final boolean isAttachmentPresent = newComment.getAttachments() != null && !newComment.getAttachments().isEmpty();
        if (isTextPresent || isAttachmentPresent) {
            updateComment();
        }
    }

    /**
     * Relies on cachedAdvert being set, which setAdvertId does.
     */
    private void createComment() {
        if (isViewAttached()) {
            getView().hideKeyboard();
            getView().showLoadingDialog();
        }
        final AddCommentData commentData = new AddCommentData(cachedAdvert.getId());
        commentData.setText(newComment.getText());
        advertModel.addComment(newComment.getAttachments(), commentData, this::onCommentLoaded, error -> showLoadingError(error.getMessage()));
    }

    /**
     * Sends the edited text, the new local files to upload and the ids of server attachments to
     * keep.
     */
    private void updateComment() {
        if (isViewAttached()) {
            getView().hideKeyboard();
            getView().showLoadingDialog();
        }
        final EditCommentData commentData = new EditCommentData();
        commentData.setText(newComment.getText());
        List<AttachedFile> filesToAdd = new ArrayList<>();
        List<Long> idsToUpdate = new ArrayList<>();
        // Attachments with a local URI path are new uploads; the rest (from the server, no URI)
        // are kept by id only. This assumes getAttachments() is non-null.
        for (AttachedFile file : newComment.getAttachments()) {
            if (file.getUri() != null && !TextUtils.isEmpty(file.getUri().getPath())) {
                filesToAdd.add(file);
            } else {
                idsToUpdate.add(file.getId());
            }
        }
        // Server attachments the user removed from the draft are absent from this id list.
        commentData.setFileIds(idsToUpdate);
        advertModel.editComment(newComment.getId(), filesToAdd, commentData, this::onCommentLoaded, error -> showLoadingError(error.getMessage()));
    }

    /**
     * Called after a successful add or edit: it leaves edit mode with a fresh draft and reloads
     * from page zero so the result appears in the list.
     */
    private void onCommentLoaded(final AdvertComment comment) {
        setEditingCommentId(-1L);
        if (isViewAttached()) {
            getView().hideLoadingDialog();
        }
        reloadComments();
    }

    @Override
    public NotificationState getNotificationsState() {
        return notificationsState;
    }

    /**
     * Does nothing until the advert has loaded; on success the local advert flag is updated and
     * the state becomes ON or OFF, whatever the properties flag seen in setAdvertId was.
     */
    @Override
    public void setNotificationsEnabled(final boolean isEnabled) {
        if (cachedAdvert != null) {
            if (isViewAttached()) {
                getView().showLoadingDialog();
            }
            advertModel.advertToggleNotifications(cachedAdvert.getId(), isEnabled,
                    () -> {
                        cachedAdvert.setNotificationsEnable(isEnabled);
                        updateNotificationState();
                        if (isViewAttached()) {
                            getView().hideLoadingDialog();
                            getView().updateNotificationsEnabled();
                        }
                    }, error -> showLoadingError(error.getMessage()));
        }
    }

    @Override
    public List<AttachedFile> getAddedPhotos() {
        return newComment.getAttachments();
    }

    @Override
    public void downloadAttachment(final AttachedFile photo) {
        getView().showLoadingDialog();
        fileModel.downloadFile(photo.getUrl(), photo.getName(), filePath -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().showAttachment(filePath);
            }
        }, error -> showLoadingError(error.getMessage()));
    }

    @Override
    public void removeAttachedPhoto(final AttachedFile photo) {
        // The attachment is removed by list equality, then the draft and the send icon are
        // redrawn.
        if (newComment.getAttachments() != null) {
            newComment.getAttachments().remove(photo);
            if (isViewAttached()) {
                getView().showNewComment(newComment, editingComment != null);
                getView().updateSendIcon(isCommentValid());
            }
        }
    }

    @Override
    public void onDeleteClicked(final long commentId) {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }
        // On success the matching cached comment is only flagged as removed, with its reason
        // cleared, and the whole cached list is redrawn.
        advertModel.deleteAdvertComment(commentId, isRemoved -> {
            for (AdvertComment comment : comments) {
                if (comment.getId() == commentId) {
                    comment.setRemoved(true);
                    comment.setRemoveReason(null);
                    break;
                }
            }
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                if (comments == null || comments.isEmpty()) {
                    getView().showEmptyScreen();
                } else {
                    getView().showAllComments(comments);
                }
            }
        }, error -> showLoadingError(error.getMessage()));
    }

    @Override
    public boolean isEditingMode() {
        return editingComment != null;
    }

    /**
     * Any id above -1 enters edit mode if the id is in the cache, using a copy so the cached
     * comment is untouched until the server replies. An unknown id leaves the state as it was. An
     * id of -1 or lower leaves edit mode with an empty draft.
     */
    @Override
    public void setEditingCommentId(final long commentId) {
        if (-1L < commentId) {
            final AdvertComment source = getEditingCommentSource(commentId);
            if (source != null) {
                editingComment = new AdvertComment(source);
                newComment = editingComment;
            }
        } else {
            editingComment = null;
            newComment = new AdvertComment();
            if (isViewAttached()) {
                // Leaving edit mode re-applies the advert's comments-available flag to the input.
                getView().setCommentsEnabled(cachedAdvert.isCommentsAvailable());
            }
        }
        if (isViewAttached()) {
            getView().showNewComment(newComment, editingComment != null);
        }
    }

    @Override
    public void setChatOpened() {
        // Records in the shared repository that this chat screen is open.
        LocalRepository.getInstance().setIsChatOpened(true);
    }

    @Override
    public void setChatClosed() {
        LocalRepository.getInstance().setIsChatOpened(false);
    }

    @Override
    public void setNewRequestCommentText(final String commentText) {
        newComment.setText(commentText);
        if (isViewAttached()) {
            getView().updateSendIcon(isCommentValid());
        }
    }

    @Override
    public void uploadAttachment(final Uri attachmentUri) {
        final AttachedFile file = new AttachedFile();
        file.setUri(attachmentUri);
        newComment.addAttachment(file);
        if (isViewAttached()) {
            getView().updateSendIcon(isCommentValid());
        }
    }

    @Override
    public List<AdvertComment> getCachedComments() {
        return comments;
    }

    @Override
    public boolean canLoadMoreComments() {
        // False before the first non-empty page, or after the server reports no more pages or
        // returns an empty one.
        return comments != null && comments.size() > 0 && hasMoreComments;
    }

    /**
     * ON only when the advert is loaded and its notification flag is set; otherwise OFF.
     */
    private void updateNotificationState() {
        if (cachedAdvert != null && cachedAdvert.isNotificationsEnable()) {
            notificationsState = NotificationState.ON;
        } else {
            notificationsState = NotificationState.OFF;
        }
    }

    /**
     * Hides both loading indicators so neither stays on screen after any failed request.
     */
    private void showLoadingError(final String errorMessage) {
        if (isViewAttached()) {
            getView().hideLoadingDialog();
            getView().hideCommentsLoading();
            getView().showIconMessage(errorMessage);
        }
    }

    /**
     * Linear search of the cache by id, returning null when no comment matches.
     */
    private AdvertComment getEditingCommentSource(final long id) {
        for (AdvertComment comment : comments) {
            if (comment.getId() == id) {
                return comment;
            }
        }
        return null;
    }

    /**
     * State the view reads through getNotificationsState after updateNotificationsEnabled.
     */
    public enum NotificationState {
        ON, OFF, DISABLED
    }

    /**
     * Valid when there is any attachment or the trimmed text is non-empty, e.g. "  " with no
     * photos is invalid.
     */
    private boolean isCommentValid() {
        final String commentText = newComment.getText();
        final List<AttachedFile> photos = newComment.getAttachments();
        return (photos != null && !photos.isEmpty()) || (commentText != null && !TextUtils.isEmpty(commentText.trim()));
    }
}
