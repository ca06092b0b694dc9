/*
 * Passes the InstanceLs from a lookup reply to the listener, and errors unchanged to the error
 * listener.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.models.InstanceLs
import ru.velrefen.repository.retrofit.RetrofitCallback

class GetInstanceByLsCallback(private val listener: LoginModelOperations.GetInstanceByLsListener,
                              private val onErrorListener: MVC.ModelOperations.OnErrorListener
): RetrofitCallback<InstanceLs>(){

    override fun onSuccess(call: Call<InstanceLs>?, response: Response<InstanceLs>?) {
        // A null response or a null body calls neither listener, so the caller gets no answer at
        // all.
        if (response != null)
            response.body()?.let {
                listener.onGetInstance(it)
            }
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }

}
