/*
 * Handles the reply carrying registration settings by handing the body to the settings listener.
 * Errors are forwarded to the error listener as they come.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.models.RegistrationSettings
import ru.velrefen.repository.retrofit.RetrofitCallback

class GetRegistrationSettingsCallback(
    private val settingsListener: LoginModelOperations.GetRegistrationSettings,
    private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<RegistrationSettings>() {
    override fun onSuccess(call: Call<RegistrationSettings>?, response: Response<RegistrationSettings>?) {
        // The body is passed even when null, so the listener must handle a missing value.
        settingsListener.onGetRegistrationSettings(response?.body())
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }

}
