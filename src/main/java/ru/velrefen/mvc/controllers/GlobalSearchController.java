/*
 * Base controller for global search, which runs queries through a subclass-supplied model and
 * keeps the latest results for reattaching views. Each search stamps its start time in
 * lastRequestStartTime, and a callback acts only if its stamp still matches. So when searches
 * overlap, only the most recently started one updates the cache and the view.
 */
package ru.velrefen.mvc.controllers;

import java.util.Date;
import java.util.List;

import ru.velrefen.mvc.model_operations.SearchModelOperations;
import ru.velrefen.repository.models.SearchResult;
import ru.velrefen.screens.search.GlobalSearchControllerOperations;
import ru.velrefen.screens.search.GlobalSearchViewOperations;

public abstract class GlobalSearchController<V extends GlobalSearchViewOperations> extends MainController<V> implements GlobalSearchControllerOperations<V> {

    private List<SearchResult> cachedResults;
    /**
     * Fetched once, from the field initializer, while the instance is being constructed.
     */
    private SearchModelOperations searchModel = getSearchModel();
    /**
     * Start time of the most recent search. Callbacks compare against it to discard answers to
     * older queries.
     */
    private long lastRequestStartTime;

    @Override
    public void onTakeView(final V view, final boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);
        // No cached results means no search has finished yet, so a new view starts in the loading
        // state.
        if (cachedResults == null) {
            getView().showLoading();
        } else {
            getView().hideLoading();
            getView().showResults(cachedResults);
        }
    }

    @Override
    public void search(final String query) {
        getView().showLoading();
        // Captured by the lambdas below, so each callback knows which request it belongs to.
        long requestStartTime = new Date().getTime();
        lastRequestStartTime = requestStartTime;
        // Results are cached even when no view is attached, so onTakeView can show them on
        // reattach.
        searchModel.search(query, results -> {
            // Only the latest request updates the cache
            if (requestStartTime == lastRequestStartTime) {
                this.cachedResults = results;
            }
            // Only the latest request updates the view
            if (isViewAttached() && requestStartTime == lastRequestStartTime){
                getView().hideLoading();
                getView().showResults(results);
            }
        }, e -> {
            if (isViewAttached()) {
                getView().hideLoading();
            }
        });
    }

    protected abstract SearchModelOperations getSearchModel();
}
