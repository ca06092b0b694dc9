/*
 * Loads one page of current requests from the request model, appends it to the shared cache and
 * hands a copy to the pagination loader while a view is attached. On error it runs the shared
 * error handling and, with a view, shows the message. The cache grows even when no view is
 * attached, because only the UI calls are guarded.
 */
package ru.velrefen.screens.requests.list;

import java.util.ArrayList;

import ru.velrefen.mvc.controllers.PaginationController;
import ru.velrefen.repository.models.Request;

class ActualRequestsController<V extends RequestsListViewOperations> extends RequestsController<V> implements RequestsControllerOperations<V> {

    @Override
    public void loadPage(int page, PaginationController.ItemsLoader<Request> itemsLoader) {
        // Both callbacks hide the loading and refresh indicators, so either outcome ends the
        // spinner.
        requestModel.getActualRequests(page, DEFAULT_PAGE_SIZE, (list, pagesEnd) -> {
                    cachedRequests.addAll(list);
                    // в список передаётся копия загруженных элементов
                    ArrayList<Request> itemsCopy = new ArrayList<>(list);
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().hideRefreshing();
                        itemsLoader.onItemsLoaded(itemsCopy, pagesEnd);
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
