/*
 * Declares the HTTP endpoints the app calls on its backend as a Retrofit service interface,
 * covering tenant login and registration, personal accounts and receipts, payments and
 * commissions, service tickets and comments, news, services and tariffs, invoices, documents,
 * meters, and lookup of instances and addresses. Retrofit builds an implementation from the
 * annotations, and each method only returns a lazy Call that sends nothing until the caller runs
 * execute or enqueue. Response bodies are turned into the model classes by whatever converter the
 * Retrofit instance was built with. No state is held here beyond two header-name constants.
 */
package ru.velrefen.repository.retrofit;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import ru.velrefen.repository.CountInfo;
import ru.velrefen.repository.models.AccountData;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.AccountReceipts;
import ru.velrefen.repository.models.AddCommentData;
import ru.velrefen.repository.models.AddressesSuggestions;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertCategoriesResultResponse;
import ru.velrefen.repository.models.AdvertCategory;
import ru.velrefen.repository.models.AdvertComment;
import ru.velrefen.repository.models.AdvertNotificationsEnabled;
import ru.velrefen.repository.models.AisAccounts;
import ru.velrefen.repository.models.AppLink;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.AutoPaymentStartStopRequest;
import ru.velrefen.repository.models.CheckAddressData;
import ru.velrefen.repository.models.CheckOwnerData;
import ru.velrefen.repository.models.CheckVersionResult;
import ru.velrefen.repository.models.CompanyPaymentInfo;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfigurationItems;
import ru.velrefen.repository.models.ConfigurationItemsList;
import ru.velrefen.repository.models.ConfirmCode;
import ru.velrefen.repository.models.DatesTimeSlot;
import ru.velrefen.repository.models.Debts;
import ru.velrefen.repository.models.DetailPayment;
import ru.velrefen.repository.models.Document;
import ru.velrefen.repository.models.EditCommentData;
import ru.velrefen.repository.models.EditCounterData;
import ru.velrefen.repository.models.EsiaAuth;
import ru.velrefen.repository.models.FileParams;
import ru.velrefen.repository.models.FindAccountsData;
import ru.velrefen.repository.models.FoundAccount;
import ru.velrefen.repository.models.GetConfirmationCodeData;
import ru.velrefen.repository.models.HouseInfo;
import ru.velrefen.repository.models.IdsResponse;
import ru.velrefen.repository.models.Instance;
import ru.velrefen.repository.models.InstanceLs;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.LegalName;
import ru.velrefen.repository.models.LoginData;
import ru.velrefen.repository.models.NewCounterData;
import ru.velrefen.repository.models.NewKppRequestServerModel;
import ru.velrefen.repository.models.PageInfo;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.repository.models.PaymentGooglePay;
import ru.velrefen.repository.models.PaymentStatistics;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.PaymoSettingsData;
import ru.velrefen.repository.models.PersonalAccount;
import ru.velrefen.repository.models.PersonalAccountReceipt;
import ru.velrefen.repository.models.Properties;
import ru.velrefen.repository.models.QrPayment;
import ru.velrefen.repository.models.RateInfo;
import ru.velrefen.repository.models.ReceiveReceiptByMailData;
import ru.velrefen.repository.models.RegisterTenantInfo;
import ru.velrefen.repository.models.RegistrationSettings;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.RequestComment;
import ru.velrefen.repository.models.RequestCreateData;
import ru.velrefen.repository.models.RequestIdFastOrder;
import ru.velrefen.repository.models.RequestIdFastOrderList;
import ru.velrefen.repository.models.RequestRegistrationData;
import ru.velrefen.repository.models.RequestsNotification;
import ru.velrefen.repository.models.ResponseToggle;
import ru.velrefen.repository.models.ReviewData;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.SumCorrectness;
import ru.velrefen.repository.models.Tariff;
import ru.velrefen.repository.models.TenantStatus;
import ru.velrefen.repository.models.TicketRateInfoBody;
import ru.velrefen.repository.models.TmpToken;
import ru.velrefen.repository.models.Token;
import ru.velrefen.repository.models.TransportServerModel;
import ru.velrefen.repository.models.UnauthorizedPaymoWidgetUrl;
import ru.velrefen.repository.models.VerificationData;
import ru.velrefen.repository.models.meters.ConfigurationItemList;
import ru.velrefen.repository.models.meters.Meter;
import ru.velrefen.repository.models.meters.MeterInfo;
import ru.velrefen.repository.models.meters.MeterNewValue;
import ru.velrefen.repository.models.meters.MeterValue;
import ru.velrefen.repository.models.request.CheckConfirmCodeRequest;
import ru.velrefen.repository.models.request.ConfirmPhoneRequest;
import ru.velrefen.repository.models.request.EmailRequest;
import ru.velrefen.repository.models.request.EsiaAuthRequest;
import ru.velrefen.repository.models.request.FilterTimeSlot;
import ru.velrefen.repository.models.request.LoginRequest;
import ru.velrefen.repository.models.request.NewPassword;
import ru.velrefen.repository.models.request.PasswordRequest;
import ru.velrefen.repository.models.request.SetAutoPaymentEmail;
import ru.velrefen.repository.models.request.SetReceiveTypeForReceiptsRequest;
import ru.velrefen.repository.models.request.UpdatePhoneRequest;
import ru.velrefen.repository.models.request.UpdateUserNameRequest;
import ru.velrefen.repository.models.user.User;
import ru.velrefen.repository.models.user.UserInfo;

