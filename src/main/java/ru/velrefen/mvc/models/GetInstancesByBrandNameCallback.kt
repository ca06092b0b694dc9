/*
 * Handles the reply to a lookup of a server instance by brand name. The returned URL is stored as
 * the endpoint, given to analytics, used to rebuild the Retrofit setup and then passed to the
 * listener. Errors go to the error listener unchanged.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.Instance
import ru.velrefen.repository.retrofit.RetrofitCallback
import ru.velrefen.repository.retrofit.RetrofitManager

class GetInstancesByBrandNameCallback(private val instancesByBrandNameListener: LoginModelOperations.InstancesByBrandNameListener, private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<Instance>() {
    override fun onSuccess(call: Call<Instance>?, response: Response<Instance>?) {
        if (response != null) {
            // A null response or null body ends here silently, and neither listener is called.
            response.body()?.let {
                LocalRepository.getInstance().endpoint = it.url
                AnalyticsHelper.setEndpoint(it.url)
                // This runs after the new endpoint is stored and before the listener hears of it.
                RetrofitManager.initRetrofit()
                instancesByBrandNameListener.onInstanceReceived(it.url)
            }
        }
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }

}
