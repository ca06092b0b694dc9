/*
 * Loads one page of archived requests, appends it to the cache and passes the loaded list itself,
 * not a copy, to the pagination loader while a view is attached. Errors go to the shared handler
 * and, when a view is attached, to an icon message.
 */
package ru.velrefen.screens.requests.list;

import java.util.ArrayList;

import ru.velrefen.mvc.controllers.PaginationController;
import ru.velrefen.repository.models.Request;

class ArchivedRequestsController<V extends RequestsListViewOperations> extends RequestsController<V> {

    @Override
    public void loadPage(int page, PaginationController.ItemsLoader<Request> itemsLoader) {
        requestModel.getArchivedRequests(page, DEFAULT_PAGE_SIZE, (list, pagesEnd) -> {
                    // Recreates the cache if it was set to null, so addAll never runs on null.
                    if (cachedRequests == null) {
                        cachedRequests = new ArrayList<>();
                    }
                    cachedRequests.addAll(list);
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().hideRefreshing();
                        itemsLoader.onItemsLoaded(list, pagesEnd);
                    }
                }
                , error -> {
                    onLoadingError();
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().hideRefreshing();
                        getView().showIconMessage(error.getMessage());
                    }
                });
    }
}