/**
 * Most paths are relative, with no leading slash, so Retrofit resolves them against the base URL
 * of the Retrofit instance that creates this interface. Each Call it returns can be executed only
 * once; a retry needs clone().
 */
public interface APIMethods {

    /**
     * Interface fields are implicitly public static final, so other classes can read these header
     * names without an instance.
     */
    String TENANT_TOKEN_HEADER = "X-Auth-Tenant-Token";

    String TMP_AUTH_TOKEN_HEADER = "X-Authorization";

    /**
     * Older login that expects the whole body back as a String, which needs a converter that can
     * produce String. The overload below takes a LoginRequest on the v2 path and returns a Token;
     * Java picks between them by the static type of the argument.
     */
    @POST("api/tenants-registration/login")
    Call<String> login(@Body LoginData loginData);

    @POST("api/tenants-registration/v2/login")
    Call<Token> login(@Body LoginRequest loginRequest);

    @GET("api/api/clients")
    Call<UserInfo> getUser();

    /**
     * The id is put into the path, so the target tenant comes from that argument, not from any
     * field of the User body.
     */
    @POST("api/api/tenants/{id}")
    Call<User> saveUserInfo(@Path("id") long id, @Body User user);

    @POST("api/tenants-registration/register")
    Call<User> register(@Body RegisterTenantInfo registerTenantInfo);

    @POST("api/tenants-registration/v2/full/register")
    Call<Token> newRegister(@Body RegisterTenantInfo registerTenantInfo);

    /**
     * This and getStatusEmail call the same URL and differ only in which query parameter they
     * send, phone or email.
     */
    @GET("api/tenants-registration/v2/tenant/status")
    Call<TenantStatus> getStatus(@Query("phone") String phone);

    @GET("api/tenants-registration/v2/tenant/status")
    Call<TenantStatus> getStatusEmail(@Query("email") String email);

    @GET("api/api/personal_account/charge-details/{id}")
    Call<DetailPayment> getDetailPayment(@Path("id") long id, @Query("date") String date);

    @GET("api/api/payments?sort=id,desc")
    Call<PageInfo<Payment>> getPayments(@Query("personalAccountId") long personalAccountId, @Query("serviceTypes") String searchServiceTypes, @Query("page") int page, @Query("size") int size);

    @GET("api/api/payments?sort=id,desc")
    Call<PageInfo<Payment>> getUtilitiesAndTicketsPayments(@Query("personalAccountId") long personalAccountId, @Query("page") int page, @Query("size") int size, @Query("serviceTypes") List<String> serviceTypes);

    /**
     * The service type is fixed in the URL, so the only inputs are the page and its size.
     */
    @GET("api/api/payments?serviceTypes=OPEN_REQUISITES&sort=id,desc")
    Call<PageInfo<QrPayment>> getQrPayments(@Query("page") int page, @Query("size") int size);

