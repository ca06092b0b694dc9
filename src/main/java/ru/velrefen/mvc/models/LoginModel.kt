/*
 * Sends the sign-in, registration, account-lookup and confirmation-code requests to the backend
 * and passes each answer to the caller's listeners. LoginModel keeps no state of its own. Each
 * method builds a request body, takes a service from RetrofitManager, enqueues the call if it has
 * one, and returns at once. A callback class built for that call later sends the response to the
 * success, not-found, wrong-code or error listener it was given. Most calls use the instance API
 * from getAPIService; lookups of instances by address, brand or phone and the brand-level
 * registration settings use the router API instead.
 */
package ru.velrefen.mvc.models

import ru.velrefen.App
import ru.velrefen.mvc.MVC.ModelOperations.OnErrorListener
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.model_operations.LoginModelOperations.ActionSuccessListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.AddAccountSuccessListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.CheckConfirmationCodeListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.CheckOwnerListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.ConfirmationCodeListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.ConfirmationCodeOldListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.FindAccountListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.FindAccountsListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.FullRegisterListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.GetInstanceByLsListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.GetRegistrationSettings
import ru.velrefen.mvc.model_operations.LoginModelOperations.GetStatusListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.GetTogglesListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.InstancesByBrandNameListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.InstancesByPhoneListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.ItemNotFoundListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.LoginSuccessListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.OnEsiaAuthListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.OnInstanceLoadListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.OnRegistrationAddressesListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.OnRegistrationSettingsListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.OnRequestConnectListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.RegisterTenantListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.SetPasswordListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.SetShortEmailListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.SetShortPasswordListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.SumCorrectnessListener
import ru.velrefen.mvc.model_operations.LoginModelOperations.WrongCodeListener
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.AccountData
import ru.velrefen.repository.models.CheckAddressData
import ru.velrefen.repository.models.CheckOwnerData
import ru.velrefen.repository.models.FindAccountsData
import ru.velrefen.repository.models.GetConfirmationCodeData
import ru.velrefen.repository.models.LoginData
import ru.velrefen.repository.models.RegisterTenantInfo
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.RequestRegistrationData
import ru.velrefen.repository.models.VerificationData
import ru.velrefen.repository.models.request.CheckConfirmCodeRequest
import ru.velrefen.repository.models.request.ConfirmPhoneRequest
import ru.velrefen.repository.models.request.EmailRequest
import ru.velrefen.repository.models.request.EsiaAuthRequest
import ru.velrefen.repository.models.request.LoginRequest
import ru.velrefen.repository.models.request.NewPassword
import ru.velrefen.repository.models.request.PasswordRequest
import ru.velrefen.repository.retrofit.RetrofitManager

/**
 * Has no fields, so all request data lives in the method arguments and in the callback objects.
 * Calls can overlap, and each answer reaches only the listeners that were passed with its own
 * call.
 */
object LoginModel: LoginModelOperations {



    override fun login(
        loginRequest: LoginRequest, listener: LoginSuccessListener,
        onErrorListener: OnErrorListener
    ) {
        // loginRequest is sent as is. When getAPIService returns null, the safe-call chain skips
        // enqueue, so neither listener is ever called. The other ?. calls in this object behave
        // the same way.
        RetrofitManager.getAPIService()?.login(loginRequest)
            ?.enqueue(
                LoginCallback(
                    listener,
                    onErrorListener
                )
            )
    }

    /**
     * This overload differs from the one above in its callback. The callback also keeps
     * registrationData and gets a separate WrongCodeListener, so the wrong-code outcome reaches
     * its own listener and not onErrorListener.
     */
    override fun login(
        registrationData: RegistrationData,
        password: String,
        loginListener: ActionSuccessListener,
        wrongCodeListener: WrongCodeListener,
        onErrorListener: OnErrorListener
    ) {
        // Without an AIS account, only the phone and password are sent. With one, the whole
        // registrationData is used to build the login payload (with its verification form).
        val data = if (registrationData.aisAccount == null) {
            LoginData(registrationData.phone, password)
        } else {
            LoginData(registrationData, password)
        }
        RetrofitManager.getAPIService()?.login(data)
            ?.enqueue(
                LoginWithCodeCallback(
                    registrationData,
                    loginListener,
                    wrongCodeListener,
                    onErrorListener
                )
            )
    }

