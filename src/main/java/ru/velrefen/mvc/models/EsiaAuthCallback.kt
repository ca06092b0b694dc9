/*
 * Handles an ESIA sign-in reply. A not-found status is turned into an error carrying the raw error
 * body before the usual success and error handling. A success with a non-blank token saves it as
 * both the temporary and the main auth token and reports the EsiaAuth, while a missing body or a
 * blank token is reported as no token found.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.EsiaAuth
import ru.velrefen.repository.retrofit.ErrorCodes
import ru.velrefen.repository.retrofit.RetrofitCallback

class EsiaAuthCallback(private val onEsiaAuthListener: LoginModelOperations.OnEsiaAuthListener,
                       private val onErrorListener: MVC.ModelOperations.OnErrorListener
): RetrofitCallback<EsiaAuth>(){

    // A 404 carries the ESIA person's data, which PhoneViewModel reads from the error's message
    override fun onResponse(call: Call<EsiaAuth>, response: Response<EsiaAuth>) {
        // A missing error body gives a ModelError with a null message, and every other status goes
        // through the base onResponse.
        if (response.code() == ErrorCodes.NOT_FOUND_CODE) onError(ModelError(response.errorBody()?.string(), ErrorCodes.NOT_FOUND_CODE))
        else super.onResponse(call, response)
    }

    override fun onSuccess(call: Call<EsiaAuth>?, response: Response<EsiaAuth>?) {
        // A null response reaches neither listener.
        if (response != null) {
            val auth = response.body()
            if (auth != null && auth.token.isNotBlank()){
                LocalRepository.getInstance().tmpAuthToken = response.body()?.token
                LocalRepository.getInstance().authToken = response.body()?.token
                onEsiaAuthListener.onFinderToken(auth)
            }else
                onEsiaAuthListener.onNotFinderToken()
        }
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }

}