    @GET("api/api/personal_account/receipts/{id}?sort=id,desc")
    Call<PageInfo<PersonalAccountReceipt>> getReceipts(@Path("id") long personalAccountId, @Query("serviceType") String serviceType, @Query("page") int page, @Query("size") int size);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path part
     * of the base URL, unlike the relative paths around it.
     */
    @GET("/api/api/personal_account/receipts_by_period/{personalAccountId}")
    Call<PersonalAccountReceipt> getReceiptsByPeriod(@Path("personalAccountId") long personalAccountId, @Query("date") String date, @Query("serviceType") String serviceType);

    @GET("api/api/configurations/paymo_keys")
    Call<PaymentTerminalCommission> getHCSPaymoInfo(@Query("itemId") long itemId);

    @GET("api/api/company/payment_info")
    Call<CompanyPaymentInfo> getCompanyPaymentInfo();

    @GET("api/api/configurations/paymo_keys_repair")
    Call<PaymentTerminalCommission> getRepairPaymoInfo(@Query("itemId") long itemId);

    /**
     * The result is read as a bare Long, so the converter must parse a plain number from the body.
     * The sum goes out as a query value and the terminal id as a path value.
     */
    @GET("api/api/configurations/paymo/{paymoTerminalId}/commission")
    Call<Long> getCommission(@Path("paymoTerminalId") long paymoTerminalId, @Query("sum") long sum);

    /**
     * Same terminal path as getCommission but on a different endpoint, with an extra insurance
     * query value.
     */
    @GET("api/api/configurations/paymo/{paymoTerminalId}/sum-with-commission")
    Call<Long> getCommissionWithInsurance(@Path("paymoTerminalId") long paymoTerminalId, @Query("sum") long sum, @Query("insurance") String insurance);

    @GET("api/api/client/information/v2/debt")
    Call<Debts> getDebtsCounters();

    @GET("api/api/client/information/debt/blocks")
    Call<List<AccountPaymentStatus>> getDebts();

    @GET("api/api/configurations/mobile-app-link")
    Call<AppLink> getAppLink();

    @POST("api/tenants-registration/check")
    Call<ConfigurationItem> checkOwner(@Body CheckOwnerData checkOwnerData);

    @POST("api/tenants-registration/v2/address/check")
    Call<ConfigurationItem> checkAddress(@Body CheckAddressData checkAddressData);

    @POST("api/tenants-registration/find-account")
    Call<AisAccounts> findAccounts(@Body FindAccountsData findAccountsData);

    @POST("api/tenants-registration/v2/account/check")
    Call<FoundAccount> findAccount(@Body AccountData accountData);

    @POST("api/tenants-registration/check-account-sum")
    Call<SumCorrectness> checkAccountSum(@Body VerificationData verificationData);

    @GET("api/api/client/information/configuration-items/list")
    Call<ConfigurationItemsList> getConfigurationItemsList();

    @GET("api/api/client/information/configuration-items")
    Call<ConfigurationItems> getConfigurationItems();

    @GET("api/api/clients/configuration-items")
    Call<ConfigurationItemList> getConfigurationItemList();

    /**
     * Returns the raw ResponseBody, so the caller only learns success from the HTTP status unless
     * it reads the body itself.
     */
    @POST("api/api/tenants/import/configuration-item")
    Call<ResponseBody> addPersonalAccount(@Body AccountData accountData);

    @GET("api/api/client/information/configuration-items/{itemId}/info")
    Call<HouseInfo> getHouseInfo(@Path("itemId") long itemId);

    @GET("api/api/client/information/configuration-items/info/list")
    Call<List<ConfigurationItem>> getHouseInfoConfigurationItems();

    @GET("api/api/configuration-items/first_able_for_service/{serviceId}")
    Call<ConfigurationItem> getConnectedConfigurationItem(@Path("serviceId") long serviceId);

    @GET("api/api/configuration-items/{id}")
    Call<ConfigurationItem> getConfigurationItemInfo(@Path("id") long id);

