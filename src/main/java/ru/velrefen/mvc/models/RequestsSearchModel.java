/*
 * Searches requests by free text and converts the returned page into SearchResult entries for a
 * generic search listener. The API service is used directly, the call is enqueued, and failures go
 * to the error listener unchanged.
 */
package ru.velrefen.mvc.models;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.SearchModelOperations;
import ru.velrefen.repository.models.PageInfo;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.SearchResult;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class RequestsSearchModel implements SearchModelOperations {

    @Override
    public void search(String searchString,
                       final SearchResultListener searchResultListener,
                       final MVC.ModelOperations.OnErrorListener onErrorListener) {
        Call<PageInfo<Request>> call = RetrofitManager.getAPIService().searchRequests(searchString);
        call.enqueue(new RetrofitCallback<PageInfo<Request>>() {
            @Override
            public void onSuccess(Call<PageInfo<Request>> call, Response<PageInfo<Request>> response) {
                // Each Request becomes a SearchResult holding the request itself, its id and its
                // subject, in the order the server returned them. Only the results of this page
                // are used; the has-more flag is not passed on.
                List<SearchResult> searchResults = new ArrayList<>();
                for (Request request : response.body().getResults())
                    searchResults.add(
                            new SearchResult(
                                    request,
                                    request.getId(),
                                    request.getSubject()));
                searchResultListener.OnSearchResult(searchResults);
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

}
