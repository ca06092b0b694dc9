/*
 * Passes the tenant status from the reply to the same kind of status listener that the other
 * status callback uses. Any error goes to the error listener.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.models.TenantStatus
import ru.velrefen.repository.retrofit.RetrofitCallback

class GetStatusEmailCallback(private val listener: LoginModelOperations.GetStatusListener, private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<TenantStatus>() {
    override fun onSuccess(call: Call<TenantStatus>?, response: Response<TenantStatus>?) {
        // With no response or body the listener receives null, and the error listener is not
        // involved.
        listener.onGetStatus(response?.body())
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }

}
