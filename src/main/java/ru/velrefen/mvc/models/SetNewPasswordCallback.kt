/*
 * Handles the reply to setting a new password. A successful reply tells the listener the password
 * was set without reading the body, and errors pass straight to the error listener.
 */
package ru.velrefen.mvc.models

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.retrofit.RetrofitCallback

class SetNewPasswordCallback(private val setListener: LoginModelOperations.SetPasswordListener, private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<ResponseBody>() {
    override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
        setListener.onSetPassword()
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }

}
