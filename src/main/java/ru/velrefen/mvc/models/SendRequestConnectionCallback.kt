/*
 * Handles the reply to a connection request with the same steps as the new-request callback. A
 * success of any kind notifies the listener with no data, and errors are forwarded as they are.
 */
package ru.velrefen.mvc.models

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.retrofit.RetrofitCallback

class SendRequestConnectionCallback(private val listener: LoginModelOperations.OnRequestConnectListener, private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<ResponseBody>() {
    override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
        listener.onSendRequest()
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }

}
