/*
 * Completes a single-account lookup by copying the utilities balance and date from the AccountData
 * it was built with onto the FoundAccount from the reply, then passing it to the listener; errors
 * go unchanged to the error listener.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.models.AccountData
import ru.velrefen.repository.models.FoundAccount
import ru.velrefen.repository.retrofit.RetrofitCallback

class FindAccountCallback(private val onErrorListener: MVC.ModelOperations.OnErrorListener,
                          private val data: AccountData,
                          private val findAccountsListener: LoginModelOperations.FindAccountListener
): RetrofitCallback<FoundAccount>(){

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }

    override fun onSuccess(call: Call<FoundAccount>?, response: Response<FoundAccount>?) {
        // The cast needs a non-null body. A missing balance becomes 0, and a missing date becomes
        // an empty string.
        val account = response?.body() as FoundAccount
        account.sum = data.utilitiesBalance ?: 0L
        account.date = data.date ?: ""
        findAccountsListener.onAccountFound(account)
    }

}
