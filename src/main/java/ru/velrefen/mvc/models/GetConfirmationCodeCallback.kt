/*
 * Stores the token from a ConfirmCode reply as the temporary auth token and passes the reply to
 * the listener; errors go unchanged to the error listener.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.ConfirmCode
import ru.velrefen.repository.retrofit.RetrofitCallback

class GetConfirmationCodeCallback(private val confirmationCodeListener: LoginModelOperations.ConfirmationCodeListener,
                                  private val onErrorListener: MVC.ModelOperations.OnErrorListener
): RetrofitCallback<ConfirmCode>(){

    override fun onSuccess(call: Call<ConfirmCode>?, response: Response<ConfirmCode>?) {
        // Runs before the listener call, and a null response or body stores null over any earlier
        // temporary token.
        LocalRepository.getInstance().tmpAuthToken = response?.body()?.token
        confirmationCodeListener.onCodeSent(response?.body())
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }

}
