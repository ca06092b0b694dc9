/*
 * Continues an address check once the server instance for that address is known. It switches the
 * app to that instance, then reruns the owner check with the owner data and listeners it was built
 * with.
 */
package ru.velrefen.mvc.models

import android.text.TextUtils
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.CheckOwnerData
import ru.velrefen.repository.retrofit.RetrofitManager

internal class CheckAddressInstanceListener(private val owner: CheckOwnerData,
                                            private val checkOwnerListener: LoginModelOperations.CheckOwnerListener,
                                            private val itemNotFoundListener: LoginModelOperations.ItemNotFoundListener?,
                                            private val onErrorListener: MVC.ModelOperations.OnErrorListener
): LoginModelOperations.OnInstanceLoadListener{

    override fun onInstanceLoaded(instanceUrl: String?) {
        // A null or empty URL stops here, and no listener is told anything.
        if (!TextUtils.isEmpty(instanceUrl)){
            // The endpoint is stored first, ahead of the analytics update, the Retrofit rebuild
            // and both LoginModel requests.
            LocalRepository.getInstance().endpoint = instanceUrl
            AnalyticsHelper.setEndpoint(instanceUrl)
            RetrofitManager.initRetrofit()
            LoginModel.loadToggleList(null, null)
            LoginModel.checkAddressWithoutRouting(owner, checkOwnerListener, itemNotFoundListener, onErrorListener)
        }
    }

}
