/*
 * Handles the reply to a lookup of server instances by phone. The URL of the first entry becomes
 * the stored endpoint, the listener is told, and a toggle list load is started. Any reply that
 * gives no usable first URL is turned into a parse error.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.Instance
import ru.velrefen.repository.retrofit.ErrorCodes
import ru.velrefen.repository.retrofit.RetrofitCallback

/**
 * Only the first instance of the list is used.
 */
class GetInstancesByPhoneCallback(private val instancesByPhoneListener: LoginModelOperations.InstancesByPhoneListener, private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<List<Instance>>() {
    override fun onSuccess(call: Call<List<Instance>>?, response: Response<List<Instance>>?) {
        if (response != null) {
            // The cast to nullable elements lets the first entry be checked for null below.
            val instances = response.body() as List<Instance?>?
            if (instances != null && !instances.isEmpty()) {
                if (instances[0] != null) {
                    // Only a non-null, non-empty URL passes; anything else falls through to the
                    // parse error.
                    if (instances[0]!!.url != null && instances[0]?.url?.isNotEmpty() == true) {
                        val url = instances[0]!!.url
                        LocalRepository.getInstance().endpoint = url
                        instancesByPhoneListener.onInstanceReceived()
                        LoginModel.loadToggleList(null, null)
                        // Returning here keeps the success path from also reporting a parse error.
                        return
                    }
                }
            }
        }
        // A null, empty or blank-URL first entry is an answer that can't be read.
        onErrorListener.onError(ModelError(App.getContext().getString(R.string.parse_error), ErrorCodes.PARSE_ERROR))
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }
}
