/*
 * Searches one account's services by text; because it does not extend MVC.ModelOperations, it
 * names the error listener type in full.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Service;

public interface ServicesSearchModelOperations {
    interface SearchResultListener{
        void onSearchResult(List<Service> services);
    }

    void search(long accountId, String query, SearchResultListener listener, MVC.ModelOperations.OnErrorListener errorListener);
}
