/*
 * Handles the reply carrying registration settings that may name a new server. A non-empty URL
 * becomes the stored endpoint and starts a fresh toggle list load. The settings then go to the
 * listener whatever the URL, and errors pass to the error listener unchanged.
 */
package ru.velrefen.mvc.models

import android.text.TextUtils

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.RegistrationSettings
import ru.velrefen.repository.retrofit.RetrofitCallback

class RegistrationSettingsEndpointCallback(
    private val onRegistrationSettingsListener: LoginModelOperations.OnRegistrationSettingsListener,
    private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<RegistrationSettings>() {
    override fun onSuccess(call: Call<RegistrationSettings>?, response: Response<RegistrationSettings>?) {
        val settings = response?.body()!!
        if (!TextUtils.isEmpty(settings.url)) {
            LocalRepository.getInstance().endpoint = settings.url
            // Init toggles after changing endpoint
            LoginModel.loadToggleList(null, null)
        }
        // This runs after any endpoint change, so the listener is called with the new endpoint
        // already stored.
        onRegistrationSettingsListener.onRegistrationSettingsLoaded(settings)
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }
}
