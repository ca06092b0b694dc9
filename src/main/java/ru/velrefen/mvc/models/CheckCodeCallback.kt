/*
 * Stores the token from a code-check reply as the temporary auth token, then passes the TmpToken
 * body to the listener; errors go unchanged to the error listener.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.TmpToken
import ru.velrefen.repository.retrofit.RetrofitCallback

class CheckCodeCallback(private val listener: LoginModelOperations.CheckConfirmationCodeListener,
                        private val onErrorListener: MVC.ModelOperations.OnErrorListener
): RetrofitCallback<TmpToken>() {

    override fun onSuccess(call: Call<TmpToken>?, response: Response<TmpToken>?) {
        // A null response or body writes null over any earlier temporary token, and the listener
        // then receives null.
        LocalRepository.getInstance().tmpAuthToken = response?.body()?.token
        listener.onCheckCode(response?.body())
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }

}
