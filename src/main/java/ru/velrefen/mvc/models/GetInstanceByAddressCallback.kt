package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.models.Instance
import ru.velrefen.repository.retrofit.ErrorCodes
import ru.velrefen.repository.retrofit.RetrofitCallback

/**
 * Resolves an address to its instance URL; a 404 goes to the not-found listener when one is set.
 */
class GetInstanceByAddressCallback(private val onInstanceLoadListener: LoginModelOperations.OnInstanceLoadListener,
                                   private val itemNotFoundListener: LoginModelOperations.ItemNotFoundListener?,
                                   private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<Instance>(){

    override fun onSuccess(call: Call<Instance>?, response: Response<Instance>?) {
        if (response != null)
            // A null response, body or URL, or an empty URL, ends with no callback at all, so the
            // caller waits with no reply.
            response.body()?.let {
                if (it.url != null && it.url!!.isNotEmpty())
                    onInstanceLoadListener.onInstanceLoaded(it.url)
            }
    }

    override fun onError(responseError: ModelError) {
        if (responseError.code == ErrorCodes.NOT_FOUND_CODE && itemNotFoundListener != null)
            itemNotFoundListener.onItemNotFound()
        else
            onErrorListener.onError(responseError)
    }

}
