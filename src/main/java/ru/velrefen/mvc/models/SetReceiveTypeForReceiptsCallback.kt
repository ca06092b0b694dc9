/*
 * Turns the result of the receive-type request into lambda calls: the updated PersonalAccount on
 * success, the ModelError on failure.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.mvc.ModelError
import ru.velrefen.repository.models.PersonalAccount
import ru.velrefen.repository.retrofit.RetrofitCallback

class SetReceiveTypeForReceiptsCallback(private val onSuccess: (PersonalAccount) -> Unit,
                                                private val onError: (ModelError) -> Unit
): RetrofitCallback<PersonalAccount>() {
    override fun onSuccess(call: Call<PersonalAccount>, response: Response<PersonalAccount>) {
        // An empty body makes !! throw NullPointerException here instead of reaching either
        // lambda.
        onSuccess.invoke(response.body()!!)
    }

    override fun onError(responseError: ModelError) {
        onError.invoke(responseError)
    }

}