    /**
     * Older code request that returns a raw body. getConfirmationCode below posts the same
     * GetConfirmationCodeData to the v2 path and gets a parsed ConfirmCode.
     */
    @POST("api/tenants-registration/code")
    Call<ResponseBody> getOldConfirmationCode(@Body GetConfirmationCodeData getConfirmationCodeData);

    @POST("api/tenants-registration/v2/code/send")
    Call<ConfirmCode> getConfirmationCode(@Body GetConfirmationCodeData getConfirmationCodeData);

    @GET("api/api/client/information/configuration-items/receipts")
    Call<AccountReceipts> getAccountReceipts(@Query("personalAccountId") long personalAccountId);

    @POST("api/api/client/information/auto-verification")
    Call<ResponseBody> autoVerification(@Body VerificationData verificationData);

    @POST("api/api/payment/auto/start")
    Call<AutoPayment> startAutoPayment(@Body AutoPaymentStartStopRequest autoPaymentStartStopRequest);

    @POST("api/api/payment/auto/stop")
    Call<AutoPayment> stopAutoPayment(@Body AutoPaymentStartStopRequest autoPaymentStartStopRequest);

    @POST("api/api/payment/auto/change-email")
    Call<AutoPayment> setAutoPaymentEmail(@Body SetAutoPaymentEmail setAutoPaymentEmail);

    /**
     * Shares its URL with setReceiveTypeForReceipts. The two differ only in the body type they
     * send and in whether the response is parsed into a PersonalAccount.
     */
    @POST("api/api/personal_account/{personalAccountId}/receipt/receive_by_mail")
    Call<ResponseBody> receiveReceiptByMail(@Path("personalAccountId") long personalAccountId, @Body ReceiveReceiptByMailData receiveReceiptByMailData);

    @POST("api/api/personal_account/{id}/receipt/receive_by_mail")
    Call<PersonalAccount> setReceiveTypeForReceipts(@Path("id") long personalAccountId, @Body SetReceiveTypeForReceiptsRequest setReceiveTypeForReceiptsRequest);

    @POST("api/api/personal_account/{id}/receipt/resend-email")
    Call<ResponseBody> resendEmailForReceipts(@Path("id") long personalAccountId, @Body EmailRequest emailRequest);

    /**
     * The leading slash makes this path, and the one for unbindEsia, resolve from the host root
     * and not under the base URL path.
     */
    @POST("/api/api/users/esia/bind")
    Call<ResponseBody> bindEsia(@Body EsiaAuthRequest esiaAuthRequest);

    @POST("api/v2/esia/auth")
    Call<EsiaAuth> authEsia(@Body EsiaAuthRequest esiaAuthRequest);

    /**
     * Takes no arguments and sends only the method and URL, so the server has to identify the user
     * from headers added elsewhere.
     */
    @POST("/api/api/users/esia/unbind")
    Call<ResponseBody> unbindEsia();

    @GET("api/api/clients/tickets/{requestId}")
    Call<Request> requestInfo(@Path("requestId") long requestId);

    @POST("api/api/tickets/{requestId}/rate")
    Call<Request> setRequestRating(@Path("requestId") long requestId, @Body RateInfo rateInfo);

    @GET("api/api/users/payment_statistics")
    Call<PaymentStatistics> getPaymentStatistics(@Query("itemId") long itemId);

    /**
     * categoryId is a boxed Long, so null is allowed and Retrofit then leaves out the categoryId
     * parameter. The fixed archival=false and sort=id,desc are always sent with it.
     */
    @GET("api/api/news?archival=false&sort=id,desc")
    Call<PageInfo<Advert>> getNews(@Query("categoryId") Long categoryId, @Query("page") int page, @Query("size") int size);

    @GET("api/api/cars/by-number")
    Call<TransportServerModel> getTransportInfo(@Query("carNumber") String carNumber);

    /**
     * Each MultipartBody.Part in the two lists is added as it is, with the part name it was built
     * with. The ticket data is converted by the converter into a part named ticket. An empty list
     * adds no parts.
     */
    @POST("api/api/clients/tickets/service-ticket")
    @Multipart
    Call<Request> createRequest(@Part List<MultipartBody.Part> files, @Part List<MultipartBody.Part> descriptionFiles, @Part("ticket") RequestCreateData requestCreateData);

