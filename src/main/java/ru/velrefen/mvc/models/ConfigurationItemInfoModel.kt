/*
 * Fetches configuration item data, account debts and a receipt-by-mail setting from the remote
 * API, and passes each result to the caller's listeners asynchronously. Each method gets the API
 * service from RetrofitManager, enqueues one call, and answers through an anonymous
 * RetrofitCallback. Its onSuccess passes the response body to the success listener, and its
 * onError passes the ModelError to the error listener. Only loadConfigurationItems touches shared
 * state, saving the basic item to LocalRepository before it notifies. No method returns a result;
 * everything arrives later through the listeners.
 */
package ru.velrefen.mvc.models

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.ConfigurationItemInfoModelOperations
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.AccountPaymentStatus
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.ConfigurationItems
import ru.velrefen.repository.models.ConfigurationItemsList
import ru.velrefen.repository.models.ReceiveReceiptByMailData
import ru.velrefen.repository.retrofit.ErrorCodes
import ru.velrefen.repository.retrofit.RetrofitCallback
import ru.velrefen.repository.retrofit.RetrofitManager

class ConfigurationItemInfoModel : ConfigurationItemInfoModelOperations {

    override fun loadConfigurationItemsList(
        successListener: ConfigurationItemInfoModelOperations.ConfigurationItemsListListener,
        errorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // With safe calls, a null API service means no request is sent and neither listener is
        // ever called.
        RetrofitManager.getAPIService()?.getConfigurationItemsList()
            ?.enqueue(object : RetrofitCallback<ConfigurationItemsList>() {
                override fun onSuccess(
                    call: Call<ConfigurationItemsList>,
                    response: Response<ConfigurationItemsList>
                ) {
                    // A null body is dropped silently, so the caller hears nothing at all, neither
                    // success nor error.
                    response?.body()?.let { successListener.onConfigurationItemsListLoaded(it) }
                }

                override fun onError(responseError: ModelError) {
                    errorListener.onError(responseError)
                }
            })
    }

    override fun loadConfigurationItems(
        successListener: ConfigurationItemInfoModelOperations.ConfigurationItemsListener,
        errorListener: MVC.ModelOperations.OnErrorListener
    ) {
        RetrofitManager.getAPIService()?.getConfigurationItems()
            ?.enqueue(object : RetrofitCallback<ConfigurationItems>() {
                override fun onSuccess(
                    call: Call<ConfigurationItems>,
                    response: Response<ConfigurationItems>
                ) {
                    response?.body()?.let {
                        // The save runs before the listener, so a listener that reads
                        // LocalRepository already sees this item. A null basic item skips the save
                        // and leaves whatever was stored before untouched.
                        if (it.basicConfigurationItem != null) {
                            LocalRepository.getInstance()
                                .saveUserBaseConfigurationItem(it.basicConfigurationItem)
                        }
                        successListener.onConfigurationItemsLoaded(it)
                    }
                }

                override fun onError(responseError: ModelError) {
                    errorListener.onError(responseError)
                }
            })
    }

    override fun loadConfigurationItemInfo(
        configurationItemId: Long,
        successListener: ConfigurationItemInfoModelOperations.ConfigurationItemInfoListener,
        errorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // Unlike the two list loaders, this uses !!, so a null API service throws
        // NullPointerException in the caller instead of skipping the request.
        RetrofitManager.getAPIService()!!.getConfigurationItemInfo(configurationItemId)
            .enqueue(object : RetrofitCallback<ConfigurationItem>() {
                override fun onSuccess(
                    call: Call<ConfigurationItem>,
                    response: Response<ConfigurationItem>
                ) {
                    response?.body()?.let {
                        successListener.onConfigurationItemInfoLoaded(it)
                    }
                }

                override fun onError(responseError: ModelError) {
                    // 400 and 404 are reported as an empty item instead of an error
                    if (responseError.code == ErrorCodes.BAD_REQUEST_CODE || responseError.code == ErrorCodes.NOT_FOUND_CODE) {
                        // The caller gets a default-constructed item through the success listener,
                        // so it must tell an empty item from a real one by its contents. Every
                        // other error code goes to errorListener.
                        val configurationItem = ConfigurationItem()
                        successListener.onConfigurationItemInfoLoaded(configurationItem)
                    } else {
                        errorListener.onError(responseError)
                    }
                }
            })
    }

    override fun getDebts(
        successListener: ConfigurationItemInfoModelOperations.DebtsListener,
        errorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // Both the list and its elements are nullable. A non-null list is passed on as received,
        // null entries included.
        RetrofitManager.getAPIService()!!.debts
            .enqueue(object : RetrofitCallback<List<AccountPaymentStatus?>?>() {
                override fun onSuccess(call: Call<List<AccountPaymentStatus?>?>, response: Response<List<AccountPaymentStatus?>?>) {
                    response?.body()?.let { successListener.onDebtsLoaded(it) }
                }

                override fun onError(responseError: ModelError) {
                    errorListener.onError(responseError)
                }
            })
    }

    /**
     * Sends the new setting for the given account. No local state is updated when it succeeds.
     */
    override fun changeReceiveReceiptByMail(
        personalAccountId: Long,
        receiveReceiptByMail: ReceiveReceiptByMailData,
        changeReceiveReceiptByMailListener: ConfigurationItemInfoModelOperations.ChangeReceiveReceiptByMailListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        RetrofitManager.getAPIService()!!
            .receiveReceiptByMail(personalAccountId, receiveReceiptByMail)
            .enqueue(object : RetrofitCallback<ResponseBody>() {
                // Unlike the loaders, the body is ignored here, so any response routed to
                // onSuccess fires the callback, even one with an empty body.
                override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    changeReceiveReceiptByMailListener.onReceiveReceiptByMailChanged()
                }

                override fun onError(responseError: ModelError) {
                    onErrorListener.onError(responseError)
                }
            })
    }
}