    override fun getStatus(
        phone: String,
        listener: GetStatusListener,
        onErrorListener: OnErrorListener
    ) {
        // Both status checks report to the same GetStatusListener type. Only the lookup key (phone
        // here, email in getStatusEmail) and the callback class differ.
        RetrofitManager.getAPIService()?.getStatus(phone)
            ?.enqueue(
                GetStatusCallback(
                    listener,
                    onErrorListener
                )
            )
    }

    override fun getStatusEmail(
        email: String,
        listener: GetStatusListener,
        onErrorListener: OnErrorListener
    ) {
        RetrofitManager.getAPIService()?.getStatusEmail(email)
            ?.enqueue(
                GetStatusEmailCallback(
                    listener,
                    onErrorListener
                )
            )
    }

    override fun addPersonalAccount(
        accountData: AccountData,
        accountSuccessListener: AddAccountSuccessListener,
        onErrorListener: OnErrorListener
    ) {
        // accountData goes to the instance API unchanged. The outcome arrives only through the two
        // listeners.
        RetrofitManager.getAPIService()?.addPersonalAccount(accountData)
            ?.enqueue(
                AddPersonalAccountCallback(
                    accountSuccessListener,
                    onErrorListener
                )
            )
    }

    override fun checkAddress(
        owner: CheckOwnerData, checkOwnerListener: CheckOwnerListener,
        itemNotFoundListener: ItemNotFoundListener, onErrorListener: OnErrorListener
    ) {
        // A two-step check. First the router looks up an instance by the owner's address, and the
        // answer goes to CheckAddressInstanceListener. That listener is built with owner and all
        // of the caller's listeners, so whatever runs after the instance loads has the same data.
        // itemNotFoundListener and onErrorListener are also passed straight to the lookup
        // callback, so a missing address or a failed lookup can be reported before the second
        // step.
        getInstanceByAddress(
            owner, CheckAddressInstanceListener(
                owner, checkOwnerListener, itemNotFoundListener,
                onErrorListener
            ), itemNotFoundListener, onErrorListener
        )
    }

    override fun checkAddress(
        addressData: CheckAddressData,
        checkAddressListener: CheckOwnerListener,
        itemNotFoundListener: ItemNotFoundListener?,
        onErrorListener: OnErrorListener
    ) {
        // Goes directly to the instance API's checkAddress with no router step.
        // itemNotFoundListener may be null here and is passed to the callback as is.
        RetrofitManager.getAPIService()?.checkAddress(addressData)
            ?.enqueue(
                CheckAddressCallback(
                    checkAddressListener,
                    itemNotFoundListener,
                    onErrorListener
                )
            )
    }

    /**
     * The private first step of checkAddress(owner). It uses the router API and a router context
     * from App, not the instance service, so it does not depend on getAPIService.
     */
    private fun getInstanceByAddress(
        owner: CheckOwnerData, onInstanceLoadListener: OnInstanceLoadListener,
        itemNotFoundListener: ItemNotFoundListener?, onErrorListener: OnErrorListener
    ) {
        val context = App.getRouterContext()
        // Null address parts stay null through ?.trim and are passed as null. For example, a house
        // value of " 5A\t" is sent as "5A".
        val routerAPIMethods = RetrofitManager.getRouterAPIMethods()

        // Address parts are trimmed of spaces and control characters before the lookup
        routerAPIMethods.getInstanceByAddress(
            owner.city?.trim { it <= ' ' }, owner.street?.trim { it <= ' ' },
            owner.house?.trim { it <= ' ' }, owner.housing?.trim { it <= ' ' }, context
        )
            .enqueue(
                GetInstanceByAddressCallback(
                    onInstanceLoadListener,
                    itemNotFoundListener,
                    onErrorListener
                )
            )
    }