    @GET("api/api/publiccomments?sort=id,desc")
    Call<PageInfo<RequestComment>> getRequestComments(@Query("ticketId") long ticketId, @Query("page") int page, @Query("size") int size);

    @POST("api/api/publiccomments")
    Call<RequestComment> createComment(@Body RequestComment requestComment);

    @POST("api/api/client/information/cancel-update-email")
    Call<ResponseBody> cancelUpdateEmail(@Body EmailRequest emailRequest);

    /**
     * Expects a String body, so a String-capable converter must be registered.
     */
    @POST("api/api/client/information/confirm-phone")
    Call<String> confirmPhone(@Body ConfirmPhoneRequest body);

    @POST("api/api/client/information/update-email")
    Call<ResponseBody> updateEmail(@Body EmailRequest emailRequest);

    @POST("api/api/client/information/update-phone")
    Call<ResponseBody> updatePhone(@Body UpdatePhoneRequest updatePhoneRequest);

    @POST("api/api/client/information/update-name")
    Call<ResponseBody> updateUserName(@Body UpdateUserNameRequest updateUserNameRequest);

    @POST("api/api/client/information/ticket-rate-info")
    Call<ResponseBody> setUnratedRequestNotificationEnabled(@Body TicketRateInfoBody ticketRateInfoBody);

    /**
     * Asks only for tickets with notRated=true, newest creation time first.
     */
    @GET("api/api/tickets?notRated=true&sort=ctime,desc")
    Call<PageInfo<Request>> unratedRequests(@Query("page") int page, @Query("size") int size);

    @POST("api/api/clients/tickets/reception-ticket")
    @Multipart
    Call<Request> createKppRequest(@Part List<MultipartBody.Part> files, @Part("ticket") NewKppRequestServerModel newKppRequestServerModel);

    /**
     * Repeating the states parameter sends several states in one query. This call sends the five
     * open states, and completedRequests sends SOLVED and CLOSED, so each ticket state listed
     * appears in only one of the two lists.
     */
    @GET("api/api/clients/tickets?states=WAIT_TO_ASSIGN&states=ASSIGNED&states=IN_PROGRESS&states=REJECTED&states=WAIT&sort=ctime,desc")
    Call<PageInfo<Request>> actualRequests(@Query("page") int page, @Query("size") int size);

    @GET("api/api/clients/tickets?states=SOLVED&states=CLOSED&sort=ctime,desc")
    Call<PageInfo<Request>> completedRequests(@Query("page") int page, @Query("size") int size);

    /**
     * The comment data goes in a part named comment next to any photo parts. editAdvertComment
     * below uses the same layout with an extra comment id in the path.
     */
    @POST("api/api/news-comments")
    @Multipart
    Call<AdvertComment> addComment(@Part List<MultipartBody.Part> photoFiles, @Part("comment") AddCommentData addCommentData);

    /**
     * Deletion is a POST to a remove path and not an HTTP DELETE.
     */
    @POST("api/api/news-comments/remove/{commentId}")
    Call<ResponseBody> deleteAdvertComment(@Path("commentId") long commentId);

    @POST("api/api/news-comments/{commentId}")
    @Multipart
    Call<AdvertComment> editAdvertComment(@Path("commentId") long commentId, @Part List<MultipartBody.Part> photoFiles, @Part("comment") EditCommentData editCommentData);

    @GET("api/api/news-comments?sort=creationDate,desc")
    Call<PageInfo<AdvertComment>> newsComments(@Query("newsId") long newsId, @Query("page") int page, @Query("size") int size);

    @GET("api/api/services/client-services/popular")
    Call<List<Service>> popularServices();

    @GET("api/api/services/client-services/search")
    Call<List<Service>> searchServices(@Query("clientItemId") long clientItemId, @Query("query") String query);

    @GET("api/api/tickets/search")
    Call<PageInfo<Request>> searchRequests(@Query("query") String query);

