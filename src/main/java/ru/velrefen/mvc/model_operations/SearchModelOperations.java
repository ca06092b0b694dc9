package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.SearchResult;

/**
 * This interface does not extend MVC.ModelOperations, so it names the error listener type by its
 * full path.
 */
public interface SearchModelOperations {
    interface SearchResultListener{
        /**
         * The method name starts with a capital letter, which implementers must match exactly.
         */
        void OnSearchResult(List<SearchResult> results);
    }

    void search(String query, SearchResultListener listener, MVC.ModelOperations.OnErrorListener errorListener);
}
