/*
 * Completes a phone-number change after the code is confirmed: on success it records the phone as
 * registered together with the response body string, then notifies the success listener.
 * Unauthorized, forbidden and not-found codes all count as a wrong code, and other errors go to
 * the error listener.
 */
package ru.velrefen.mvc.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.retrofit.ErrorCodes
import ru.velrefen.repository.retrofit.RetrofitCallback

class ConfirmCodeForUpdatePhoneCallback(private val phone: String,
                                        private val successListener: LoginModelOperations.ActionSuccessListener,
                                        private val wrongCodeListener: LoginModelOperations.WrongCodeListener,
                                        private val onErrorListener: MVC.ModelOperations.OnErrorListener
): RetrofitCallback<String>(){

    override fun onSuccess(call: Call<String>?, response: Response<String>?) {
        // When the response or its body is missing, null is passed on as the second argument.
        LocalRepository.getInstance().setRegistered(phone, response?.body())
        successListener.onSuccessed()
    }

    override fun onError(responseError: ModelError) {
        when(responseError.code){
            ErrorCodes.UNAUTHORIZED_CODE, ErrorCodes.FORBIDDEN -> wrongCodeListener.onWrongCode()
            ErrorCodes.NOT_FOUND_CODE -> wrongCodeListener.onWrongCode()
            else -> onErrorListener.onError(responseError)
        }
    }

}
