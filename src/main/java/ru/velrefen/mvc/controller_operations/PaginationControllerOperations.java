/*
 * Contract for controllers that load a list page by page: request the next page, restart from the
 * first, and expose whether loading is running or finished, plus the current page index.
 */
package ru.velrefen.mvc.controller_operations;

import ru.velrefen.mvc.MVC;

public interface PaginationControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void loadNextPage();

    void reloadPages();

    boolean allPagesLoaded();

    void onLoadingError();

    boolean isPageLoading();

    int getCurrentPage();

}
