/*
 * Drives a payments screen for one configuration item: it shows the address header, payment
 * history, auto-payment state, extra utility services, tariffs and billing details. Subclasses
 * supply the service type, auto-payment and balance for an account. The init block caches these
 * and starts async loads of user info and properties. Paged payments pass through getItems, which
 * returns the header and fills a separate payment list for the view. Auto-payment flows (switch,
 * confirm, start or stop request) end in shared success and error handlers that update the cached
 * auto-payment and the view. Tariff and detail methods fetch data through the tariff model, or
 * toggle expansion flags in adapter lists.
 */
package ru.velrefen.mvc.controllers

import java.util.Date
import ru.velrefen.App
import ru.velrefen.adapters.adapter_items.AddressPaymentInfo
import ru.velrefen.adapters.adapter_items.AutoPaymentInfo
import ru.velrefen.adapters.adapter_items.CalculateTariffService
import ru.velrefen.adapters.adapter_items.DetailsServiceInfo
import ru.velrefen.adapters.adapter_items.HeadServiceInfo
import ru.velrefen.adapters.adapter_items.NoPayments
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.mvc.MVC.ModelOperations.OnErrorListener
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.controller_operations.PaymentsControllerOperations
import ru.velrefen.mvc.model_operations.AutoPaymentModelOperations
import ru.velrefen.mvc.model_operations.PaymentModelOperations
import ru.velrefen.mvc.model_operations.PropertiesModelOperations
import ru.velrefen.mvc.model_operations.ServiceModelOperations
import ru.velrefen.mvc.model_operations.TariffModelOperations
import ru.velrefen.mvc.model_operations.UserModelOperations
import ru.velrefen.mvc.models.AutoPaymentModel
import ru.velrefen.mvc.models.PaymentModel
import ru.velrefen.mvc.models.PropertiesModel
import ru.velrefen.mvc.models.ServiceModel
import ru.velrefen.mvc.models.TariffsModel
import ru.velrefen.mvc.models.UserModel
import ru.velrefen.mvc.view_operations.PaymentsViewOperations
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.SharedPreferencesHelper
import ru.velrefen.repository.models.AutoPayment
import ru.velrefen.repository.models.AutoPaymentStartStopRequest
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.DetailPayment
import ru.velrefen.repository.models.Payment
import ru.velrefen.repository.models.PaymentInfo
import ru.velrefen.repository.models.PaymentStatistics
import ru.velrefen.repository.models.PersonalAccount
import ru.velrefen.repository.models.Properties
import ru.velrefen.repository.models.Service
import ru.velrefen.repository.models.Tariff
import ru.velrefen.repository.models.ToggleType
import ru.velrefen.repository.models.user.UserInfo

/**
 * The abstract hooks are called during construction from init, and again after onPaymentResult
 * reloads the account.
 */
abstract class PaymentsController<V : PaymentsViewOperations>(configurationItem: ConfigurationItem) : PaginationController<Payment, V>(), PaymentsControllerOperations<V> {

    /**
     * Set only by the async PropertiesModel callback in init. While still null,
     * loadAvailableFastRequestServiceList treats the auto-utilities check as off.
     */
    private var properties: Properties? = null
    /**
     * Assigned only in onUserInfoLoaded; as a lateinit property it throws if read before that
     * callback has run.
     */
    private lateinit var userInfo: UserInfo
    protected var paymentModel: PaymentModelOperations = PaymentModel()
    private var tariffModel: TariffModelOperations = TariffsModel()
    /**
     * Rebuilt from scratch on every getItems call and exposed through getPaymentsItems. It holds
     * the auto-payment card, the empty placeholder and the payment rows.
     */
    private val dataPaymentList: MutableList<Any> = mutableListOf()
    /**
     * Handed to tariffModel.loadDetailsPayment and then to view.setDetailItems, so the model and
     * the view work on this same list instance.
     */
    val dataDetailsPaymentList: MutableList<Any> = mutableListOf()
    /**
     * Read once at construction, so a toggle change after that is not seen by isMoePayment.
     */
    private val moePaymentEnabled = SharedPreferencesHelper.getToggleEnabled(ToggleType.PAYMENT_MOE)
    private val serviceModel: ServiceModelOperations = ServiceModel()
    private var autoPaymentModel: AutoPaymentModelOperations = AutoPaymentModel()
    /**
     * Its personalAccount is replaced when onPaymentResult receives fresh statistics.
     */
    protected var mConfigurationItem: ConfigurationItem = configurationItem
    /**
     * Current auto-payment state. While null, onAutoPaymentSwitched does nothing and the first
     * page shows no auto-payment card.
     */
    private var cachedAutoPayment: AutoPayment? = null
    /**
     * Shared by the header and onPayClicked. repeatPayment builds its own PaymentInfo so this one
     * keeps the account balance.
     */
    private val mPaymentInfo: PaymentInfo = PaymentInfo()

