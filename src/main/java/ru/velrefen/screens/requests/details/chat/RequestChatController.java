/*
 * Runs the chat screen for one request: fetching the request, paging its comments in, building a
 * draft comment with attachments and sending it. A request id must be set through setRequestId
 * before loadPage, because getRequestInfo does nothing while the id is -1. Once the request
 * arrives, it either redisplays comments already held here or loads the first page. Each comment
 * page is reversed, put in front of the held list and linked to its neighbours. Sending creates
 * the comment, uploads the draft's attachments one at a time and then resets the draft and reloads
 * from the first page.
 */
package ru.velrefen.screens.requests.details.chat;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.FileModelOperations;
import ru.velrefen.mvc.model_operations.RequestCommentModelOperations;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.mvc.models.FileModel;
import ru.velrefen.mvc.models.NotificationsModel;
import ru.velrefen.mvc.models.RequestCommentModel;
import ru.velrefen.mvc.models.RequestModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.RequestComment;

class RequestChatController<V extends RequestChatViewOperations> extends MainController<V> implements RequestChatControllerOperations<V> {
    private static final int COMMENTS_ON_PAGE = 10;
    /**
     * -1 means no request id has been set yet.
     */
    private long cachedRequestId = -1;
    private Request cachedRequest;
    private List<RequestComment> comments;
    private String newPhotoPath;
    private final List<AttachedFile> attachments = new ArrayList<>();
    private AttachedFile attachedFile = null;

    private final RequestCommentModelOperations requestCommentModel;
    private final RequestModelOperations requestModel;
    private final FileModelOperations fileModel;
    private RequestComment newComment;

    private boolean commentsLoading;
    /**
     * Raised on every loadComments call; each callback compares it with the number it captured and
     * ignores itself when a newer call has started.
     */
    private int commentsRequestNo;
    static final int FIRST_PAGE = 0;
    /**
     * Index of the next page to fetch; it advances only after a successful load.
     */
    private int currentCommentsPage = FIRST_PAGE;
    private boolean hasMoreComments;

    RequestChatController() {
        requestCommentModel = new RequestCommentModel();
        requestModel = new RequestModel();
        fileModel = new FileModel();
        new NotificationsModel();

        newComment = new RequestComment();
    }

    @Override
    public void onTakeView(final V view, final boolean restored) {
        super.onTakeView(view, restored);

        // The send icon is reset to disabled on each view attach, whatever the draft holds.
        if (isViewAttached())
            getView().updateSendIcon(false);
    }

    @Override
    public void loadPage() {
        // Request info is fetched once; later calls do nothing while the request stays cached.
        if (cachedRequest == null)
            getRequestInfo();
    }

    @Override
    public void reloadComments() {
        // Going back to the first page lets this call pass the overlap guard, and the success
        // callback will then clear the held list.
        currentCommentsPage = FIRST_PAGE;
        loadComments(true, true);
    }

    @Override
    public void loadComments(final boolean withLoadingData, final boolean scrollToEnd) {
        // Guards against overlapping requests; a second call while one is in flight is dropped,
        // not queued, unless it restarts from the first page, which supersedes the older request.
        if (commentsLoading && currentCommentsPage != FIRST_PAGE)
            return;

        if (withLoadingData && isViewAttached())
            getView().showCommentsLoading();

        commentsLoading = true;
        // The page is captured so the callback works on the page it asked for, even if
        // currentCommentsPage changes meanwhile.
        final int page = currentCommentsPage;
        final int requestNo = ++commentsRequestNo;
        requestCommentModel.getComments(cachedRequestId, page, COMMENTS_ON_PAGE, (requestComments, moreComments) -> {
            if (requestNo != commentsRequestNo)
                return;
            commentsLoading = false;
            hasMoreComments = moreComments;

            if (comments == null)
                comments = new ArrayList<>();

            if (page == FIRST_PAGE)
                comments.clear();

            // The page is reversed and then placed before the comments already held, so each older
            // page ends up above the newer ones.
            List<RequestComment> pageComments = new ArrayList<>();
            for (int i = requestComments.size() - 1; i >= 0; i--)
                pageComments.add(requestComments.get(i));

            comments.addAll(0, pageComments);

            // Only the new items and the first previously held item need relinking. For example,
            // with 10 new items in front of 20 old ones, i runs 0..10, so the old head at index 10
            // gets its prev link to new item 9.
            for (int i = 0; i < pageComments.size() + 1 && i < comments.size(); i++) {
                if (i < comments.size() - 1)
                    comments.get(i).setNext(comments.get(i + 1));
                if (i > 0)
                    comments.get(i).setPrev(comments.get(i - 1));
            }

            if (isViewAttached()) {
                if (withLoadingData)
                    getView().hideCommentsLoading();

                getView().showCommentsPage(pageComments, page, scrollToEnd);
            }

            // On failure this line is not reached, so the next call retries the same page.
            currentCommentsPage = page + 1;
        }, exception -> {
            if (requestNo != commentsRequestNo)
                return;
            commentsLoading = false;

            if (isViewAttached()) {
                if (withLoadingData)
                    getView().hideCommentsLoading();

                getView().showIconMessage(exception.getMessage());
            }
        });
    }

    @Override
    public void setChatOpened() {
        LocalRepository.getInstance().setIsChatOpened(true);
    }

    @Override
    public void setChatClosed() {
        LocalRepository.getInstance().setIsChatOpened(false);
    }

