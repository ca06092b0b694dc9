/*
 * Handles the reply to a tenant registration. The returned user, which may be null, goes to the
 * registration listener, and errors go to the error listener unchanged.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.models.user.User
import ru.velrefen.repository.retrofit.RetrofitCallback

class RegisterCallback(private val registerTenantListener: LoginModelOperations.RegisterTenantListener, private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<User>() {
    override fun onSuccess(call: Call<User>?, response: Response<User>?) {
        // A missing body still reaches the listener as a success, with null.
        registerTenantListener.onTenantRegistered(response?.body())
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }

}
