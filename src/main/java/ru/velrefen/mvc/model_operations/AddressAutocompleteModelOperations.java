/*
 * Model contract for address autocompletion. Each lookup takes search text and reports either a
 * typed result list through its own listener or a failure through OnErrorListener. Addresses are
 * scoped by a city FIAS value and a page size, cities by the text alone, and streets by a city.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AddressSuggestion;
import ru.velrefen.repository.models.City;
import ru.velrefen.repository.models.Street;

public interface AddressAutocompleteModelOperations extends MVC.ModelOperations {

    /**
     * Only this lookup takes a pageSize; getCities and getStreets accept no size argument.
     */
    void getAddresses(String searchText, String cityFias, int pageSize, OnAddressesLoadedListener onSuccessListener, OnErrorListener onErrorListener);

    void getCities(String searchText, OnCitiesLoadedListener onCitiesLoadedListener, OnErrorListener onErrorListener);

    /**
     * Streets are searched inside the given city.
     */
    void getStreets(String city, String searchText, OnStreetsLoadedListener onSuccessListener, OnErrorListener onErrorListener);

    interface OnAddressesLoadedListener {
        void onAddressesLoaded(List<AddressSuggestion> addresses);
    }

    interface OnCitiesLoadedListener {
        void onCitiesLoaded(List<City> cities);
    }

    interface OnStreetsLoadedListener {
        void onStreetsLoaded(List<Street> streets);
    }
}