    @Override
    public void saveAttachmentFile(AttachedFile file) {
        this.attachedFile = file;
    }

    @Override
    public AttachedFile getAttachmentFile() {
        return this.attachedFile;
    }

    @Override
    public List<AttachedFile> getAddedPhotos() {
        return this.attachments;
    }

    @Override
    public void removeAttachedPhoto(final AttachedFile attachedFile) {
        if (attachments != null) {
            attachments.remove(attachedFile);

            if (isViewAttached()) {
                getView().showAttachments(attachments);
                // Removing the last attachment can make a draft with blank text invalid, so the
                // icon is checked again.
                getView().updateSendIcon(isNewCommentValid());
            }
        }
    }

    @Override
    public void downloadAttachment(final AttachedFile file) {
        getView().showLoadingDialog();
        fileModel.downloadFile(file.getUrl(), file.getName(), filePath -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().showAttachment(filePath);
            }
        }, exception -> showLoadingError(exception.getMessage()));
    }

    @Override
    public void setRequestId(final long requestId) {
        cachedRequestId = requestId;
    }

    @Override
    public void sendComment() {
        if (isNewCommentValid()) {

            AnalyticsHelper.sendEvent("\u041a\u0430\u0442\u0430\u043b\u043e\u0433 \u0443\u0441\u043b\u0443\u0433",
                    "ticket: \u041e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u043e \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u0432 \u0447\u0430\u0442\u0435 \u0437\u0430\u044f\u0432\u043a\u0438",
                    String.valueOf(newComment.getTicketId()));
            // The draft is tied to the current request just before it is created.
            newComment.setTicketId(cachedRequestId);
            getView().hideKeyboard();
            getView().showLoadingDialog(App.getContext().getString(R.string.comment_sending));
            // On success the created comment is passed on, and its id is used to upload the
            // attachments.
            requestCommentModel.createComment(newComment, this::onCommentSent, exception -> {
                if (isViewAttached()) {
                    getView().hideLoadingDialog();
                    getView().showIconMessage(exception.getMessage());
                }
            });
        }
    }

    @Override
    public void uploadAttachment(final Uri attachmentUri) {
        AttachedFile file = new AttachedFile();
        file.setUri(attachmentUri);
        // Only the Uri is recorded here; the upload happens after the comment itself is created.
        attachments.add(file);

        if (isViewAttached())
            getView().updateSendIcon(isNewCommentValid());
    }

    @Override
    public void setNewRequestCommentText(final String text) {
        newComment.setMessage(text);
        getView().updateSendIcon(isNewCommentValid());
    }

    @Override
    public void setNewPhotoPath(final String newPhotoPath) {
        this.newPhotoPath = newPhotoPath;
    }

    @Override
    public String getNewPhotoPath() {
        return newPhotoPath;
    }

    @Override
    public List<RequestComment> getCachedComments() {
        return comments;
    }

    @Override
    public boolean hasMoreComments() {
        return hasMoreComments;
    }

    private void getRequestInfo() {
        if (cachedRequestId != -1)
            requestModel.getRequestInfo(cachedRequestId, request -> {
                cachedRequest = request;
                boolean commentsEnabled = request.getAbleClientChat();
                if (isViewAttached())
                    getView().setCommentsEnabled(commentsEnabled);
                // A non-null list means comments were loaded earlier in this controller, so they
                // are shown again without a new fetch.
                if (comments != null) {
                    if (isViewAttached()) {
                        getView().showNewComment(newComment);
                        getView().showAllComments(comments, false);
                    }
                } else
                    loadComments(true, false);
            }, exception -> {
                if (isViewAttached())
                    getView().showIconMessage(exception.getMessage());
            });
    }

    private void onCommentSent(final RequestComment oldComment) {
        if (attachments.isEmpty())
            resetComment();
        else
            uploadAttachments(oldComment.getId());
    }

    /**
     * Uploads recurse one by one: each success removes the head and calls again, and an empty list
     * resets the draft. For example, three attachments give three sequential uploads and then a
     * reset. A failure stops the chain, leaving the remaining attachments and the draft in place.
     */
    private void uploadAttachments(final long commentId) {
        if (!attachments.isEmpty())
            requestCommentModel.uploadAttachment(commentId, attachments.get(0).getUri(), () -> {
                attachments.remove(attachments.get(0));
                uploadAttachments(commentId);
            }, exception -> showLoadingError(exception.getMessage()));
        else
            resetComment();
    }

    private void resetComment() {
        newComment = new RequestComment();
        attachments.clear();
        if (isViewAttached()) {
            getView().hideLoadingDialog();
            getView().showNewComment(newComment);
            getView().showAttachments(attachments);
            getView().updateSendIcon(isNewCommentValid());
            // The list is reloaded from the first page so the sent comment appears; the loading
            // indicator shows only when no comments are held yet.
            currentCommentsPage = FIRST_PAGE;
            loadComments(comments == null || comments.size() == 0, true);
        }
    }

    private void showLoadingError(final String errorText) {
        if (isViewAttached()) {
            getView().hideLoadingDialog();
            getView().showIconMessage(errorText);
        }
    }

    private boolean isNewCommentValid() {
        String comment = newComment.getMessage();
        // Valid when there is any attachment or a message that is non-blank after trimming; for
        // example, "  " with no attachments is invalid.
        return !attachments.isEmpty() || comment != null && !TextUtils.isEmpty(comment.trim());
    }
}
