/*
 * Loads address suggestions, street names and city names from a remote service for autocomplete
 * input. Each method builds one Retrofit request through RetrofitManager and enqueues it. It then
 * hands the outcome to the caller's loaded-listener or to its error listener, so results arrive
 * only through these callbacks and never as return values. Street and city lookups both pass
 * App.getRouterContext() as the endpoint argument. They drop empty entries from the server's
 * string list before wrapping the rest in Street or City objects. No state is kept between calls.
 */
package ru.velrefen.mvc.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.AddressAutocompleteModelOperations;
import ru.velrefen.repository.models.AddressesSuggestions;
import ru.velrefen.repository.models.City;
import ru.velrefen.repository.models.Street;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class AddressAutocompleteModel implements AddressAutocompleteModelOperations {

    /**
     * Passes query, type and size straight through to the suggestions request. The suggestion list
     * from the response body goes to the listener unchanged.
     */
    @Override
    public void getAddresses(final String query, final String type, final int size,
                             final OnAddressesLoadedListener onAddressesLoadedListener,
                             final OnErrorListener onErrorListener) {
        // The key is read from string resources on every call, so App.getContext() must already be
        // usable when this runs.
        String secretKey = App.getContext().getString(R.string.fake_dadata_secret_key);
        RetrofitManager.getRouterAPIMethods().
                getAddressesSuggestions(secretKey, type, query, size)
                .enqueue(new RetrofitCallback<AddressesSuggestions>() {
                    @Override
                    public void onSuccess(final Call<AddressesSuggestions> call,
                                          final Response<AddressesSuggestions> response) {
                        onAddressesLoadedListener.onAddressesLoaded(response.body().getSuggestions());
                    }

                    @Override
                    public void onError(final ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }

    /**
     * Asks for street names matching query within the given city and reports the filtered list to
     * onStreetsLoadedListener.
     */
    @Override
    public void getStreets(String city, String query,
                           final OnStreetsLoadedListener onStreetsLoadedListener,
                           final OnErrorListener onErrorListener) {
        // A null city becomes an empty string, and surrounding spaces are trimmed before the
        // request.
        String trimmedCity = city != null ? city.trim() : "";
        // The router context is resolved per call rather than cached, so a change to it applies to
        // the next request.
        String endpoint = App.getRouterContext();

        RetrofitManager.getRouterAPIMethods().getStreetsVariants(trimmedCity, endpoint, query)
                .enqueue(new RetrofitCallback<List<String>>() {
                    @Override
                    public void onSuccess(final Call<List<String>> call,
                                          final Response<List<String>> response) {
                        List<Street> streets = new ArrayList<>();
                        // TextUtils.isEmpty treats null and "" alike, so a response of ["Main",
                        // "", null] yields a single Street.
                        for (String s : response.body()) {
                            if (!TextUtils.isEmpty(s)) streets.add(new Street(s));
                        }
                        onStreetsLoadedListener.onStreetsLoaded(streets);
                    }

                    @Override
                    public void onError(final ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }

    /**
     * Follows the same flow as getStreets but sends no city. Matching city names, with null and
     * empty entries removed, go to onCitiesLoadedListener.
     */
    @Override
    public void getCities(String query,
                          final OnCitiesLoadedListener onCitiesLoadedListener,
                          final OnErrorListener onErrorListener) {
        String endpoint = App.getRouterContext();

        RetrofitManager.getRouterAPIMethods().getCitiesVariants(endpoint, query)
                .enqueue(new RetrofitCallback<List<String>>() {
                    @Override
                    public void onSuccess(final Call<List<String>> call,
                                          final Response<List<String>> response) {
                        List<City> cities = new ArrayList<>();
                        for (String s : response.body()) {
                            if (!TextUtils.isEmpty(s)) cities.add(new City(s));
                        }
                        onCitiesLoadedListener.onCitiesLoaded(cities);
                    }

                    @Override
                    public void onError(final ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }
}
