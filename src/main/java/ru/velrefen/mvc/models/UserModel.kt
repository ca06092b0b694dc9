/*
 * Sends user-profile requests to the API service from RetrofitManager and reports each outcome to
 * the listeners passed in. Each method builds its request, enqueues it and returns at once, so
 * results arrive later through an anonymous RetrofitCallback. That callback sends success to the
 * method's own listener and any ModelError to onErrorListener unchanged. The model keeps no state,
 * so calls do not depend on each other and may be made in any order. Methods that use ?. on the
 * service send nothing and notify neither listener when it is null, while those using !! require
 * it to exist.
 */
package ru.velrefen.mvc.models

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.UserModelOperations
import ru.velrefen.repository.models.Document
import ru.velrefen.repository.models.PageInfo
import ru.velrefen.repository.models.VerificationData
import ru.velrefen.repository.models.request.EmailRequest
import ru.velrefen.repository.models.request.EsiaAuthRequest
import ru.velrefen.repository.models.request.UpdatePhoneRequest
import ru.velrefen.repository.models.request.UpdateUserNameRequest
import ru.velrefen.repository.models.user.User
import ru.velrefen.repository.models.user.UserInfo
import ru.velrefen.repository.retrofit.RetrofitCallback
import ru.velrefen.repository.retrofit.RetrofitManager

/**
 * Holds no fields, so one instance can be shared and every call stands alone.
 */
class UserModel : UserModelOperations {

    override fun getUserInfo(
        userInfoListener: UserModelOperations.UserInfoListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // Both the service and its user call are reached through ?., so a null at either step
        // skips the request and leaves both listeners silent.
        RetrofitManager.getAPIService()?.user?.enqueue(object : RetrofitCallback<UserInfo>() {
            override fun onSuccess(call: Call<UserInfo>?, response: Response<UserInfo>?) {
                // The body is passed on as it is, so the listener may receive null.
                userInfoListener.onUserInfoLoaded(response?.body())
            }

            override fun onError(responseError: ModelError?) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun saveUserInfo(
        id: Long,
        user: User,
        saveInfoListener: UserModelOperations.SaveInfoListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // The service must be available here, because !! is used instead of the ?. chain in
        // getUserInfo; the server's returned User is forwarded.
        RetrofitManager.getAPIService()!!.saveUserInfo(id, user)
            .enqueue(object : RetrofitCallback<User>() {
                override fun onSuccess(call: Call<User>?, response: Response<User>?) {
                    saveInfoListener.onInfoSaved(response?.body())
                }

                override fun onError(responseError: ModelError) {
                    onErrorListener.onError(responseError)
                }
            })
    }

    override fun updateUserName(
        user: User,
        listener: UserModelOperations.ActionSuccessListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // Only the first, middle and last names are copied into the request, so no other User
        // field reaches the server.
        RetrofitManager.getAPIService()?.updateUserName(
            UpdateUserNameRequest(
                user.firstName,
                user.middleName,
                user.lastName
            )
        )?.enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                // The response body is not read; success is signalled with no data.
                listener.onSuccessed()
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun updatePhone(
        phone: String,
        listener: UserModelOperations.ActionSuccessListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // The phone string is wrapped in an UpdatePhoneRequest, and success is reported without
        // reading the reply.
        RetrofitManager.getAPIService()!!.updatePhone(UpdatePhoneRequest(phone))
            .enqueue(object : RetrofitCallback<ResponseBody>() {
                override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                    listener.onSuccessed()
                }

                override fun onError(responseError: ModelError) {
                    onErrorListener.onError(responseError)
                }
            })
    }

    override fun updateEmail(
        email: String,
        listener: UserModelOperations.ActionSuccessListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // EmailRequest is the same wrapper that cancelUnapprovedEmail uses, so setting and
        // cancelling a pending address share one request shape.
        RetrofitManager.getAPIService()!!.updateEmail(EmailRequest(email))
            .enqueue(object : RetrofitCallback<ResponseBody>() {
                override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                    listener.onSuccessed()
                }

                override fun onError(responseError: ModelError) {
                    onErrorListener.onError(responseError)
                }
            })
    }

    override fun cancelUnapprovedEmail(
        user: User,
        listener: UserModelOperations.ActionSuccessListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // Precondition: user.newNotConfirmedEmail must be set, since that pending address is the
        // one sent back in the cancel request.
        RetrofitManager.getAPIService()!!
            .cancelUpdateEmail(EmailRequest(user.newNotConfirmedEmail!!))
            .enqueue(object : RetrofitCallback<ResponseBody>() {
                override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                    listener.onSuccessed()
                }

                override fun onError(responseError: ModelError) {
                    onErrorListener.onError(responseError)
                }
            })
    }

    override fun getUserFiles(
        page: Int,
        size: Int,
        userFilesListener: UserModelOperations.UserFilesListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // The first argument is always null here, and page and size are passed through unchanged.
        RetrofitManager.getAPIService()!!.getUserFiles(null, page, size)
            .enqueue(object : RetrofitCallback<PageInfo<Document>>() {
                override fun onSuccess(
                    call: Call<PageInfo<Document>>?,
                    response: Response<PageInfo<Document>>?
                ) {
                    // The body must be non-null; its results and isHasMore flag are forwarded
                    // together, so the listener can decide whether to ask for page + 1.
                    userFilesListener.onUserFilesLoaded(
                        response?.body()!!.results,
                        response.body()!!.isHasMore
                    )
                }

                override fun onError(responseError: ModelError) {
                    onErrorListener.onError(responseError)
                }
            })
    }

    override fun autoVerification(
        verificationData: VerificationData,
        verificationListener: UserModelOperations.VerificationListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // verificationData is sent as given, and the listener only learns that the check finished,
        // not what the server replied.
        RetrofitManager.getAPIService()!!.autoVerification(verificationData)
            .enqueue(object : RetrofitCallback<ResponseBody>() {
                override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                    verificationListener.onVerificationChecked()
                }

                override fun onError(responseError: ModelError) {
                    onErrorListener.onError(responseError)
                }
            })
    }

    override fun bindEsia(code: String, redirectedUrl: String, onEsiaBindListener: UserModelOperations.OnEsiaBindListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // The code and redirectedUrl are sent together in one EsiaAuthRequest; if the service is
        // null, nothing is sent and no listener is called.
        RetrofitManager.getAPIService()?.bindEsia(EsiaAuthRequest(code, redirectedUrl))
            ?.enqueue(object : RetrofitCallback<ResponseBody>() {
                override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                    onEsiaBindListener.onBindListener()
                }

                override fun onError(responseError: ModelError?) {
                    onErrorListener.onError(responseError)
                }
            })
    }

    override fun unbindEsia(onEsiaUnBindListener: UserModelOperations.OnEsiaUnBindListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // Takes no request data; like bindEsia, it skips the call entirely when the service is
        // null.
        RetrofitManager.getAPIService()?.unbindEsia()
            ?.enqueue(object : RetrofitCallback<ResponseBody>() {
                override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                    onEsiaUnBindListener.onUnbindListener()
                }

                override fun onError(responseError: ModelError?) {
                    onErrorListener.onError(responseError)
                }
            })
    }
}
