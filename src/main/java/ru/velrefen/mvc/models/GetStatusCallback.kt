/*
 * Handles a tenant status reply. The body goes to the status listener, and errors go to the error
 * listener unchanged.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.models.TenantStatus
import ru.velrefen.repository.retrofit.RetrofitCallback

class GetStatusCallback(private val listener: LoginModelOperations.GetStatusListener, private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<TenantStatus>() {
    override fun onSuccess(call: Call<TenantStatus>?, response: Response<TenantStatus>?) {
        // A null response or body reaches the listener as null rather than as an error.
        listener.onGetStatus(response?.body())
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }

}