    abstract fun getServiceType(): PaymentInfo.Type

    abstract fun getAutoPayment(account: PersonalAccount?): AutoPayment?

    abstract fun getBalance(account: PersonalAccount?): Double

    /**
     * The auto-payment, service type and balance are filled synchronously. User info and
     * properties arrive later through callbacks, so other methods must cope with them being
     * absent.
     */
    init {
        cachedAutoPayment = getAutoPayment(configurationItem.personalAccount)
        mPaymentInfo.serviceType = getServiceType()
        mPaymentInfo.setBalance(getBalance(mConfigurationItem.personalAccount))
        loadUserInfo()

        PropertiesModel().getProperties(object : PropertiesModelOperations.PropertiesListener {
            override fun onPropertiesLoaded(properties: Properties) {
                this@PaymentsController.properties = properties
            }
        }, OnErrorListener { e -> showError(e.message) }
        )
    }

    /**
     * The debtor message is shown only when the user is verified and debtorInfo is present and
     * marked as debtor. Without a view the result is only stored.
     */
    private fun loadUserInfo() {
        UserModel().getUserInfo(object : UserModelOperations.UserInfoListener {
            override fun onUserInfoLoaded(info: UserInfo) {
                userInfo = info
                if (info.user != null) {
                    if (info.user.isVerified!! && info.debtorInfo != null
                        && info.debtorInfo.isDebtor) {
                        if (view != null) {
                            view.showMessageForDebtor()
                        }
                    }
                }
            }
        }, OnErrorListener { e -> showError(e.message) }
        )
    }

    /**
     * Does nothing while the view is detached. Otherwise it hides the spinner and reloads pages,
     * unless a page load is already running, so loads never overlap.
     */
    override fun refreshData() {
        if (isViewAttached) {
            if (view != null) {
                view.hideLoading()
            }
            if (!isPageLoading) {
                reloadPages()
            }
        }
    }

    /**
     * Visibility flags read LocalRepository on every call, so they follow the current properties
     * rather than a snapshot.
     */
    override fun getVisibilityTariff(): Boolean {
        return LocalRepository.getInstance().properties.isTariffsEnabled()
    }

    override fun getVisibilityDetails(): Boolean {
        // A null integration flag counts as false.
        return LocalRepository.getInstance().properties.isAccountSystemIntegrationEnable() ?: false
    }

    /**
     * All tabs need both the integration flag and the MOE mode.
     */
    override fun getVisibilityAllTabs(): Boolean {
        return (LocalRepository.getInstance().properties.isAccountSystemIntegrationEnable() ?: false)
            && LocalRepository.getInstance().isMoe
    }

    override val isMoePayment: Boolean
        get() = moePaymentEnabled

    // The returned list holds only the address header; payments go to dataPaymentList
    override fun getItems(payments: List<Payment>): List<Any> {
        // Example: on the first page with a cached auto-payment and no payments, items is
        // [AddressPaymentInfo] and dataPaymentList is [AutoPaymentInfo, NoPayments]. On a later
        // page with 3 payments, items is empty and dataPaymentList holds just those 3, because the
        // clear drops the earlier page's rows.
        val items: MutableList<Any> = ArrayList()
        dataPaymentList.clear()
        if (isFirstPage) {
            items.add(AddressPaymentInfo(mConfigurationItem,
                mPaymentInfo.serviceType, mPaymentInfo.balance))
            if (cachedAutoPayment != null) {
                dataPaymentList.add(AutoPaymentInfo(cachedAutoPayment as AutoPayment,
                    mConfigurationItem.personalAccount))
            }
            if (payments.isEmpty()) {
                dataPaymentList.add(NoPayments(getServiceType()))
            }
        }

        if (!payments.isEmpty()) {
            dataPaymentList.addAll(payments)
        }
        return items
    }

    override fun getPaymentsItems(): List<Any> {
        return dataPaymentList
    }

