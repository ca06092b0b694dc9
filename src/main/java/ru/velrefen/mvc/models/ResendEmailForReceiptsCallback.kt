/*
 * Adapts the resend-receipts request to two lambdas. Success ignores the response body, and an
 * error passes its ModelError through.
 */
package ru.velrefen.mvc.models

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.mvc.ModelError
import ru.velrefen.repository.retrofit.RetrofitCallback

class ResendEmailForReceiptsCallback(private val onSuccess: () -> Unit,
                                             private val onError: (ModelError) -> Unit) : RetrofitCallback<ResponseBody>() {
    /**
     * The body is never read, so any response that reaches this method counts as success.
     */
    override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        onSuccess.invoke()
    }

    override fun onError(responseError: ModelError) {
        onError.invoke(responseError)
    }
}
