/*
 * Paging controller for the documents list. It either loads the user's files page by page from
 * UserModel or, when a non-empty preload list was set, shows that list as is and skips loading.
 * Refresh and reload show the progress view and restart paging through the superclass, and both
 * the success and error callbacks hide it again. A clicked document is kept until downloadFile
 * passes its URL and name to MediaHelper.
 */
package ru.velrefen.screens.documents;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.helpers.MediaHelper;
import ru.velrefen.mvc.controllers.PaginationController;
import ru.velrefen.mvc.model_operations.UserModelOperations;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.models.Document;

class DocumentsListController<V extends DocumentsListViewOperations> extends PaginationController<Document, V> implements DocumentsControllerOperations<V> {

    private List<Document> cachedFiles = new ArrayList<>();
    /**
     * Set before onTakeView; a null or empty list means pages come from UserModel.
     */
    private List<Document> preloadDocuments;
    /**
     * Last document tapped; it stays null until a tap, so downloadFile does nothing before one.
     */
    private Document savedDocument = null;

    private UserModelOperations userModel = new UserModel();

    DocumentsListController() {
    }

    @Override
    public void onTakeView(final V view, final boolean isRetained) {
        super.onTakeView(view, isRetained);
        // Preloaded documents are shown all at once, replacing any rows, and no page request is
        // made.
        if (hasPreloadDocuments()) {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().clearItems();
                getView().addItems(preloadDocuments);
            }
        } else {
            refreshData();
        }
    }

    @Override
    public void loadPage(final int page, final ItemsLoader<Document> itemsLoader) {
        // With preloaded documents this returns without calling itemsLoader, so no further page is
        // ever added.
        if (!hasPreloadDocuments()) {
            userModel.getUserFiles(page, DEFAULT_PAGE_SIZE, (files, hasMore) -> {
                cachedFiles.addAll(files);
                if (isViewAttached()) {
                    getView().hideLoading();
                    itemsLoader.onItemsLoaded(files, hasMore);
                }
            }, (e) -> {
                onLoadingError();
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().hideLoading();
                    getView().showIconMessage(e.getMessage());
                }
            });
        }
    }

    @Override
    public void refreshData() {
        if (!hasPreloadDocuments()) {
            if (isViewAttached()) {
                getView().hideLoading();
                // No reload starts while a page request is still running, so a swipe during
                // loading only stops the spinner.
                if (!isPageLoading()) {
                    reloadPages();
                }
            }
        } else {
            getView().hideLoading();
        }
    }

    @Override
    public void reloadPages() {
        if (isViewAttached()) {
            // Shown before the superclass restarts paging, and hidden again by the loadPage
            // callbacks.
            getView().showLoading();
        }
        super.reloadPages();
    }

    @Override
    public void downloadFile() {
        if (savedDocument != null) {
            // The document name fills three of the four arguments.
            MediaHelper.downloadFile(savedDocument.getUrl(), savedDocument.getName(), savedDocument.getName(), savedDocument.getName());
        }
    }

    @Override
    public void setPreloadDocuments(final List<Document> preloadDocuments) {
        this.preloadDocuments = preloadDocuments;
    }

    @Override
    public void saveDocumentClicked(Document document) {
        savedDocument = document;
    }

    private boolean hasPreloadDocuments() {
        return preloadDocuments != null && !preloadDocuments.isEmpty();
    }
}
