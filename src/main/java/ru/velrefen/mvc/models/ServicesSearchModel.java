/*
 * Searches the services for one client item by text and hands the returned list of Service objects
 * straight to the listener. Errors go to the error listener.
 */
package ru.velrefen.mvc.models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.ServicesSearchModelOperations;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class ServicesSearchModel implements ServicesSearchModelOperations {

    @Override
    public void search(long clientItemId,
                       String searchString,
                       final SearchResultListener searchResultListener,
                       final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // Both the client item id and the search text are sent. Unlike request search, the
        // response is passed on without being mapped into SearchResult objects.
        Call<List<Service>> call = RetrofitManager.getAPIService().searchServices(clientItemId, searchString);
        call.enqueue(new RetrofitCallback<List<Service>>() {
            @Override
            public void onSuccess(Call<List<Service>> call, Response<List<Service>> response) {
                searchResultListener.onSearchResult(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

}