    internal fun checkAddressWithoutRouting(
        owner: CheckOwnerData, checkOwnerListener: CheckOwnerListener,
        itemNotFoundListener: ItemNotFoundListener?, onErrorListener: OnErrorListener
    ) {
        // Sends owner straight to the instance API's checkOwner with no router lookup first. It
        // reports through the same three kinds of listener as checkAddress(owner). It is internal,
        // so other code in the module can call it directly.
        RetrofitManager.getAPIService()?.checkOwner(owner)
            ?.enqueue(
                CheckAddressWithoutRoutingCallback(
                    checkOwnerListener, itemNotFoundListener,
                    onErrorListener
                )
            )
    }

    override fun findAccounts(
        findAccountsData: FindAccountsData,
        findAccountsListener: FindAccountsListener, onErrorListener: OnErrorListener
    ) {
        // findAccounts takes a search body and reports a list through FindAccountsListener.
        // findAccount below takes a single AccountData.
        RetrofitManager.getAPIService()?.findAccounts(findAccountsData)
            ?.enqueue(
                FindAccountsCallback(
                    findAccountsListener,
                    onErrorListener
                )
            )
    }

    override fun findAccount(
        data: AccountData, findAccountsListener: FindAccountListener,
        onErrorListener: OnErrorListener
    ) {
        // FindAccountCallback takes the error listener first and also keeps the request data,
        // unlike most callbacks here. Keep this argument order if the constructor changes.
        RetrofitManager.getAPIService()?.findAccount(data)
            ?.enqueue(
                FindAccountCallback(
                    onErrorListener,
                    data, findAccountsListener
                )
            )
    }

    override fun checkAccountSum(
        verificationData: VerificationData,
        sumCorrectnessListener: SumCorrectnessListener,
        onErrorListener: OnErrorListener
    ) {
        // verificationData is passed unchanged. The result comes back only through
        // sumCorrectnessListener or onErrorListener.
        RetrofitManager.getAPIService()?.checkAccountSum(verificationData)
            ?.enqueue(
                CheckAccountSumCallback(
                    sumCorrectnessListener,
                    onErrorListener
                )
            )
    }

    override fun setShortEmail(
        email: String,
        listener: SetShortEmailListener,
        onErrorListener: OnErrorListener
    ) {
        // The plain email string is wrapped in EmailRequest. setNewPassword, setShortPassword and
        // checkCode wrap their single string in the same way.
        RetrofitManager.getAPIService()?.setShortEmail(EmailRequest(email))
            ?.enqueue(
                SetShortEmailCallback(
                    listener,
                    onErrorListener
                )
            )
    }

    override fun getInstancesByBrandName(
        secretKey: String, brandName: String,
        instancesByBrandNameListener: InstancesByBrandNameListener, onErrorListener: OnErrorListener
    ) {
        // Here the router returns a call that may be null.
        val call = RetrofitManager.getRouterAPIMethods().getInstanceByBrand(secretKey, brandName)
        // When the call is null, nothing is enqueued and neither listener is told.
        if (call != null) {
            call.enqueue(
                GetInstancesByBrandNameCallback(
                    instancesByBrandNameListener,
                    onErrorListener
                )
            )
        }
    }

    override fun esiaAuth(
        instanceUrl: String, code: String, redirectUrl: String,
        onEsiaAuthListener: OnEsiaAuthListener, onErrorListener: OnErrorListener
    ) {
        // Order matters. The endpoint is stored first, then initRetrofit is called, and only after
        // that is the service fetched. So this request, and later getAPIService calls in this
        // object, use whatever service that rebuild produced.
        LocalRepository.getInstance().setEndpoint(instanceUrl)
        RetrofitManager.initRetrofit()
        RetrofitManager.getAPIService()?.authEsia(EsiaAuthRequest(code, redirectUrl))
            ?.enqueue(
                EsiaAuthCallback(
                    onEsiaAuthListener,
                    onErrorListener
                )
            )
    }

