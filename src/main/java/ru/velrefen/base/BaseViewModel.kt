/*
 * Holds the streams a `BaseActivity` watches: loading state, response errors and icon messages.
 * Setters use `postValue`, so they can be called off the main thread, and the value is handed over
 * on it.
 */
package ru.velrefen.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ru.velrefen.mvc.ModelError

abstract class BaseViewModel : ViewModel() {

    /**
     * The JVM getter names differ, so they don't clash with the `isLoading()` and
     * `getResponseError()` functions below.
     */
    @get:JvmName("responseErrorData")
    var responseError = MutableLiveData<ModelError>()
    @get:JvmName("isLoadingEvent")
    var isLoading = SingleLiveEvent<Boolean>()
    var iconMessage = SingleLiveEvent<String>()

    fun isLoading() = isLoading

    fun getResponseError() = responseError

    fun isLoading(isLoading: Boolean) {
        this.isLoading.postValue(isLoading)
    }

    fun showIconMessage(message: String) {
        iconMessage.postValue(message)
    }

    fun showResponseError(responseError: ModelError) {
        this.responseError.postValue(responseError)
    }
}