    /**
     * There are three outcomes. A server-side auto-payment switched on is started (or goes through
     * the widget). Switched off, it asks for confirmation before disableAutoPayment. An
     * auto-payment not on the server opens payment details instead.
     */
    override fun onAutoPaymentSwitched(isOn: Boolean) {
        if (cachedAutoPayment == null) {
            return
        }
        if (cachedAutoPayment!!.isExistsOnServer) {
            if (isOn) {
                enableAutoPayment()
            } else {
                if (isViewAttached) {
                    if (view != null) {
                        view.showAutoPaymentCancelConfirmation()
                    }
                }
            }
        } else {
            // A fresh AutoPayment marked ON is passed so the payment details screen sets it up. No
            // start request is sent from here.
            val autoPayment = AutoPayment()
            autoPayment.status = AutoPayment.AUTO_PAYMENT_STATUS_ON

            if (view != null) {
                view.showPaymentDetails(mPaymentInfo, mConfigurationItem, autoPayment)
            }
        }
    }

    override fun onAutoPaymentCancelConfirmClicked() {
        disableAutoPayment()
    }

    override fun onPayClicked() {
        // The analytics label is the localized description of this controller's service type.
        val googleEvent = App.getContext()
            .getString(mPaymentInfo.serviceType.descriptionResId)
        AnalyticsHelper.sendEvent("Меню 'Финансы'-'Адреса'",
            "fin_addresses_by_ci: Нажата кнопка 'Оплатить'", googleEvent,)

        if (view != null) {
            view.showPaymentDetails(mPaymentInfo, mConfigurationItem, cachedAutoPayment)
        }
    }

    /**
     * Example: paymentSum 1500.0 gives balance -1500.0 in a new PaymentInfo, leaving mPaymentInfo
     * untouched.
     */
    override fun repeatPayment(payment: Payment) {
        val info = PaymentInfo()
        info.serviceType = getServiceType()
        info.balance = -payment.paymentSum
        if (view != null) {
            view.showPaymentDetails(info, mConfigurationItem, cachedAutoPayment)
        }
    }

    /**
     * Skipped when additional services are hidden, unless properties have loaded with the
     * auto-utilities check on. A load error only hides the dialog and shows no message.
     */
    override fun loadAvailableFastRequestServiceList() {
        if (LocalRepository.getInstance().isHideAdditionalServices &&
            (properties == null || !properties!!.getAutoUtilitiesCheck())) {
            return
        }
        serviceModel.getServicesForUtilities(object : ServiceModelOperations.ServicesListener {
            override fun onServicesLoaded(service: Service) {
                onAvailableFastRequestServiceListLoad(service)
            }
        }, OnErrorListener {
            if (view != null) {
                view.hideLoadingDialog()
            }
        }
        )
    }

    /**
     * Nothing is shown when the tree has no leaves or the view is detached.
     */
    private fun onAvailableFastRequestServiceListLoad(rootService: Service) {
        val utilityList = getList(rootService)
        if (!utilityList.isEmpty() && isViewAttached) {
            if (view != null) {
                view.hideLoadingDialog()
            }
            if (view != null) {
                view.showAdditionalServices(utilityList)
            }
        }
    }

    // Collects the leaf services of the tree
    private fun getList(rootService: Service): List<Service> {
        // Example: root A with children B (no children) and C (children D, E) yields [B, D, E]. A
        // root with null or empty children yields [root]. Null child entries are skipped.
        val services: MutableList<Service> = mutableListOf()
        if (rootService.children.isNullOrEmpty()) {
            services.add(rootService)
        } else {
            if (rootService.children != null) {
                for (service in rootService.children!!.filterNotNull()) {
                    services.addAll(getList(service))
                }
            }
        }
        return services
    }

    /**
     * Runs after a payment. It fetches statistics, replaces the account, then recomputes the
     * cached auto-payment and balance from it. It clears the view's rows and reloads pages, so
     * getItems rebuilds the header with the new balance.
     */
    override fun onPaymentResult() {
        if (isViewAttached) {
            if (view != null) {
                view.showLoadingDialog()
            }
        }
        paymentModel.loadPaymentStatistics(mConfigurationItem.id,
            object : PaymentModelOperations.PaymentStatisticsListener {
                override fun onPaymentStatisticsLoaded(paymentStatistics: PaymentStatistics) {
                    if (isViewAttached) {
                        if (view != null) {
                            view.hideLoadingDialog()
                        }
                    }
                    val account = paymentStatistics.personalAccount
                    mConfigurationItem.personalAccount = account
                    cachedAutoPayment = getAutoPayment(account)
                    mPaymentInfo.setBalance(getBalance(account))

                    if (view != null) {
                        view.clearPaymentItems()
                    }
                    refreshData()
                }
            }, object : OnErrorListener {
                override fun onError(responseError: ModelError) {
                    if (isViewAttached) {
                        if (view != null) {
                            view.hideLoadingDialog()
                        }
                        if (view != null) {
                            view.showIconMessage(responseError.message)
                        }
                    }
                }
            })
    }

