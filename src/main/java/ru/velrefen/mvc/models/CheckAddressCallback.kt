/*
 * Handles the reply to an owner check that yields a ConfigurationItem, passing the item, possibly
 * null, to the owner listener. A not-found or bad-request error becomes an item-not-found event
 * when that listener was given, and any other error reaches the general error listener.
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

class CheckAddressCallback(private val checkAddressListener: LoginModelOperations.CheckOwnerListener,
                           private val itemNotFoundListener: LoginModelOperations.ItemNotFoundListener?,
                           private val onErrorListener: MVC.ModelOperations.OnErrorListener
): RetrofitCallback<ConfigurationItem>() {

    override fun onSuccess(call: Call<ConfigurationItem>?, response: Response<ConfigurationItem>?) {
        if (response != null) {
            checkAddressListener.onOwnerChecked(response.body())
        }
    }

    override fun onError(responseError: ModelError) {
        // Without an itemNotFoundListener, even not-found and bad-request errors fall through to
        // onErrorListener.
        if (
                (responseError.code == ErrorCodes.NOT_FOUND_CODE || responseError.code == ErrorCodes.BAD_REQUEST_CODE)
                && itemNotFoundListener != null
        ) {
            itemNotFoundListener.onItemNotFound()
        }else
            onErrorListener.onError(responseError)
    }

}
