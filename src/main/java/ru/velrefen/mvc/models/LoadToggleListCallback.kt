/*
 * Handles the reply carrying the toggle list. The toggles are saved locally first, and then the
 * optional listener gets the whole body. Both listeners may be null, and errors are always logged
 * whether or not an error listener exists.
 */
package ru.velrefen.mvc.models

import android.util.Log

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.ResponseToggle
import ru.velrefen.repository.retrofit.RetrofitCallback

class LoadToggleListCallback(private val getTogglesListener: LoginModelOperations.GetTogglesListener?, private val onErrorListener: MVC.ModelOperations.OnErrorListener?) :
    RetrofitCallback<ResponseToggle>() {
    override fun onSuccess(call: Call<ResponseToggle>, response: Response<ResponseToggle>) {
        // A null body saves null toggles.
        LocalRepository.getInstance().saveToggleList(response.body()?.toggles)
        getTogglesListener?.onGetToggleListener(response.body())
    }

    override fun onError(responseError: ModelError) {
        onErrorListener?.onError(responseError)
        Log.e("TOGGLE_LIST_LOAD_ERROR", responseError.message)
    }

}