    override fun fullRegister(
        registerTenantInfo: RegisterTenantInfo,
        registerListener: FullRegisterListener,
        onErrorListener: OnErrorListener
    ) {
        // fullRegister and register send the same RegisterTenantInfo. They differ only in endpoint
        // (newRegister versus register) and in their callback and listener types.
        RetrofitManager.getAPIService()?.newRegister(registerTenantInfo)
            ?.enqueue(
                FullRegisterCallback(
                    registerListener,
                    onErrorListener
                )
            )
    }

    override fun setNewPassword(
        password: String,
        setListener: SetPasswordListener,
        onErrorListener: OnErrorListener
    ) {
        // The new password is wrapped in NewPassword. Success or failure is reported only through
        // the listeners.
        RetrofitManager.getAPIService()?.setNewPassword(NewPassword(password))
            ?.enqueue(
                SetNewPasswordCallback(
                    setListener,
                    onErrorListener
                )
            )
    }

    override fun register(
        registerTenantInfo: RegisterTenantInfo,
        registerTenantListener: RegisterTenantListener,
        onErrorListener: OnErrorListener
    ) {
        // See fullRegister for how this differs.
        RetrofitManager.getAPIService()?.register(registerTenantInfo)
            ?.enqueue(
                RegisterCallback(
                    registerTenantListener,
                    onErrorListener
                )
            )
    }

    override fun getInstancesByPhone(
        phone: String,
        instancesByPhoneListener: InstancesByPhoneListener,
        onErrorListener: OnErrorListener
    ) {
        // Like getInstanceByAddress, this lookup goes to the router with the context from App, not
        // to the instance API.
        val context = App.getRouterContext()

        RetrofitManager.getRouterAPIMethods().getInstancesByPhone(phone, context)
            .enqueue(
                GetInstancesByPhoneCallback(
                    instancesByPhoneListener,
                    onErrorListener
                )
            )
    }

    override fun setShortPassword(
        password: String,
        listener: SetShortPasswordListener,
        onErrorListener: OnErrorListener
    ) {
        // The password is wrapped in PasswordRequest.
        RetrofitManager.getAPIService()?.setShortPassword(PasswordRequest(password))
            ?.enqueue(
                SetShortPasswordCallback(
                    listener,
                    onErrorListener
                )
            )
    }

    override fun getRegistrationSettings(
        listener: GetRegistrationSettings,
        onErrorListener: OnErrorListener
    ) {
        // This overload takes no arguments and reads the instance API's registrationSettings
        // property to get its call. The overload with secretKey and brandName asks the router
        // instead.
        RetrofitManager.getAPIService()?.registrationSettings
            ?.enqueue(
                GetRegistrationSettingsCallback(
                    listener,
                    onErrorListener
                )
            )
    }

    override fun checkCode(
        code: String,
        listener: CheckConfirmationCodeListener,
        onErrorListener: OnErrorListener
    ) {
        // The code is wrapped in CheckConfirmCodeRequest. The callback reports through
        // CheckConfirmationCodeListener or onErrorListener.
        RetrofitManager.getAPIService()?.checkCode(CheckConfirmCodeRequest(code))
            ?.enqueue(
                CheckCodeCallback(
                    listener,
                    onErrorListener
                )
            )
    }

    override fun sendRequestConnection(
        data: RequestRegistrationData,
        listener: OnRequestConnectListener,
        onErrorListener: OnErrorListener
    ) {
        // sendRequestConnection and sendNewRequestConnection send the same RequestRegistrationData
        // and report to the same listener type. They differ only in endpoint and callback class.
        RetrofitManager.getAPIService()?.sendRequestConnection(data)
            ?.enqueue(
                SendRequestConnectionCallback(
                    listener,
                    onErrorListener
                )
            )
    }

