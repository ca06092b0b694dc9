/*
 * Searches adverts by a free-text query and turns each returned Advert into a SearchResult holding
 * the advert, its id and its title. The list goes to SearchResultListener, or a ModelError goes to
 * the error listener.
 */
package ru.velrefen.mvc.models;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.SearchModelOperations;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.SearchResult;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class AdvertsSearchModel implements SearchModelOperations {
    @Override
    public void search(final String query, final SearchResultListener searchResultListener, final OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().searchAdverts(query).enqueue(new RetrofitCallback<List<Advert>>() {
            @Override
            public void onSuccess(final Call<List<Advert>> call, final Response<List<Advert>> response) {
                List<SearchResult> searchResults = new ArrayList<>();
                // Each advert maps to exactly one SearchResult in the server's order, so an empty
                // response produces an empty result list.
                for (Advert advert : response.body()) {
                    searchResults.add(new SearchResult(advert, advert.getId(), advert.getTitle()));
                }
                searchResultListener.OnSearchResult(searchResults);
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }
}