    @GET("api/api/news")
    Call<List<Advert>> searchAdverts(@Query("query") String query);

    /**
     * Overloaded with the method below, which sends the same request plus a categoryId filter.
     * Both return a single Service, not a list.
     */
    @GET("api/api/services/client-services")
    Call<Service> services(@Query("clientItemId") long clientItemId);

    @GET("api/api/services/client-services")
    Call<Service> services(@Query("clientItemId") long clientItemId, @Query("categoryId") long categoryId);

    /**
     * The forUtilities flag is fixed in the path, so this call takes no arguments.
     */
    @GET("api/api/services/client-services?forUtilities=true")
    Call<Service> servicesForUtilities();

    @GET("api/api/services/client-services/{serviceId}")
    Call<Service> service(@Path("serviceId") long serviceId);

    @GET("api/api/services/client-services/system/{serviceName}")
    Call<Service> systemServiceInfo(@Path("serviceName") String serviceName);

    /**
     * The Java parameter is named itemId, but its value fills the tariff id in the path.
     */
    @GET("api/api/tariffs/{id}")
    Call<Tariff> getTariffDescription(@Path("id") long itemId);

    @GET("api/api/tariffs")
    Call<List<Tariff>> getTariffs();

    @GET("api/api/news/{advertId}")
    Call<Advert> advertInfo(@Path("advertId") long advertId);

    /**
     * The newsId path value picks the advert, and the body carries the new notification setting.
     */
    @POST("api/api/news/{newsId}/toggle-notifications")
    Call<Advert> advertToggleNotifications(@Path("newsId") long newsId, @Body AdvertNotificationsEnabled advertNotificationsEnabled);

    @GET("api/api/news/categories")
    Call<AdvertCategoriesResultResponse> getCategories();

    @GET("api/api/news/categories/{categoryId}")
    Call<AdvertCategory> getCategory(@Path("categoryId") long categoryId);

    @GET("api/api/client/information/notifies/count")
    Call<List<RequestsNotification>> getRequestsNotifications();

    @POST("api/api/client/information/notifies/reset")
    Call<List<RequestsNotification>> resetRequestNotification(@Query("ticket_id") long ticketId, @Query("notify_type") String notifyType);

    /**
     * Filtering rules travel in the POST body, which is why a POST is used for a lookup.
     */
    @POST("api/api/calendars/services/{serviceId}/reserves/available")
    Call<List<DatesTimeSlot>> getTimeSlots(@Path("serviceId") long serviceId, @Body FilterTimeSlot filterTimeSlot);

    @GET("api/api/tickets/{ticketId}/files")
    Call<List<AttachedFile>> getPhotosByRequestId(@Path("ticketId") long ticketId);

    /**
     * itemId goes in the query while the product list goes in the body. fastPayHcuServices below
     * posts the same list type but returns one Invoice per created item.
     */
    @POST("api/api/tickets/fast_create_with_product_count")
    Call<IdsResponse> ticketFastCreate(@Query("itemId") long itemId, @Body RequestIdFastOrderList products);

    @POST("api/api/tickets/fast_create_with_pay")
    Call<Invoice> ticketFastPay(@Body RequestIdFastOrder requestIdFastOrder);

    @POST("api/api/tickets/fast_create_with_product_count_with_pay")
    Call<List<Invoice>> fastPayHcuServices(@Body RequestIdFastOrderList fastOrders);

    @GET("api/api/billing/{id}")
    Call<Invoice> getBilling(@Path("id") long billingId);

    /**
     * The target state is fixed in the path, so this call can only move an invoice to
     * ON_REJECTED_BY_CLIENT.
     */
    @POST("api/api/billing/{invoiceId}/state/ON_REJECTED_BY_CLIENT")
    Call<Invoice> rejectInvoice(@Path("invoiceId") long billingId);

    @GET("api/api/billing")
    Call<PageInfo<Invoice>> getBillings(@Query("page") int page, @Query("size") int size);

    @GET("api/api/billing/ticket/{id}")
    Call<PageInfo<Invoice>> getRequestInvoices(@Path("id") long ticketId);