    override fun sendNewRequestConnection(
        data: RequestRegistrationData,
        listener: OnRequestConnectListener,
        onErrorListener: OnErrorListener
    ) {
        // See sendRequestConnection.
        RetrofitManager.getAPIService()?.sendNewRequestConnection(data)
            ?.enqueue(
                SendNewRequestConnectionCallback(
                    listener,
                    onErrorListener
                )
            )
    }

    override fun getOldConfirmationCode(
        phone: String,
        confirmationCodeListener: ConfirmationCodeOldListener,
        onErrorListener: OnErrorListener
    ) {
        // This method uses !! instead of ?., so a null service throws NullPointerException here
        // rather than doing nothing. getConfirmationCode and confirmCodeForUpdatePhone use !! too.
        RetrofitManager.getAPIService()!!.getOldConfirmationCode(GetConfirmationCodeData(phone))
            .enqueue(
                GetOldConfirmationCodeCallback(
                    confirmationCodeListener, onErrorListener
                ))
    }

    override fun getConfirmationCode(
        phone: String,
        confirmationCodeListener: ConfirmationCodeListener,
        onErrorListener: OnErrorListener
    ) {
        // Unlike the old variant, GetConfirmationCodeData is built here with a second, empty
        // argument. The old variant passes only the phone.
        RetrofitManager.getAPIService()!!.getConfirmationCode(GetConfirmationCodeData(phone, ""))
            .enqueue(
                GetConfirmationCodeCallback(
                    confirmationCodeListener, onErrorListener
                ))
    }

    override fun getRegistrationSettings(
        secretKey: String,
        brandName: String,
        onRegistrationSettingsListener: OnRegistrationSettingsListener,
        onErrorListener: OnErrorListener
    ) {
        // The router API is used without a safe call, and both keys go to the router exactly as
        // given.
        RetrofitManager.getRouterAPIMethods().getRegistrationSettings(secretKey, brandName).enqueue(
            RegistrationSettingsEndpointCallback(onRegistrationSettingsListener, onErrorListener))
    }

    override fun getRegistrationAddresses(
        secretKey: String,
        brandName: String,
        page: Int,
        size: Int,
        onRegistrationAddressesListener: OnRegistrationAddressesListener,
        onErrorListener: OnErrorListener
    ) {
        // page and size are forwarded unchanged, with no range check in this method.
        RetrofitManager.getRouterAPIMethods().getRegistrationAddresses(secretKey, brandName, page, size).enqueue(
            GetRegistrationAddressesCallback(onRegistrationAddressesListener, onErrorListener))
    }

    override fun confirmCodeForUpdatePhone(
        phone: String,
        code: String,
        successListener: ActionSuccessListener,
        wrongCodeListener: WrongCodeListener,
        onErrorListener: OnErrorListener
    ) {
        // Only the code goes into ConfirmPhoneRequest. The phone is given only to the callback, so
        // the callback can use it once the code is accepted.
        RetrofitManager.getAPIService()!!.confirmPhone(ConfirmPhoneRequest(code)).enqueue(
            ConfirmCodeForUpdatePhoneCallback(
                phone, successListener, wrongCodeListener, onErrorListener))
    }

    /**
     * Both listeners may be null and are passed to LoadToggleListCallback as they are.
     */
    override fun loadToggleList(getTogglesListener: GetTogglesListener?, onErrorListener: OnErrorListener?) {
        RetrofitManager.getAPIService()?.loadToggles()?.enqueue(
            LoadToggleListCallback(getTogglesListener, onErrorListener))

    }

    /**
     * Unlike the other instance lookups, this one uses the instance API and not the router.
     * lsnumber and brandName are sent unchanged.
     */
    override fun getInstanceByLs(lsnumber: String, brandName: String, listener: GetInstanceByLsListener, onErrorListener: OnErrorListener) {
        RetrofitManager.getAPIService()?.getInstanceByLs(lsnumber, brandName)?.enqueue(
            GetInstanceByLsCallback(listener, onErrorListener))
    }
}
