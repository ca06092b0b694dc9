/*
 * Finds which server instance serves an address. A reply with a non-empty URL goes to the instance
 * listener, and one without a URL is reported as a parse error whose message comes from a string
 * resource. A not-found error becomes an item-not-found event when that listener exists, and all
 * other errors go to the error listener.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.models.Instance
import ru.velrefen.repository.retrofit.ErrorCodes
import ru.velrefen.repository.retrofit.RetrofitCallback

class GetInstanceByAddressCallback(private val onInstanceLoadListener: LoginModelOperations.OnInstanceLoadListener,
                                   private val itemNotFoundListener: LoginModelOperations.ItemNotFoundListener?,
                                   private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<Instance>(){

    override fun onSuccess(call: Call<Instance>?, response: Response<Instance>?) {
        val url = response?.body()?.url
        // A null response, body or URL, or an empty URL, is an answer that can't be read.
        if (!url.isNullOrEmpty())
            onInstanceLoadListener.onInstanceLoaded(url)
        else
            onErrorListener.onError(ModelError(App.getContext().getString(R.string.parse_error), ErrorCodes.PARSE_ERROR))
    }

    override fun onError(responseError: ModelError) {
        // With itemNotFoundListener null, a not-found error is sent to onErrorListener like any
        // other error.
        if (responseError.code == ErrorCodes.NOT_FOUND_CODE && itemNotFoundListener != null)
            itemNotFoundListener.onItemNotFound()
        else
            onErrorListener.onError(responseError)
    }

}
