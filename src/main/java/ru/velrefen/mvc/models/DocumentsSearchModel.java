/*
 * Runs a document search through the user files endpoint and turns the first page of hits into
 * SearchResult items for the search listener; errors are forwarded unchanged.
 */
package ru.velrefen.mvc.models;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.SearchModelOperations;
import ru.velrefen.repository.models.Document;
import ru.velrefen.repository.models.PageInfo;
import ru.velrefen.repository.models.SearchResult;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class DocumentsSearchModel implements SearchModelOperations {

    @Override
    public void search(final String query,
                       final SearchResultListener searchResultListener,
                       final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // Only page 0 with size 20 is requested, so later pages of matches are never fetched by
        // this search.
        RetrofitManager.getAPIService().getUserFiles(query, 0, 20).enqueue(new RetrofitCallback<PageInfo<Document>>() {
            @Override
            public void onSuccess(final Call<PageInfo<Document>> call, final Response<PageInfo<Document>> response) {
                // Each Document becomes one SearchResult holding the document itself plus its id
                // and name, in the order the server returned them; an empty results page still
                // yields an empty list that is delivered.
                ArrayList<SearchResult> list = new ArrayList<>();
                for (Document document : response.body().getResults()) {
                    list.add(new SearchResult(document,
                                              document.getId(),
                                              document.getName()));
                }
                searchResultListener.OnSearchResult(list);
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }
}
