/*
 * Starts two asynchronous receipt-settings requests for a personal account through the shared API
 * service. Each request hands its result to the caller's lambdas through its own callback class.
 * One method changes how receipts are delivered and passes back the updated account. The other
 * asks for receipts to be resent to an email address and passes back nothing.
 */
package ru.velrefen.mvc.models

import okhttp3.ResponseBody

import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.PersonalProfileModelOperations
import ru.velrefen.repository.models.PersonalAccount
import ru.velrefen.repository.models.request.EmailRequest
import ru.velrefen.repository.models.request.SetReceiveTypeForReceiptsRequest
import ru.velrefen.repository.retrofit.APIMethods
import ru.velrefen.repository.retrofit.RetrofitManager

import retrofit2.Call

class PersonalProfileModel : PersonalProfileModelOperations {
    override fun setReceiveTypeForReceipts(personalAccountId: Long, receiveByMail: Boolean,
                                                   email: String?, onSuccess: (PersonalAccount) -> Unit,
                                                   onError: (ModelError) -> Unit) {
        // If getAPIService() returns null, !! throws NullPointerException to the caller before
        // anything is queued, and neither lambda runs.
        val apiMethods: APIMethods = RetrofitManager.getAPIService()!!
        // The email may be null, and the request object holds it together with the mail flag.
        val call: Call<PersonalAccount> = apiMethods.setReceiveTypeForReceipts(personalAccountId,
                SetReceiveTypeForReceiptsRequest(email, receiveByMail))
        // enqueue returns at once, and the lambdas run later from the callback.
        call.enqueue(SetReceiveTypeForReceiptsCallback(onSuccess, onError))
    }

    override fun resendEmailForReceipts(personalAccountId: Long, email: String, onSuccess: () -> Unit, onError: (ModelError) -> Unit) {
        val apiMethods: APIMethods = RetrofitManager.getAPIService()!!
        val call: Call<ResponseBody> = apiMethods.resendEmailForReceipts(personalAccountId, EmailRequest(email))
        call.enqueue(ResendEmailForReceiptsCallback(onSuccess, onError))
    }
}