    /**
     * In MOE mode it only opens the widget with the account's offer URL. Otherwise a start request
     * is sent with the cached id and a null email, and only while the view is attached.
     */
    private fun enableAutoPayment() {
        if (isMoePayment) {
            if (view != null) {
                view.showAutoPaymentWidget(cachedAutoPayment,
                    mConfigurationItem.personalAccount!!.offerAutoPayUrl)
            }
        } else {
            if (isViewAttached) {
                if (view != null) {
                    view.showLoadingDialog()
                }
                val request = AutoPaymentStartStopRequest(cachedAutoPayment!!.id!!, null)
                autoPaymentModel.start(request,
                    AutoPaymentModelOperations.OnAutoPaymentStartSuccess { payment -> onAutoPaymentStartStopSuccess(payment) },
                    OnErrorListener { responseError -> onAutoPaymentStartStopError(responseError, cachedAutoPayment) })
            }
        }
    }

    /**
     * The new auto-payment is cached before the request goes out. On error the previous one is
     * restored and passed to the view, so the shown state returns to what it was.
     */
    override fun setAutoPayment(autoPayment: AutoPayment?) {
        val previousAutoPayment = cachedAutoPayment
        cachedAutoPayment = autoPayment
        if (view != null) {
            view.showLoadingDialog()
        }
        // Unlike enableAutoPayment, this request carries the auto-payment's email.
        val request = AutoPaymentStartStopRequest(cachedAutoPayment!!.id!!, cachedAutoPayment!!.email)
        autoPaymentModel.start(request, object : AutoPaymentModelOperations.OnAutoPaymentStartSuccess {
            override fun onStartSuccess(autoPayment: AutoPayment) {
                onAutoPaymentStartStopSuccess(autoPayment)
            }
        }, OnErrorListener { responseError ->
            cachedAutoPayment = previousAutoPayment
            onAutoPaymentStartStopError(responseError, previousAutoPayment)
        })
    }

    /**
     * Reached only through onAutoPaymentCancelConfirmClicked. On error the view receives the
     * unchanged cached auto-payment.
     */
    private fun disableAutoPayment() {
        if (isViewAttached) {
            if (view != null) {
                view.showLoadingDialog()
            }
            val request = AutoPaymentStartStopRequest(cachedAutoPayment!!.id!!, cachedAutoPayment!!.email)
            autoPaymentModel.stop(request, object : AutoPaymentModelOperations.OnAutoPaymentStopSuccess {
                override fun onStartSuccess(autoPayment: AutoPayment) {
                    onAutoPaymentStartStopSuccess(autoPayment)
                }
            }, OnErrorListener { responseError -> onAutoPaymentStartStopError(responseError, cachedAutoPayment) })
        }
    }

    /**
     * The cache takes the server's returned object even when the view has detached, so later
     * screens see the real state.
     */
    private fun onAutoPaymentStartStopSuccess(autoPayment: AutoPayment) {
        cachedAutoPayment = autoPayment
        if (isViewAttached) {
            if (view != null) {
                view.hideLoadingDialog()
            }
            if (view != null) {
                view.updateAutoPayment(autoPayment)
            }
        }
    }

    /**
     * The autoPayment argument is the state the view should fall back to after a failed start or
     * stop.
     */
    private fun onAutoPaymentStartStopError(responseError: ModelError, autoPayment: AutoPayment?) {
        if (isViewAttached) {
            if (view != null) {
                view.hideLoadingDialog()
            }
            if (view != null) {
                view.showIconMessage(responseError.message)
            }
            if (view != null) {
                view.updateAutoPayment(autoPayment)
            }
        }
    }

    /**
     * Errors are shown as the numeric error code string, not the message.
     */
    override fun loadTariffs() {
        if (view != null) {
            view.showLoadingDialog()
        }
        tariffModel.loadTariffs(object : TariffModelOperations.TariffsListener {
            override fun onTariffsLoaded(tariffs: List<Tariff>) {
                if (view != null) {
                    view.hideLoadingDialog()
                }
                if (view != null) {
                    view.setTariffsItems(tariffs)
                }
            }
        }, OnErrorListener { responseError -> showError(responseError.code.toString()) }
        )
    }

