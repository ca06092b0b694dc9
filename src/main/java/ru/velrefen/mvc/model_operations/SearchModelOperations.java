/*
 * Runs a text search, passing the SearchResult list to one listener or reporting failure through
 * the error listener.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.SearchResult;

public interface SearchModelOperations extends MVC.ModelOperations {
    interface SearchResultListener{
        void OnSearchResult(List<SearchResult> results);
    }

    void search(String query, SearchResultListener listener, MVC.ModelOperations.OnErrorListener errorListener);
}