    /**
     * Counts only invoices in the PAYMENT_WAITING status, fixed in the query.
     */
    @GET("api/api/billing/count?statuses=PAYMENT_WAITING")
    Call<CountInfo> getPaymentWaitingCount();

    /**
     * Two sort parameters are sent in order, so the primary key is viewedByClient ascending and
     * creationDate descending breaks ties.
     */
    @GET("api/api/documents/files?sort=viewedByClient,asc&sort=creationDate,desc")
    Call<PageInfo<Document>> getUserFiles(@Query("query") String query, @Query("page") int page, @Query("size") int size);

    /**
     * Sends the app version, OS type and OS version to the server, which returns the
     * CheckVersionResult.
     */
    @GET("api/api/configurations/check_version")
    Call<CheckVersionResult> checkVersion(@Query("applicationVersion") String applicationVersion, @Query("osType") String osType, @Query("osVersion") String osVersion);

    @GET("api/api/configurations/files-params")
    Call<FileParams> getFileParams();

    /**
     * As in getUtilitiesAndTicketsPayments, each meterTypes element is sent as its own repeated
     * query parameter.
     */
    @GET("api/api/clients/meters/for-item/{itemId}")
    Call<List<MeterInfo>> getMeters(@Path("itemId") long itemId, @Query("meterTypes") List<String> meterTypes);

    @GET("api/api/clients/meters/{meterId}/values")
    Call<PageInfo<MeterValue>> getMeterValueList(@Path("meterId") long meterId, @Query("page") int page, @Query("size") int size);

    @POST("api/api/clients/meters/{meterId}/values")
    Call<ResponseBody> sendMeterNewValue(@Path("meterId") Long meterId, @Body MeterNewValue meterNewValue);

    @GET("api/api/properties")
    Call<Properties> getProperties();

    @POST("api/api/v2/client/meters")
    Call<Meter> createNewCounter(@Body NewCounterData newCounterData);

    /**
     * Two overloads post to the same update URL, one with NewCounterData and one with
     * EditCounterData. The body type sent depends on the static type of the argument, and a bare
     * null literal would not compile because it is ambiguous.
     */
    @POST("api/api/v2/client/meters/{meterId}/update")
    Call<Meter> editCounter(@Path("meterId") long meterId, @Body NewCounterData newCounterData);

    @POST("api/api/v2/client/meters/{meterId}/update")
    Call<Meter> editCounter(@Path("meterId") long meterId, @Body EditCounterData newCounterData);

    @POST("api/api/v2/client/meters/{meterId}/delete")
    Call<ResponseBody> deleteCounter(@Path("meterId") long meterId);

    /**
     * Both Google Pay calls post the same PaymoSettingsData and parse a PaymentGooglePay; they
     * differ only in the endpoint.
     */
    @POST("api/api/xpay/payment_google_pay")
    Call<PaymentGooglePay> googlePay(@Body PaymoSettingsData paymoSettingsData);

    @POST("api/api/xpay/non_tokenized_google_pay_payment_finish_callback")
    Call<PaymentGooglePay> googlePayNonTokenizedCardCallback(@Body PaymoSettingsData paymoSettingsData);

    /**
     * A single part is uploaded. Its form name and content type come from how the caller built the
     * MultipartBody.Part.
     */
    @Multipart
    @POST("api/api/tenants/image/{tenantId}")
    Call<User> uploadMyPhoto(@Path("tenantId") long tenantId, @Part MultipartBody.Part file);

    @Multipart
    @POST("api/api/publiccomments/file/{ticketCommentId}")
    Call<RequestComment> uploadRequestAttachedFile(@Path("ticketCommentId") long ticketCommentId, @Part MultipartBody.Part file);

    /**
     * The review is converted into a part named review, and each photo part in the list is added
     * as built.
     */
    @Multipart
    @POST("api/api/client/information/review")
    Call<ResponseBody> addReview(@Part List<MultipartBody.Part> reviewPhotos, @Part("review") ReviewData reviewData);

    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    /**
     * Returns the raw body, leaving the caller to read the widget content itself.
     */
    @POST("api/payment/payment_widget")
    Call<ResponseBody> getPaymoWidget(@Body PaymoSettingsData paymoSettingsData);

