/*
 * Generic page-by-page loading: subclasses implement loadPage, and this class tracks the current
 * page, accumulates every loaded item in cachedItems, and pushes each page to the view. A
 * reattached view is rebuilt from that cache. pageRequest is a generation counter: reloadPages
 * increments it, and a page callback whose captured value no longer matches is ignored. Paging
 * starts at getFirstPage(), which subclasses may override.
 */
package ru.velrefen.mvc.controllers;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.mvc.controller_operations.PaginationControllerOperations;
import ru.velrefen.mvc.view_operations.PaginationViewOperations;

public abstract class PaginationController<T, V extends PaginationViewOperations<T>> extends MainController<V> implements PaginationControllerOperations<V> {

    protected static final int START_PAGE = 0;
    protected static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Index of the last page delivered. It starts one below the first page, so the first
     * loadNextPage requests getFirstPage().
     */
    private int currentPage;
    /**
     * Null until the first page arrives, which lets onTakeView tell "nothing loaded yet" apart
     * from "loaded but empty".
     */
    private List<T> cachedItems;
    private boolean pageLoading = false;
    private boolean allPagesLoaded = false;
    /**
     * True once the first page has been delivered. A restoring view then rebinds pagination
     * instead of loading again.
     */
    private boolean paginationInited = false;
    /**
     * Generation counter compared against the value captured in loadNextPage.
     */
    private int pageRequest;

    public PaginationController() {
        init();
    }

    public void init() {
        pageLoading = false;
        allPagesLoaded = false;
        paginationInited = false;
        // With the default first page 0, currentPage becomes -1.
        currentPage = getFirstPage() - 1;
    }

    @Override
    public void onTakeView(V view, final boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);
        // A fresh view always triggers a load. A restoring view replays the cache, and if
        // cachedItems is still null it does nothing here.
        if (!isRestoring()) {
            getView().showLoading();
            loadNextPage();
        } else {
            if (cachedItems != null) {
                // An empty cache shows the loading state only while a page is in flight. Otherwise
                // the view gets an empty list, so it can show its empty state.
                if (cachedItems.size() == 0) {
                    if (pageLoading) {
                        getView().showLoading();
                    } else {
                        getView().hideLoading();
                        getView().addItems(new ArrayList<>());
                    }
                } else {
                    getView().hideLoading();
                    getView().addItems(cachedItems);
                }
                if (paginationInited) {
                    getView().bindPagination();
                } else {
                    loadNextPage();
                }
                if (allPagesLoaded) {
                    getView().hidePaginationLoading();
                }
            }
        }
    }

    @Override
    public void loadNextPage() {
        // For example, with the default first page 0: currentPage -1 gives page 0 and the next
        // call gives page 1. currentPage itself advances only when the page arrives.
        final int nextPage = currentPage + 1;
        pageLoading = true;
        // Say page 2 is in flight with request 0 and reloadPages raises pageRequest to 1. When
        // page 2 arrives, 0 != 1 and it is ignored, while the reload's page 0 is accepted.
        final int request = pageRequest;
        loadPage(nextPage, (list, hasMore) -> {
            // A page that a later reload superseded is dropped.
            if (request != pageRequest) {
                return;
            }
            if (cachedItems == null) {
                cachedItems = new ArrayList<>();
            }
            // A first page replaces the cache, which is how a reload discards old items.
            if (nextPage == getFirstPage()) {
                cachedItems.clear();
            }
            cachedItems.addAll(list);
            currentPage = nextPage;
            pageLoading = false;
            // The loader reports hasMore, so the last page is the one where it is false.
            allPagesLoaded = !hasMore;
            if (nextPage == getFirstPage()) {
                // Recorded even without a view so the restore path binds pagination later.
                paginationInited = true;
            }
            if (isViewAttached()) {
                getView().hideLoading();
                if (nextPage == getFirstPage()) {
                    getView().clearItems();
                }
                getView().addItems(list);
                if (nextPage == getFirstPage()) {
                    paginationInited = true;
                    getView().bindPagination();
                    if (allPagesLoaded) {
                        getView().hidePaginationLoading();
                    }
                }
            }
            afterItemsLoaded();
        });
    }

    @Override
    public void reloadPages() {
        if (isViewAttached()) {
            // The exception from unbinding is ignored, so reloading continues even if the view
            // refuses to unbind.
            try {
                getView().unbindPagination();
            } catch (IllegalStateException e) {
            }
        }
        // Resetting below the first page makes the following loadNextPage request the first page.
        currentPage = getFirstPage() - 1;
        pageRequest++;
        loadNextPage();
    }

    /**
     * Implementations call itemsLoader.onItemsLoaded to deliver a page; a page is only recorded
     * once that call is made.
     */
    public abstract void loadPage(int page, ItemsLoader<T> itemsLoader);

    protected void afterItemsLoaded() {

    }

    protected int getFirstPage() {
        return START_PAGE;
    }

    /**
     * Clears only the in-flight flag. currentPage is unchanged, so the next loadNextPage asks for
     * the same page again.
     */
    @Override
    public void onLoadingError() {
        pageLoading = false;
    }

    @Override
    public boolean allPagesLoaded() {
        return allPagesLoaded;
    }

    @Override
    public boolean isPageLoading() {
        return pageLoading;
    }

    /**
     * True only while the last delivered page is the first one.
     */
    protected boolean isFirstPage() {
        return currentPage == getFirstPage();
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    protected List<T> getCachedItems() {
        return cachedItems;
    }

    public interface ItemsLoader<T> {
        void onItemsLoaded(List<T> items, final boolean hasMore);
    }

}
