/*
 * Passes the Token returned by a set-short-password request to the login listener, and any
 * ModelError to the error listener.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.models.Token
import ru.velrefen.repository.retrofit.RetrofitCallback

class SetShortPasswordCallback(private val listener: LoginModelOperations.SetShortPasswordListener,
                               private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<Token>() {

    override fun onSuccess(call: Call<Token>?, response: Response<Token>?) {
        // Unlike the tariff callbacks, a null response or body still notifies the listener, with
        // null as the token.
        listener.onSetPassword(response?.body())
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }

}
