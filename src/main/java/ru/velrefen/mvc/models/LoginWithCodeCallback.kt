/*
 * Handles the reply to logging in with a code. On success the phone from the registration data and
 * the body are stored as registration, and the listener is told. Replies rejected as unauthorized,
 * forbidden or not found are reported as a wrong code, and any other error goes to the general
 * error listener.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.retrofit.ErrorCodes
import ru.velrefen.repository.retrofit.RetrofitCallback

class LoginWithCodeCallback(
    private val registrationData: RegistrationData,
    private val loginListener: LoginModelOperations.ActionSuccessListener,
    private val wrongCodeListener: LoginModelOperations.WrongCodeListener,
    private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<String>() {
    override fun onSuccess(call: Call<String>?, response: Response<String>?) {
        // A null response does nothing, so no listener is called.
        if (response != null) {
            LocalRepository.getInstance().setRegistered(registrationData.phone, response.body())
            loginListener.onSuccessed()
        }
    }

    override fun onError(responseError: ModelError) {
        when (responseError.code) {
            ErrorCodes.UNAUTHORIZED_CODE, ErrorCodes.FORBIDDEN -> wrongCodeListener.onWrongCode()
            ErrorCodes.NOT_FOUND_CODE -> wrongCodeListener.onWrongCode()
            else           -> onErrorListener.onError(responseError)
        }
    }

}
