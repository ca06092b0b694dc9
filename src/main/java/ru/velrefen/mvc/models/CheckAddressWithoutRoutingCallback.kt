/*
 * Delivers the ConfigurationItem from an owner check, possibly null, to the owner listener. A
 * not-found error becomes an item-not-found event when that listener exists, and every other error
 * goes to the error listener.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.retrofit.ErrorCodes
import ru.velrefen.repository.retrofit.RetrofitCallback

class CheckAddressWithoutRoutingCallback(private val checkOwnerListener: LoginModelOperations.CheckOwnerListener,
                                         private val itemNotFoundListener: LoginModelOperations.ItemNotFoundListener?,
                                         private val onErrorListener: MVC.ModelOperations.OnErrorListener
): RetrofitCallback<ConfigurationItem>() {

    override fun onSuccess(call: Call<ConfigurationItem>?, response: Response<ConfigurationItem>?) {
        // A null response calls no listener at all.
        if (response != null) {
            checkOwnerListener.onOwnerChecked(response.body())
        }
    }

    override fun onError(responseError: ModelError) {
        // Unlike CheckAddressCallback, a bad-request code is not treated as not-found here, so it
        // reaches onErrorListener.
        if (responseError.code == ErrorCodes.NOT_FOUND_CODE && itemNotFoundListener != null)
            itemNotFoundListener.onItemNotFound()
        else
            onErrorListener.onError(responseError)
    }

}
