/*
 * Declares paged comment loading for one request, comment creation and attachment upload, all
 * reporting through listeners. uploadAttachment needs the id of an existing comment, such as one
 * delivered to CommentCreationListener, and an Android Uri for the file.
 */
package ru.velrefen.mvc.model_operations;

import android.net.Uri;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.RequestComment;

public interface RequestCommentModelOperations extends MVC.ModelOperations {
    interface CommentsListener{
        void onCommentsLoaded(List<RequestComment> comments, boolean hasNext);
    }

    interface CommentCreationListener{
        void onCommentCreated(RequestComment comment);
    }

    interface OnAttachmentUploadedListener{
        void onAttachmentUploaded();
    }

    void getComments(long requestId, int step, int count, CommentsListener listener, OnErrorListener errorListener);

    void createComment(RequestComment data, CommentCreationListener listener, OnErrorListener errorListener);

    void uploadAttachment(long commentId, Uri uri, OnAttachmentUploadedListener listener, OnErrorListener errorListener);
}
