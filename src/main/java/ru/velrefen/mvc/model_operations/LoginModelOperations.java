/*
 * Declares the sign-in and sign-up operations. These cover looking up instances and accounts,
 * registration settings and addresses, tenant status, confirmation codes, passwords and email,
 * login, registration, connection requests, external auth and toggles. Every method returns void
 * and reports its outcome to listener arguments. Each call gets a typed success callback,
 * sometimes a second callback for a not-found or wrong-code outcome, and always the
 * OnErrorListener inherited from MVC.ModelOperations. The one-method listener interfaces nested
 * here fix what each call reports, such as a Token, a User or nothing.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AccountData;
import ru.velrefen.repository.models.AisAccount;
import ru.velrefen.repository.models.CheckAddressData;
import ru.velrefen.repository.models.CheckOwnerData;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfirmCode;
import ru.velrefen.repository.models.EsiaAuth;
import ru.velrefen.repository.models.FindAccountsData;
import ru.velrefen.repository.models.FoundAccount;
import ru.velrefen.repository.models.InstanceLs;
import ru.velrefen.repository.models.RegisterTenantInfo;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.repository.models.RegistrationSettings;
import ru.velrefen.repository.models.RequestRegistrationData;
import ru.velrefen.repository.models.ResponseToggle;
import ru.velrefen.repository.models.TenantStatus;
import ru.velrefen.repository.models.TmpToken;
import ru.velrefen.repository.models.Token;
import ru.velrefen.repository.models.VerificationData;
import ru.velrefen.repository.models.request.LoginRequest;
import ru.velrefen.repository.models.user.User;

public interface LoginModelOperations extends MVC.ModelOperations {
    interface SumCorrectnessListener{
        void onSumChecked(boolean flag);
    }

    interface AddAccountSuccessListener{
        void onAddedSuccessed();
    }

    interface GetInstanceByLsListener{
        void onGetInstance(InstanceLs instanceLs);
    }

    /**
     * FindAccountListener receives one FoundAccount, while FindAccountsListener receives a list of
     * AisAccount. Both declare onAccountFound, so one class can implement both, with the parameter
     * type telling them apart.
     */
    interface FindAccountListener{
        void onAccountFound(FoundAccount foundAccount);
    }

    interface FindAccountsListener{
        void onAccountFound(List<AisAccount> accounts);
    }

    interface OnInstanceLoadListener{
        void onInstanceLoaded(String instanceUrl);
    }

    interface OnRegistrationSettingsListener{
        void onRegistrationSettingsLoaded(RegistrationSettings settings);
    }

    interface OnRegistrationAddressesListener{
        void onRegistrationItemsLoaded(List<ConfigurationItem> items, boolean hasNExt);
    }

    /**
     * checkAddress reports a found owner here and the not-found case through ItemNotFoundListener,
     * so a caller handles three outcomes: found, not found and error.
     */
    interface CheckOwnerListener{
        void onOwnerChecked(ConfigurationItem owner);
    }

    interface ItemNotFoundListener{
        void onItemNotFound();
    }

    interface InstancesByBrandNameListener{
        void onInstanceReceived(String instance);
    }

    /**
     * Its callback carries no value, so getInstancesByPhone tells the caller only that the call
     * completed without error.
     */
    interface InstancesByPhoneListener{
        void onInstanceReceived();
    }

    interface ActionSuccessListener{
        void onSuccessed();
    }

    interface GetStatusListener{
        void onGetStatus(TenantStatus status);
    }

    /**
     * Carries the same RegistrationSettings payload as OnRegistrationSettingsListener but is a
     * separate type, so one object serves both getRegistrationSettings overloads only if it
     * implements both.
     */
    interface GetRegistrationSettings{
        void onGetRegistrationSettings(RegistrationSettings settings);
    }

    interface LoginSuccessListener{
        void onSuccessed(Token token);
    }

    /**
     * getConfirmationCode hands back a ConfirmCode object, whereas getOldConfirmationCode uses
     * ConfirmationCodeOldListener, whose callback has no payload.
     */
    interface ConfirmationCodeListener{
        void onCodeSent(ConfirmCode confirmCode);
    }

    interface ConfirmationCodeOldListener{
        void onCodeSent();
    }

    interface CheckConfirmationCodeListener{
        void onCheckCode(TmpToken tmpToken);
    }

    /**
     * Gives the two calls that accept it, the RegistrationData login and
     * confirmCodeForUpdatePhone, a branch separate from the general error listener.
     */
    interface WrongCodeListener{
        void onWrongCode();
    }

    interface RegisterTenantListener{
        void onTenantRegistered(User user);
    }

    interface FullRegisterListener{
        /**
         * Four listeners share this line. Three of them deliver a Token, while SetPasswordListener
         * delivers nothing, so setNewPassword yields no token where setShortPassword does.
         */
        void onRegistered(Token token);
    } interface SetShortPasswordListener{
        void onSetPassword(Token token);
    } interface SetPasswordListener{
        void onSetPassword();
    } interface SetShortEmailListener{
        void onSetEmail(Token token);
    }

    interface OnRequestConnectListener{
        void onSendRequest();
    }

    /**
     * Splits the esiaAuth outcome into onFinderToken with an EsiaAuth result or onNotFinderToken
     * with none; other failures still go to the error listener.
     */
    interface OnEsiaAuthListener{
        void onFinderToken(EsiaAuth esiaAuth);
        void onNotFinderToken();
    }

    interface GetTogglesListener{
        void onGetToggleListener(ResponseToggle responseToggle);
    }

    void getInstancesByPhone(String phone, InstancesByPhoneListener listener, OnErrorListener errorListener);

    void addPersonalAccount(AccountData data, AddAccountSuccessListener listener, OnErrorListener errorListener);
    void checkAccountSum(VerificationData data, SumCorrectnessListener listener, OnErrorListener errorListener);
    void findAccount(AccountData data, FindAccountListener listener, OnErrorListener errorListener);
    void findAccounts(FindAccountsData data, FindAccountsListener listener, OnErrorListener errorListener);
    void getInstancesByBrandName(String secretKey, String brandName,InstancesByBrandNameListener listener, OnErrorListener errorListener);
    /**
     * step and count choose the page of ConfigurationItem results, and the listener's boolean is
     * the flag for further pages.
     */
    void getRegistrationAddresses(String secretKey,String brandName, int step, int count, OnRegistrationAddressesListener listener, OnErrorListener errorListener);
    void getRegistrationSettings(String secretKey, String brandName, OnRegistrationSettingsListener listener, OnErrorListener errorListener);
    /**
     * This overload takes no secret key or brand name and reports through a different listener
     * type than the three-argument form.
     */
    void getRegistrationSettings(GetRegistrationSettings listener, OnErrorListener errorListener);
    void getStatus(String phone, GetStatusListener listener, OnErrorListener errorListener);
    void getStatusEmail(String email, GetStatusListener listener, OnErrorListener errorListener);
    /**
     * The two overloads differ only by request type, so passing a bare null literal as the first
     * argument does not compile because the call is ambiguous.
     */
    void checkAddress(CheckAddressData data, CheckOwnerListener listener, ItemNotFoundListener notFoundListener, OnErrorListener errorListener);
    void checkAddress(CheckOwnerData data, CheckOwnerListener listener, ItemNotFoundListener notFoundListener, OnErrorListener errorListener);
    void getInstanceByLs(String lsNumber,String brandName, GetInstanceByLsListener listener, OnErrorListener errorListener);
    void setShortPassword(String pwd, SetShortPasswordListener listener, OnErrorListener errorListener);
    void setShortEmail(String email, SetShortEmailListener listener, OnErrorListener errorListener);
    void fullRegister(RegisterTenantInfo data, FullRegisterListener listener, OnErrorListener errorListener);
    void setNewPassword(String pwd, SetPasswordListener listener, OnErrorListener errorListener);



    /**
     * This login delivers a Token, whereas the RegistrationData overload reports only success,
     * wrong code or error.
     */
    void login(LoginRequest request, LoginSuccessListener listener, OnErrorListener errorListener);
    void getConfirmationCode(String phone, ConfirmationCodeListener listener, OnErrorListener errorListener);
    void getOldConfirmationCode(String phone, ConfirmationCodeOldListener listener, OnErrorListener errorListener);
    void checkCode(String code, CheckConfirmationCodeListener listener, OnErrorListener errorListener);
    void login(RegistrationData registrationData, String pwd, ActionSuccessListener listener, WrongCodeListener wrongCodeListener, OnErrorListener errorListener);
    void confirmCodeForUpdatePhone(String login, String code, ActionSuccessListener listener, WrongCodeListener wrongCodeListener, OnErrorListener errorListener);
    /**
     * Reports the created User, whereas fullRegister, given the same RegisterTenantInfo, reports a
     * Token.
     */
    void register(RegisterTenantInfo tenantInfo, RegisterTenantListener listener, OnErrorListener errorListener);
    /**
     * Both connection-request methods take the same RequestRegistrationData and
     * OnRequestConnectListener, whose callback carries no value.
     */
    void sendRequestConnection(RequestRegistrationData requestData, OnRequestConnectListener listener, OnErrorListener errorListener);
    void sendNewRequestConnection(RequestRegistrationData requestData, OnRequestConnectListener listener, OnErrorListener errorListener);
    void esiaAuth(String instanceUrl, String code, String redirectUrl, OnEsiaAuthListener listener, OnErrorListener errorListener);

    void loadToggleList(GetTogglesListener listener, OnErrorListener errorListener);
}