    @GET("api/mobile/toggles")
    Call<ResponseToggle> loadToggles();

    /**
     * Overloaded by the getRegistrationSettings further down, which adds an X-Auth-Token header
     * and an instanceName query and calls a different path.
     */
    @GET("api/tenants-registration/registration-settings")
    Call<RegistrationSettings> getRegistrationSettings();

    /**
     * Like the other instance and address lookups below, this path has no api prefix. The token is
     * passed per call as an X-Auth-Token header, and Retrofit leaves the header out when the value
     * is null.
     */
    @GET("v2/addresses")
    Call<AddressesSuggestions> getAddressesSuggestions(@Header("X-Auth-Token") String authToken, @Query("brandName") String brandName, @Query("query") String query, @Query("size") int size);

    /**
     * Returns plain strings, so the parsed result is a List of street names with no model type.
     */
    @GET("addresses/streets")
    Call<List<String>> getStreetsVariants(@Query("city") String city, @Query("brandName") String brandName, @Query("query") String query);

    @GET("addresses/cities")
    Call<List<String>> getCitiesVariants(@Query("brandName") String brandName, @Query("query") String query);

    /**
     * The key is supplied per call as the Secret-Key header, not set on the client.
     */
    @GET("instances/paymo")
    Call<UnauthorizedPaymoWidgetUrl> getUnauthorizedPaymoWidgetUrl(@Header("Secret-Key") String secretKey);

    @GET("instances/settings-by-name")
    Call<RegistrationSettings> getRegistrationSettings(@Header("X-Auth-Token") String authToken, @Query("instanceName") String instanceName);

    @GET("instances/connect-info-by-ls")
    Call<InstanceLs> getInstanceByLs(@Query("lsNumber") String lsNumber, @Query("brandName") String brandName);

    @GET("instances/by-brand")
    Call<Instance> getInstanceByBrand(@Header("X-Auth-Token") String authToken, @Query("brand") String brand);

    /**
     * Each address part is a separate query parameter. A null value such as a missing housing is
     * left out of the URL.
     */
    @GET("addresses/instance")
    Call<Instance> getInstanceByAddress(@Query("city") String city, @Query("street") String street, @Query("number") String number, @Query("housing") String housing, @Query("brandName") String brandName);

    @GET("phones/instance")
    Call<List<Instance>> getInstancesByPhone(@Query("phone") String phone, @Query("brandName") String brandName);

    /**
     * Paged like the other list calls, with the instance chosen by instanceName and authorised by
     * the header token.
     */
    @GET("instances/registration-items")
    Call<PageInfo<ConfigurationItem>> getRegistrationAddresses(@Header("X-Auth-Token") String authToken, @Query("instanceName") String instanceName, @Query("page") int page, @Query("size") int size);

    @GET("api/company/legal_name")
    Call<LegalName> getLegalName();

    @POST("api/tenants-registration/v2/short/email")
    Call<Token> setShortEmail(@Body EmailRequest emailRequest);

    /**
     * The path is used exactly as written, including the double slash after api.
     */
    @POST("api//tenants-registration/v2/password/set")
    Call<ResponseBody> setNewPassword(@Body NewPassword newPassword);

    @POST("api/tenants-registration/v2/short/password")
    Call<Token> setShortPassword(@Body PasswordRequest passwordRequest);

    /**
     * Posts the code to check and returns a TmpToken.
     */
    @POST("api/tenants-registration/v2/code/check")
    Call<TmpToken> checkCode(@Body CheckConfirmCodeRequest checkConfirmCodeRequest);

    /**
     * This v2 registration request and sendRequestConnection below send the same
     * RequestRegistrationData type to different paths, and both return only a raw body.
     */
    @POST("api/tenants-registration/v2/registration-request")
    Call<ResponseBody> sendNewRequestConnection(@Body RequestRegistrationData requestData);

    @POST("api/tenants-registration/send_external_system_registration_email")
    Call<ResponseBody> sendRequestConnection(@Body RequestRegistrationData requestData);

}
