/*
 * Turns the outcome of an add-account request into listener calls: success notifies the
 * add-account listener, and errors go unchanged to the shared error listener.
 */
package ru.velrefen.mvc.models

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.retrofit.RetrofitCallback

class AddPersonalAccountCallback(private val accountSuccessListener: LoginModelOperations.AddAccountSuccessListener,
                                 private val onErrorListener: MVC.ModelOperations.OnErrorListener
): RetrofitCallback<ResponseBody>(){

    override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
        // Neither the call nor the response body is read; reaching the success path is the whole
        // signal.
        accountSuccessListener.onAddedSuccessed()
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }

}
