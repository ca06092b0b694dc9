/*
 * Handles a page of registration configuration items. The items and the more-pages flag from the
 * body go to the listener, and errors pass through unchanged.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.PageInfo
import ru.velrefen.repository.retrofit.RetrofitCallback

class GetRegistrationAddressesCallback(private val onRegistrationAddressesListener: LoginModelOperations.OnRegistrationAddressesListener, private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<PageInfo<ConfigurationItem>>() {
    override fun onSuccess(call: Call<PageInfo<ConfigurationItem>>?, response: Response<PageInfo<ConfigurationItem>>?) {
        if (response != null) {
            // A null response or body calls no listener at all, so the caller hears of neither
            // success nor error.
            response.body()?.let { onRegistrationAddressesListener.onRegistrationItemsLoaded(it.results, it.isHasMore) }
        }
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }
}
