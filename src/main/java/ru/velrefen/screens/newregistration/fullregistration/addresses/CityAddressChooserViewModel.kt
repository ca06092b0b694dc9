/*
 * Loads city or street suggestions for the chooser screen and publishes them as LiveData. init
 * sets the mode from whether the given city is blank, stores the city and loads a first list with
 * an empty query. Later queries go through a main-looper Handler: each new query removes any
 * pending message of its kind and posts a fresh one 800 ms later, so only the last text typed
 * within that pause reaches the autocomplete model. Non-empty results are posted to citiesList or
 * addressesList, and load errors go to showResponseError.
 */
package ru.velrefen.screens.newregistration.fullregistration.addresses

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.MutableLiveData
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.model_operations.AddressAutocompleteModelOperations
import ru.velrefen.mvc.models.AddressAutocompleteModel
import ru.velrefen.repository.models.City
import ru.velrefen.repository.models.Street

class CityAddressChooserViewModel : BaseViewModel() {
    val citiesList = MutableLiveData<List<City>>()
    val addressesList = MutableLiveData<List<Street>>()
    val isCityChooser = MutableLiveData<Boolean>()

    private val addressAutocompleteModel: AddressAutocompleteModelOperations = AddressAutocompleteModel()

    private val queryHandler = Handler(Looper.getMainLooper()) { message ->
        when (message.what) {
            // A null city becomes an empty string here. getLocality only posts street messages
            // when the stored city is not blank.
            QUERY_STREET_MSG -> getAddressesByQuery(message.obj as String, selectedCity ?: "")
            QUERY_CITY_MSG -> getCitiesByQuery(message.obj as String)
        }
        false
    }

    private var selectedCity: String? = null

    fun init(city: String?) {
        // postValue delivers the flag to observers later on the main thread. A blank string counts
        // as no city, the same as null.
        isCityChooser.postValue(city.isNullOrBlank())
        selectedCity = city

        if (city.isNullOrBlank()) getCitiesByQuery("")
        else getAddressesByQuery("", city)
    }

    fun getLocality(query: String) {
        // The mode is chosen from the stored city, using the same blank test as init.
        if (selectedCity.isNullOrBlank()) getCities(query)
        else getStreets(query)
    }

    private fun getCities(query: String) {
        // Debounce example: if "Mo" and then "Mos" are typed within 800 ms, the "Mo" message is
        // removed and only "Mos" is queried.
        queryHandler.removeMessages(QUERY_CITY_MSG)
        val message = Message().apply {
            obj = query
            what = QUERY_CITY_MSG
        }
        queryHandler.sendMessageDelayed(message, SEARCH_DELAY_MILLIS)
    }

    private fun getStreets(query: String) {
        queryHandler.removeMessages(QUERY_STREET_MSG)
        val message = Message().apply {
            obj = query
            what = QUERY_STREET_MSG
        }
        queryHandler.sendMessageDelayed(message, SEARCH_DELAY_MILLIS)
    }

    private fun getCitiesByQuery(query: String) {
        addressAutocompleteModel.getCities(
            query,
            AddressAutocompleteModelOperations.OnCitiesLoadedListener { cities ->
                cities.filterNotNull()
                    .apply { if (isNotEmpty()) citiesList.postValue(this) }
            },
            MVC.ModelOperations.OnErrorListener { showResponseError(it) }
        )
    }

    private fun getAddressesByQuery(query: String, city: String?) {
        addressAutocompleteModel.getStreets(
            city,
            query,
            AddressAutocompleteModelOperations.OnStreetsLoadedListener { streets ->
                streets.filterNotNull()
                    .apply { if (isNotEmpty()) addressesList.postValue(this) }
            },
            MVC.ModelOperations.OnErrorListener { showResponseError(it) }
        )
    }

    companion object {
        /**
         * The two codes only need to differ, so that removeMessages cancels just the pending query
         * of one kind.
         */
        private const val QUERY_CITY_MSG = 4885
        private const val QUERY_STREET_MSG = 4884
        private const val SEARCH_DELAY_MILLIS = 800L
    }
}
