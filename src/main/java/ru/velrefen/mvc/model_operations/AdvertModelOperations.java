/*
 * Model contract for adverts, their categories and their comments. List calls take page and
 * pageSize and return a hasMore flag that tells the caller whether to request the next page.
 * Single-item calls return the loaded object, and comment changes return the affected comment or
 * its id so a caller can update its list without reloading.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AddCommentData;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertCategory;
import ru.velrefen.repository.models.AdvertComment;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.EditCommentData;

public interface AdvertModelOperations extends MVC.ModelOperations {
    /**
     * categoryId is a boxed Long, so callers can pass null here, unlike the primitive id that
     * getCategory takes.
     */
    void getNews(Long categoryId, int page, int pageSize, ActualAdvertsListener onSuccessListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    void getCategories(CategoriesListener onCategoriesLoadedListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    void getCategory(long categoryId, CategoryListener categoryListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    void getAdvert(long advertId, AdvertListener advertListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Pages the comments of one advert; CommentsListener gets the page plus a hasMore flag, the
     * same pattern as getNews.
     */
    void getComments(long advertId, int page, int pageSize, CommentsListener onCommentsListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * isActivate chooses between switching notifications for the advert on and off; the plain
     * OnSuccessListener returns no data.
     */
    void advertToggleNotifications(long advertId, boolean isActivate, MVC.ModelOperations.OnSuccessListener onSuccessListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * The attached files are passed separately from the comment data, and on success the listener
     * gets the created AdvertComment.
     */
    void addComment(List<AttachedFile> attachedFiles, AddCommentData commentData, AddAdvertCommentListener addAdvertCommentListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * The listener gets the deleted comment's id back, so the caller can drop that entry from its
     * list.
     */
    void deleteAdvertComment(long commentId, DeleteAdvertCommentListener onDeleteAdvertCommentListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Editing reuses AddAdvertCommentListener, so both adding and editing deliver the resulting
     * AdvertComment through onAdvertCommentAdded.
     */
    void editComment(long commentId, final List<AttachedFile> attachedFiles, EditCommentData commentData, AddAdvertCommentListener editAdvertCommentListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    interface AdvertListener {
        void onAdvertLoaded(Advert advert);
    }

    interface ActualAdvertsListener {
        void onActualAdvertsLoaded(List<Advert> adverts, boolean hasMore);
    }

    interface CommentsListener {
        void onCommentsListener(List<AdvertComment> comments, boolean hasMore);
    }

    interface CategoriesListener {
        void onCategoriesLoaded(List<AdvertCategory> categories);
    }

    interface CategoryListener {
        void onCategoryLoaded(AdvertCategory category);
    }

    interface DeleteAdvertCommentListener {
        void onAdvertCommentDeleted(long commentId);
    }

    interface AddAdvertCommentListener {
        void onAdvertCommentAdded(AdvertComment advertComment);
    }

    interface AttachmentSizeListener {
        void onSizeLoaded(int size);
    }
}
