/*
 * Handles the login reply by passing the token body, possibly null, to the success listener. Any
 * error is forwarded to the error listener untouched.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.models.Token
import ru.velrefen.repository.retrofit.RetrofitCallback

class LoginCallback(private val listener: LoginModelOperations.LoginSuccessListener, private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<Token>() {
    override fun onSuccess(call: Call<Token>?, response: Response<Token>?) {
        // Nothing here checks the token, so a missing body still counts as success.
        listener.onSuccessed(response?.body())
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }

}
