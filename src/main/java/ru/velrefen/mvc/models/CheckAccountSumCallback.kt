/*
 * Passes the server's verdict on an account sum, the body's isSumCorrect flag, to the sum
 * listener; errors go unchanged to the error listener.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.models.SumCorrectness
import ru.velrefen.repository.retrofit.RetrofitCallback

class CheckAccountSumCallback(private val sumCorrectnessListener: LoginModelOperations.SumCorrectnessListener,
                              private val onErrorListener: MVC.ModelOperations.OnErrorListener
): RetrofitCallback<SumCorrectness>(){

    override fun onSuccess(call: Call<SumCorrectness>?, response: Response<SumCorrectness>?) {
        // A null response calls no listener, and a present response must carry a body, since the
        // !! requires one.
        if (response != null) {
            sumCorrectnessListener.onSumChecked(response.body()!!.isSumCorrect)
        }
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }

}
