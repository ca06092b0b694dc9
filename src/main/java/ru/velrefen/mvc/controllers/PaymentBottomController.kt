/*
 * Drives a bottom payment sheet. It keeps the payment info, configuration item, auto payment and
 * terminal commission passed in through setters, and turns the sum the user types into a Google
 * Pay request. The setters must run before init. Init loads the user profile and the properties,
 * then the terminal commission for the service type, and finally shows the sum, basis, offer link
 * and commission text. Typed sums go through setNewSum into newValue, which refreshes the pay
 * button and the commission. Paying either gives the payment info to the view's pay screen or
 * sends a request whose result leads to success, an error, a 3-D Secure web view or a promo link.
 */
package ru.velrefen.mvc.controllers

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToLong
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.adapters.adapter_items.AutoPaymentInfo
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.helpers.StringsHelper
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.controller_operations.PaymentBottomControllerOperations
import ru.velrefen.mvc.model_operations.PaymoModelOperations
import ru.velrefen.mvc.model_operations.PropertiesModelOperations
import ru.velrefen.mvc.model_operations.UserModelOperations
import ru.velrefen.mvc.models.PaymoModel
import ru.velrefen.mvc.models.PropertiesModel
import ru.velrefen.mvc.models.UserModel
import ru.velrefen.mvc.view_operations.PaymentBottomViewOperations
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.SharedPreferencesHelper
import ru.velrefen.repository.models.AutoPayment
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.PaymentGooglePay
import ru.velrefen.repository.models.PaymentInfo
import ru.velrefen.repository.models.PaymentTerminalCommission
import ru.velrefen.repository.models.PaymoSettingsData
import ru.velrefen.repository.models.Properties
import ru.velrefen.repository.models.ToggleType
import ru.velrefen.repository.models.request.PaymentToken
import ru.velrefen.repository.models.user.UserInfo

class PaymentBottomController<V : PaymentBottomViewOperations> : MainController<V>(), PaymentBottomControllerOperations<V> {

    /**
     * Payment being edited. Most methods dereference it with !!, so it must be set through
     * setPaymentBaseInfo before init, onPayClicked or a Google Pay call.
     */
    private var cachedPaymentInfo: PaymentInfo? = null
    private var cachedConfigurationItem: ConfigurationItem? = null
    private var cachedTerminalCommission: PaymentTerminalCommission? = null
    private var cachedAutoPayment: AutoPayment? = null
    /**
     * Mirrors the insurance checkbox. It selects the commission request with insurance, and
     * onPayClicked turns it into the UTILITIES_WITH_INSURANCE service type.
     */
    private var insuranceChecked = false
    /**
     * Typed sum in hundredths, since setNewSum multiplies by 100. Zero disables the pay button and
     * shows the no-commission text.
     */
    private var newValue: Long = 0
    /**
     * Assigned only when the properties load succeeds, and openAdditionInfo reads it, so that load
     * must have succeeded first.
     */
    private lateinit var properties: Properties
    /**
     * Makes getPaymoSettingsData use COMMON_UTILITIES instead of PERSONAL_ACCOUNT as the payment
     * type.
     */
    private var flagCommon = false
    /**
     * Read once from a stored toggle when the controller is built. When false, initEmail does
     * nothing.
     */
    private val isMoePayment: Boolean = SharedPreferencesHelper.getToggleEnabled(ToggleType.PAYMENT_MOE)
    /**
     * Last request built by getPaymoSettingsData. Each new build replaces it.
     */
    private var paymoSettingsData: PaymoSettingsData? = null
    /**
     * Filled asynchronously by loadUserInfo. Readers check isInitialized because the load may not
     * have finished or may have failed.
     */
    private lateinit var userInfo: UserInfo
    private val paymoModel: PaymoModelOperations = PaymoModel()
    private val propertiesModel: PropertiesModelOperations = PropertiesModel()
    private val commissionFormat: DecimalFormat

