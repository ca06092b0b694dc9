/*
 * After full registration succeeds, clears the temporary auth token and passes the Token body,
 * possibly null, to the register listener; errors go unchanged to the error listener.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.Token
import ru.velrefen.repository.retrofit.RetrofitCallback

class FullRegisterCallback(private val registerListener: LoginModelOperations.FullRegisterListener,
                           private val onErrorListener: MVC.ModelOperations.OnErrorListener
): RetrofitCallback<Token>() {

    override fun onSuccess(call: Call<Token>?, response: Response<Token>?) {
        // The clearing happens before the listener is called, even when the body is null.
        LocalRepository.getInstance().tmpAuthToken = null
        registerListener.onRegistered(response?.body())
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }

}
