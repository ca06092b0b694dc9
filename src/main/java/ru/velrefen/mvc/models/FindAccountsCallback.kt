/*
 * Passes the account list from an AisAccounts reply to the find-accounts listener, and errors
 * unchanged to the error listener.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.models.AisAccounts
import ru.velrefen.repository.retrofit.RetrofitCallback

class FindAccountsCallback(private val findAccountsListener: LoginModelOperations.FindAccountsListener,
                           private val onErrorListener: MVC.ModelOperations.OnErrorListener
): RetrofitCallback<AisAccounts>(){

    override fun onSuccess(call: Call<AisAccounts>?, response: Response<AisAccounts>?) {
        // A null response calls no listener, while a null body reaches the listener as a null
        // list.
        if (response != null)
            findAccountsListener.onAccountFound(response.body()?.accounts)
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }

}