    /**
     * Same as loadTariffs(), but it hands info on to the view together with the tariffs.
     */
    override fun loadTariffs(info: CalculateTariffService) {
        if (view != null) {
            view.showLoadingDialog()
        }
        tariffModel.loadTariffs(object : TariffModelOperations.TariffsListener {
            override fun onTariffsLoaded(tariffs: List<Tariff>) {
                if (view != null) {
                    view.hideLoadingDialog()
                }
                if (view != null) {
                    view.setTariffsItems(tariffs, info)
                }
            }
        }, OnErrorListener { responseError -> showError(responseError.code.toString()) }
        )
    }

    /**
     * Despite the parameter name, init and loadUserInfo pass error messages here, not codes.
     */
    private fun showError(code: String) {
        if (view != null) {
            view.hideLoadingDialog()
        }
        if (view != null) {
            view.showIconMessage(code)
        }
    }

    /**
     * An expanded header collapses locally with no request. A collapsed one loads its description
     * from the tariff model. dataInfo must be non-null.
     */
    override fun oClickTariff(dataInfo: HeadServiceInfo?, items: List<Any>) {
        if (dataInfo!!.isExpanded) {
            removeTariffDescription(dataInfo, items.toMutableList())
        } else {
            loadTariffDescription(dataInfo, items)
        }
    }

    private fun loadTariffDescription(dataInfo: HeadServiceInfo, items: List<Any>) {
        if (view != null) {
            view.showLoading()
        }
        tariffModel.loadTariffDescription(dataInfo,
            items.filterNotNull().toMutableList(), object : TariffModelOperations.TariffDescriptionListener {
                override fun onTariffDescriptionLoaded(tariffList: List<Any>) {
                    if (view != null) {
                        view.notifyTariffAdapter(tariffList)
                    }
                    if (view != null) {
                        view.hideLoading()
                    }
                }
            }, OnErrorListener { responseError -> showError(responseError.code.toString()) }
        )
    }

    private fun removeTariffDescription(dataInfo: HeadServiceInfo, items: MutableList<Any>) {
        // The row right after the header is its description. items is a copy made by
        // toMutableList, so the caller's list is unchanged and the adapter gets the shortened
        // copy. Example: [H1, D1, H2] with H1 becomes [H1, H2].
        items.removeAt(items.indexOf(dataInfo) + 1)
        dataInfo.isExpanded = false
        if (view != null) {
            view.notifyTariffAdapter(items)
        }
    }

    override fun loadDetailsPayment() {
        val personalAccount = mConfigurationItem.personalAccount
        // The request date is derived from the current time on every call.
        val date = DatesHelper.getDateForRequestDetail(Date())
        // With no personal account, nothing is requested and the view gets no callback.
        if (personalAccount != null) {
            val personalAccountId = personalAccount.id
            tariffModel.loadDetailsPayment(
                personalAccountId,
                date,
                dataDetailsPaymentList,
                object : TariffModelOperations.DetailsPaymentListener {
                    override fun onDetailsPaymentLoaded(detailPayment: DetailPayment) {
                        if (view != null) {
                            view.setDetailItems(detailPayment, dataDetailsPaymentList)
                        }
                        if (view != null) {
                            view.hideLoadingDialog()
                        }
                    }
                }, OnErrorListener { responseError -> showError(responseError.code.toString()) }
            )
        }
    }

    /**
     * The header is matched by equality and its isExpanded flips. Each DetailsServiceInfo or
     * CalculateTariffService whose parent equals its headService flips visibility. Because the
     * flags are flipped rather than set, rows follow their current state. The adapter is then
     * notified to redraw the same list in place.
     */
    override fun clickArrowDetails(dataInfo: HeadServiceInfo, items: List<Any>) {
        for (item in items) {
            if (item is HeadServiceInfo && item == dataInfo) {
                item.isExpanded = !item.isExpanded
            }
            (item as? DetailsServiceInfo)?.let {
                if (it.parent == dataInfo.headService) {
                    it.visibility = !it.visibility
                }
            }
            (item as? CalculateTariffService)?.let {
                if (it.parent == dataInfo.headService) {
                    it.visibility = !it.visibility
                }
            }
        }
        if (view != null) {
            view.notifyDetailsAdapter()
        }
    }
}