    /**
     * Forces a dot as the decimal separator whatever the default locale. With at most two
     * decimals, a commission of 150 hundredths prints as 1.5 and 200 prints as 2.
     */
    init {
        val symbols = DecimalFormatSymbols(Locale.getDefault())
        symbols.decimalSeparator = '.'
        commissionFormat = DecimalFormat("0.##", symbols)
    }

    override fun getCashedPaymentInfo(): PaymentInfo? {
        return cachedPaymentInfo
    }

    fun setCashedPaymentInfo(cachedPaymentInfo: PaymentInfo?) {
        this.cachedPaymentInfo = cachedPaymentInfo
    }

    override fun getNewValue(): Long {
        return newValue
    }

    fun setNewValue(newValue: Long) {
        this.newValue = newValue
    }

    override fun isMoePayment(): Boolean {
        return isMoePayment
    }

    /**
     * Load errors are ignored and userInfo stays uninitialized. In that case initEmail shows
     * nothing and getPaymoSettingsData sets no phone.
     */
    private fun loadUserInfo() {
        val userModel = UserModel()
        userModel.getUserInfo(object : UserModelOperations.UserInfoListener {
            override fun onUserInfoLoaded(info: UserInfo) {
                userInfo = info
                // Email can only be filled once the profile has arrived, because initEmail needs
                // userInfo.
                initEmail()
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(e: ModelError) {}
        })
    }

    override fun setPaymentBaseInfo(cachedPaymentInfo: PaymentInfo?) {
        setCashedPaymentInfo(cachedPaymentInfo)
    }

    /**
     * The request is built before the model call, which also stores it for
     * callbakGPayNonTokenized. Both outcomes hide the loading dialog through onGooglePayed or
     * onErrorGooglePay.
     */
    override fun paymentGooglePay(token: PaymentToken, email: String) {
        view?.showLoadingDialog()
        val settingsData = getPaymoSettingsData(token, email)
        paymoModel.paymentGooglePay(settingsData, object : PaymoModelOperations.GooglePayListener {
            override fun onPaymentGooglePay(pay: PaymentGooglePay) {
                onGooglePayed(pay)
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(modelError: ModelError) {
                onErrorGooglePay(modelError)
            }
        })
    }

    override fun callbakGPayNonTokenized(md: String) {
        // Adds md to the stored request, so the callback carries the same sum, token, type and
        // contact data as the first call.
        paymoSettingsData!!.setPaymoPaymentMD(md)
        view?.showLoadingDialog()
        paymoModel.nonTokenizedGooglePayCallback(paymoSettingsData, object : PaymoModelOperations.GooglePayListener {
            override fun onPaymentGooglePay(pay: PaymentGooglePay) {
                onGooglePayed(pay)
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(e: ModelError) {
                onErrorGooglePay(e)
            }
        })
    }

    private fun onErrorGooglePay(modelError: ModelError) {
        view?.hideLoadingDialog()
        view?.showIconMessage(modelError.message)
    }

    /**
     * A missing or false result is an error. On success, code 0 means paid. Code 6 opens the web
     * view only when all four fields checked by hasThreeDsData are present. A promo redirect opens
     * only when the code is not 6, so it never competes with the web view.
     */
    private fun onGooglePayed(response: PaymentGooglePay) {
        view?.hideLoadingDialog()
        if (response.result == null || response.result != true) {
            view?.errorGooglePay(response.code)
        } else {
            if (response.code != null && response.code == 0) {
                view?.successGooglePay()
            }
            if (response.code != null && response.code == 6 && hasThreeDsData(response)) {
                showWebView(response.acsUrl, response.termUrl, response.md, response.paReq)
            }
            if (response.promoRedirect != null && (response.code == null || response.code != 6)) {
                view?.openBonusesUrl(response.promoRedirect)
            }
        }
    }

    /**
     * All four values go to the web view. Code 6 with any of them null only hides the loading
     * dialog: no success, no web view and no promo link.
     */
    private fun hasThreeDsData(response: PaymentGooglePay): Boolean {
        return response.acsUrl != null && response.termUrl != null && response.md != null
                && response.paReq != null
    }

    private fun showWebView(acsUrl: String?, termUrl: String?, md: String?, paReq: String?) {
        view?.showGooglePayWebView(acsUrl, termUrl, md, paReq)
    }

    /**
     * Builds the payment request and keeps it in paymoSettingsData, so callbakGPayNonTokenized can
     * reuse it. That callback needs paymentGooglePay to have run first. cachedPaymentInfo must be
     * set before this is called.
     */
    private fun getPaymoSettingsData(token: PaymentToken, email: String?): PaymoSettingsData {
        // Commits the typed sum to the shared payment info before the request is built from it.
        cachedPaymentInfo!!.balance = newValue
        val data: PaymoSettingsData =
            if (flagCommon) {
                PaymoSettingsData(PaymoSettingsData.PaymentTypes.COMMON_UTILITIES)
            } else {
                PaymoSettingsData(PaymoSettingsData.PaymentTypes.PERSONAL_ACCOUNT)
            }
        // Other types, such as the bulk ones, leave the request's service type unset.
        when (cachedPaymentInfo!!.serviceType) {
            PaymentInfo.Type.REPAIR -> data.setServiceType(PaymoSettingsData.ServiceTypes.REPAIR)
            PaymentInfo.Type.UTILITIES -> data.setServiceType(PaymoSettingsData.ServiceTypes.UTILITIES)
            PaymentInfo.Type.UTILITIES_WITH_INSURANCE -> data.setServiceType(
                PaymoSettingsData.ServiceTypes.UTILITIES_WITH_INSURANCE)
            else -> {}
        }
        if (cachedConfigurationItem != null) {
            data.setConfigurationItemId(cachedConfigurationItem!!.id)
        }
        data.setPaymentToken(token)
        // This value is replaced below by absoluteBalance whenever cachedPaymentInfo is present,
        // which the earlier !! already requires.
        data.setSum(newValue)
        // If several phones are marked basic, the last one wins. If none is marked, the initial
        // blank value is sent.
        if (::userInfo.isInitialized) {
            var phone = ""
            if (userInfo.user != null && userInfo.user!!.phones != null) {
                for (p in userInfo.user!!.phones) {
                    if (p.basic) {
                        phone = p.phone
                    }
                }
            }
            data.setPhone(phone)
        }
        // The auth token is added only when it is present and not empty.
        val appToken = LocalRepository.getInstance().authToken
        if (!TextUtils.isEmpty(appToken)) {
            data.setTenantToken(appToken)
        }
        data.setAppVersion("3.2.5")
        data.setPlatform("Android")
        // Rebill comes from the payment info, which init may have set from an auto payment not yet
        // saved on the server.
        if (cachedPaymentInfo != null) {
            data.setSum(cachedPaymentInfo!!.absoluteBalance)
            data.setRebill(cachedPaymentInfo!!.rebill)
        }
        if (email != null) {
            data.setEmail(email)
        }
        paymoSettingsData = data
        return data
    }

    override fun setConfigurationItem(cachedConfigurationItem: ConfigurationItem?) {
        this.cachedConfigurationItem = cachedConfigurationItem
    }

    override fun setAutoPayment(cachedAutoPayment: AutoPayment?) {
        this.cachedAutoPayment = cachedAutoPayment
    }

    override fun setTerminalCommission(cachedTerminalCommission: PaymentTerminalCommission?) {
        this.cachedTerminalCommission = cachedTerminalCommission
    }

    /**
     * Expects the setters to have run first. For an auto payment not yet on the server, its on
     * state becomes the payment's rebill flag, which needs cachedPaymentInfo. Properties and
     * terminal settings then load as an asynchronous chain, while the auto payment info and the
     * insurance row are shown at once.
     */
    override fun init() {
        loadUserInfo()
        if (cachedAutoPayment != null) {
            if (!cachedAutoPayment!!.isExistsOnServer) {
                cachedPaymentInfo!!.rebill = cachedAutoPayment!!.isOn
            }
        }
        if (isViewAttached) {
            view?.showLoadingDialog()
        }

        // Failure still continues to the terminal settings, so the sheet fills either way. Only
        // the cashback row depends on a successful load.
        propertiesModel.getProperties(object : PropertiesModelOperations.PropertiesListener {
            override fun onPropertiesLoaded(properties: Properties) {
                this@PaymentBottomController.properties = properties
                this@PaymentBottomController.onPropertiesLoaded()
                if (!this@PaymentBottomController.properties.getMirCashbackUrl().isBlank()) {
                    view?.showCashbackMir()
                }
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(e: ModelError) {
                onPropertiesLoaded()
            }
        })

        val personalAccount = cachedConfigurationItem?.personalAccount
        val info = AutoPaymentInfo(cachedAutoPayment, personalAccount)
        view?.showAutoPaymentInfo(info)

        // Insurance is offered only for plain utilities whose personal account has a non-blank
        // insurance value. The service type switches to UTILITIES_WITH_INSURANCE later, when pay
        // is clicked.
        if (cachedPaymentInfo?.serviceType == PaymentInfo.Type.UTILITIES
            && personalAccount?.paymentInsurance.isNullOrBlank().not()
        ) {
            view?.showPaymentInsurance(personalAccount?.paymentInsurance)
        } else {
            view?.hidePaymentInsurance()
        }
    }

    /**
     * With confirmed emails, shows the last one marked basic and hides the unverified note. With
     * none, shows the pending new email together with the note, or hides the note if nothing is
     * pending. Does nothing unless the toggle is on and the profile has loaded.
     */
    override fun initEmail() {
        if (isMoePayment && ::userInfo.isInitialized) {
            if (userInfo.user != null) {
                if (!userInfo.user?.emails.isNullOrEmpty()) {
                    var email = ""
                    if (userInfo.user != null && userInfo.user!!.emails != null) {
                        for (item in userInfo.user!!.emails) {
                            if (item.basic) {
                                email = item.email
                            }
                        }
                    }
                    view?.setEmail(email)
                    view?.goneEmailNotVerified()
                } else {
                    if (userInfo.user?.newNotConfirmedEmail.isNullOrEmpty() || userInfo.user?.newNotConfirmedEmail!!.isEmpty()) {
                        view?.goneEmailNotVerified()
                    } else {
                        view?.setEmail(userInfo.user?.newNotConfirmedEmail)
                        view?.visibilityEmailNotVerified()
                    }
                }
            }
        }
    }

    /**
     * A null commission from the listener shows the payment info without a commission.
     */
    private fun onPropertiesLoaded() {
        loadTerminalSettings(object : PaymentTerminalSettingsListener {
            override fun onTerminalSettingsLoaded(paymentTerminalCommission: PaymentTerminalCommission?) {
                if (paymentTerminalCommission != null) {
                    terminalSettingsLoaded(paymentTerminalCommission)
                } else {
                    showPaymentInfo()
                }
            }
        })
    }

    /**
     * Accepts a comma or a dot as separator and converts to hundredths: "12,5" becomes 12.5, then
     * 1250. An empty string gives 0. Each change refreshes the pay button and the commission.
     */
    override fun setNewSum(newValue: String) {
        if (!TextUtils.isEmpty(newValue)) {
            // unparsable input resets the sum to zero
            var value = 0L
            try {
                val changedValue = newValue.replace(",".toRegex(), ".")
                value = (changedValue.toDouble() * 100).roundToLong()
            } catch (ignored: NumberFormatException) {

            }
            setNewValue(value)
        } else {
            setNewValue(0)
        }
        updatePayButton()
        updateCommission()
    }

    /**
     * Only refreshes the commission text. The service type changes when pay is clicked.
     */
    override fun insuranceCheckChanged(isChecked: Boolean) {
        insuranceChecked = isChecked
        updateCommission()
    }

    /**
     * An analytics event fires only when the typed sum differs from the outstanding absolute
     * balance. UTILITIES_WITH_INSURANCE still takes the showPayScreen branch that passes the
     * configuration item.
     */
    override fun onPayClicked() {
        if (newValue != cachedPaymentInfo!!.absoluteBalance) {
            sendSumEditedEventToGa()
        }
        cachedPaymentInfo!!.balance = newValue
        if (insuranceChecked) {
            cachedPaymentInfo!!.serviceType = PaymentInfo.Type.UTILITIES_WITH_INSURANCE
        }
        showPayScreen()
    }

    /**
     * Same steps as onPayClicked, and also stores a non-empty email on the payment info.
     */
    override fun onPayClicked(email: String?) {
        if (newValue != cachedPaymentInfo!!.absoluteBalance) {
            sendSumEditedEventToGa()
        }
        cachedPaymentInfo!!.balance = newValue
        if (insuranceChecked) {
            cachedPaymentInfo!!.serviceType = PaymentInfo.Type.UTILITIES_WITH_INSURANCE
        }
        if (!email.isNullOrEmpty())
            cachedPaymentInfo!!.email = email
        showPayScreen()
    }

    private fun updatePayButton() {
        view?.updatePayButton(newValue > 0)
    }

    /**
     * Utilities and repair each request the commission from the model by configuration item id,
     * with their own call. Bulk types reuse the commission passed in through setTerminalCommission
     * without any request. For other types, or when no configuration item is set, the listener is
     * never called.
     */
    private fun loadTerminalSettings(paymentTerminalSettingsListener: PaymentTerminalSettingsListener) {
        when (cachedPaymentInfo?.serviceType) {
            PaymentInfo.Type.UTILITIES -> {
                if (cachedConfigurationItem != null) {
                    view?.showLoadingDialog()
                    paymoModel.loadTerminalSettings(cachedConfigurationItem!!.id,
                        object : PaymoModelOperations.PaymoKeysListener {
                            override fun onPaymoKeysLoaded(commission: PaymentTerminalCommission?) {
                                paymentTerminalSettingsListener.onTerminalSettingsLoaded(commission)
                            }
                        },
                        object : MVC.ModelOperations.OnErrorListener {
                            override fun onError(e: ModelError) {
                                showError(e.message!!)
                            }
                        })
                }
            }

            PaymentInfo.Type.REPAIR -> {
                if (cachedConfigurationItem != null) {
                    view?.showLoadingDialog()
                    paymoModel.loadRepairTerminalSettings(cachedConfigurationItem!!.id,
                        object : PaymoModelOperations.PaymoKeysListener {
                            override fun onPaymoKeysLoaded(commission: PaymentTerminalCommission?) {
                                paymentTerminalSettingsListener.onTerminalSettingsLoaded(commission)
                            }
                        },
                        object : MVC.ModelOperations.OnErrorListener {
                            override fun onError(e: ModelError) {
                                showError(e.message!!)
                            }
                        })
                }
            }

            PaymentInfo.Type.BULK_REPAIR_PAYMENT, PaymentInfo.Type.BULK_TOTAL_PAYMENT, PaymentInfo.Type.BULK_UTILITIES_PAYMENT ->
                paymentTerminalSettingsListener.onTerminalSettingsLoaded(cachedTerminalCommission)
            else -> {}
        }
    }


    /**
     * Single-address types also pass the configuration item, and bulk types pass only the payment
     * info. Any other type opens nothing.
     */
    private fun showPayScreen() {
        when (cachedPaymentInfo!!.serviceType) {
            PaymentInfo.Type.REPAIR, PaymentInfo.Type.UTILITIES, PaymentInfo.Type.UTILITIES_WITH_INSURANCE ->
                view?.showPayScreen(cachedPaymentInfo, cachedConfigurationItem)
            PaymentInfo.Type.BULK_REPAIR_PAYMENT, PaymentInfo.Type.BULK_TOTAL_PAYMENT, PaymentInfo.Type.BULK_UTILITIES_PAYMENT ->
                view?.showPayScreen(cachedPaymentInfo)
            else -> {}
        }
    }

    private fun showError(text: String) {
        view?.hideLoadingDialog()
        view?.showMessage(text)
    }


    /**
     * Kept so that updateCommission and showCommission can read its id, rate and minimum.
     */
    private fun terminalSettingsLoaded(paymentTerminalCommission: PaymentTerminalCommission) {
        cachedTerminalCommission = paymentTerminalCommission
        showPaymentInfo()
    }

    /**
     * A rate is shown only when the terminal's commission is positive, the sum is non-zero and the
     * model returns a positive commission for that sum. The returned amount itself is not
     * displayed; it only decides whether the rate text appears.
     */
    private fun updateCommission() {
        if (cachedTerminalCommission == null || cachedTerminalCommission!!.commission == null || cachedTerminalCommission!!.commission!! <= 0) {
            showCommission(false, insuranceChecked)
        } else {
            if (newValue == 0L) {
                showCommission(false, insuranceChecked)
            } else {
                if (insuranceChecked) {
                    paymoModel.getCommissionWithInsurance(cachedTerminalCommission!!.id,
                        newValue,
                        cachedConfigurationItem!!.personalAccount!!.paymentInsurance,
                        object : PaymoModelOperations.CommissionListener {
                            override fun onCommissionLoaded(commission: Long?) {
                                if (commission != null && commission > 0) {
                                    showCommission(true, insuranceChecked)
                                } else {
                                    showCommission(false, insuranceChecked)
                                }
                            }
                        },
                        object : MVC.ModelOperations.OnErrorListener {
                            // On failure the row falls back to the no-commission text before the
                            // message is shown.
                            override fun onError(e: ModelError) {
                                showCommission(false, insuranceChecked)
                                showError(e.message!!)
                            }
                        })
                } else {
                    paymoModel.getCommission(cachedTerminalCommission!!.id, newValue,
                        object : PaymoModelOperations.CommissionListener {
                            override fun onCommissionLoaded(commission: Long?) {
                                if (commission != null && commission > 0) {
                                    showCommission(true, insuranceChecked)
                                } else {
                                    showCommission(false, insuranceChecked)
                                }
                            }
                        },
                        object : MVC.ModelOperations.OnErrorListener {
                            override fun onError(responseError: ModelError) {
                                showCommission(false, insuranceChecked)
                                showError(responseError.message!!)
                            }
                        })
                }
            }
        }
    }

    /**
     * Builds the text from string resources. With a commission, it shows the rate in hundredths
     * divided by 100, so 250 reads 2.5, and a positive minimum formatted the same way. With
     * neither commission nor insurance, it shows a no-commission note. No commission with
     * insurance checked leaves the text empty. When the flavour resource equals a fixed value,
     * nothing reaches the view.
     */
    private fun showCommission(hasCommission: Boolean, hasInsurance: Boolean) {
        val context: Context = App.getContext()
        val builder = SpannableStringBuilder()
        if ("NVS" == context.getString(R.string.flavour_moe)) {
            return
        }
        if (hasCommission) {
            builder.append(context.getString(R.string.commission_info_1, commissionFormat.format(cachedTerminalCommission!!.commission!! / 100.0)))
            val minSum = cachedTerminalCommission!!.minCommission
            if (minSum != null && minSum > 0) {
                builder.append(context.getString(R.string.commission_info_2, StringsHelper.getFormattedPrice(minSum / 100.0, "0.##", true)))
            }
        }
        if (!hasCommission && !hasInsurance) {
            builder.append(context.getString(R.string.no_commission_info))
        }
        if (isViewAttached) {
            view!!.showCommission(builder)
        }
    }

    /**
     * Shows the outstanding sum only for a negative balance. Then it shows the type-specific
     * block, the payment basis and the offer link, and ends by refreshing the commission for the
     * current newValue.
     */
    private fun showPaymentInfo() {
        if (isViewAttached) {
            view!!.hideLoadingDialog()
        }
        if (cachedPaymentInfo != null) {
            if (cachedPaymentInfo!!.isBalanceNegative) {
                view?.showSum(StringsHelper.getFormattedPrice(cachedPaymentInfo!!.absoluteBalance, "0.##",
                    false))
            }
        }
        when (cachedPaymentInfo!!.serviceType) {
            PaymentInfo.Type.BULK_TOTAL_PAYMENT, PaymentInfo.Type.BULK_UTILITIES_PAYMENT, PaymentInfo.Type.BULK_REPAIR_PAYMENT -> if (isViewAttached) {
                view?.showPaymentInfo(cachedPaymentInfo)
            }
            PaymentInfo.Type.UTILITIES, PaymentInfo.Type.REPAIR -> if (cachedConfigurationItem != null
                && isViewAttached) {
                view?.showConfigurationItemInfo(cachedConfigurationItem)
            }
            else -> {}
        }
        view?.showPaymentBasis(getPaymentBasis())

        // Without a terminal commission, the offer link is hidden.
        val offerUrl = if (cachedTerminalCommission == null) "" else cachedTerminalCommission!!.offerUrl
        if (!offerUrl.isNullOrEmpty()) {
            view?.showOfferLink(offerUrl)
        } else {
            view?.hideOfferLink()
        }
        updateCommission()
    }


    /**
     * The event label is the service type's description resource, so the type must be set.
     */
    private fun sendSumEditedEventToGa() {
        val context: Context = App.getContext()
        val infoType = cachedPaymentInfo!!.serviceType
        AnalyticsHelper.sendEvent(
            "Меню 'Финансы'-'Адреса'",
            "fin_addresses_by_ci: Изменена сумма на экране оплаты",
            context.getString(infoType!!.descriptionResId))
    }

    override fun setFlagCommon(flagCommon: Boolean) {
        this.flagCommon = flagCommon
    }

    /**
     * Bulk utilities and bulk repair reuse the texts of their single-address counterparts. Other
     * types, including UTILITIES_WITH_INSURANCE, give an empty basis.
     */
    private fun getPaymentBasis(): String {
        when (cachedPaymentInfo!!.serviceType) {
            PaymentInfo.Type.REPAIR -> return App.getContext().getString(R.string.payment_screen_repair)
            PaymentInfo.Type.UTILITIES -> return App.getContext().getString(R.string.payment_screen_hcu)
            PaymentInfo.Type.BULK_TOTAL_PAYMENT -> return App.getContext().getString(R.string.payment_screen_bulk)
            PaymentInfo.Type.BULK_UTILITIES_PAYMENT -> return App.getContext().getString(R.string.payment_screen_hcu)
            PaymentInfo.Type.BULK_REPAIR_PAYMENT -> return App.getContext().getString(R.string.payment_screen_repair)
            else -> {}
        }
        return ""
    }

    /**
     * Needs properties from a successful load. Init shows the cashback row only in that case, and
     * only when the URL is not blank.
     */
    override fun openAdditionInfo() {
        view?.openCashbackMir(properties.getMirCashbackUrl())
    }

    /**
     * Lets onPropertiesLoaded handle a fetched commission and a passed-in bulk commission through
     * one callback. A null argument means no commission is known.
     */
    interface PaymentTerminalSettingsListener {
        fun onTerminalSettingsLoaded(paymentTerminalCommission: PaymentTerminalCommission?)
    }
}
