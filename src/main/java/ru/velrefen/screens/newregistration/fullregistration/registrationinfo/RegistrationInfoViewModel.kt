/*
 * Drives the registration step where the user gives an account number, a sum and a receipt period,
 * optionally filled from a scanned QR code. initView applies the QR data and a default period, and
 * setAccount, setSum and setReceiptPeriod update the shared RegistrationData. checkData validates
 * the text before findAccount asks the LoginModel for the account. A match goes on to the address
 * screen, or for an ESIA person straight to personal data, while mismatches and server errors
 * become field signals or message text.
 */
package ru.velrefen.screens.newregistration.fullregistration.registrationinfo

import android.content.res.Resources
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import java.util.Calendar
import java.util.Date

import kotlin.math.abs
import kotlin.math.roundToLong

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseViewModel
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.helpers.StringsHelper
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.models.AccountData
import ru.velrefen.repository.models.FoundAccount
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.retrofit.ErrorCodes

class RegistrationInfoViewModel : BaseViewModel() {

    val account = MutableLiveData<String>()
    val sum = MutableLiveData<String>()
    val receiptPeriod = MutableLiveData<RegistrationData>()
    val registrationError = MutableLiveData<String>()
    val requestConnection = MutableLiveData<Boolean>()
    val emptyAccountNumber = MutableLiveData<Boolean>()
    val wrongAccountNumber = MutableLiveData<Boolean>()
    val wrongSum = MutableLiveData<Boolean>()
    val emptySum = MutableLiveData<Boolean>()
    val showAddress = MutableLiveData<FoundAccount>()
    val showPersonalData = MutableLiveData<Map<RegistrationData, FoundAccount>>()

    /**
     * Shared with the caller once setRegistrationData is used, so the setters below change the
     * caller's object too.
     */
    private var registrationData: RegistrationData = RegistrationData()
    private val loginModel = LoginModel
    private val resource: Resources = App.getContext().resources

    fun setRegistrationData(registrationData: RegistrationData) {
        this.registrationData = registrationData
    }

    fun initView(qrData: String?, phone: String?) {
        if (!qrData.isNullOrEmpty()) {
            setQrData(qrData)
        }
        // checkPeriod only fills a missing period, so one already present after the QR data is
        // kept.
        checkPeriod()
        receiptPeriod.postValue(registrationData)
        registrationData.phone = phone
    }

    private fun setQrData(qrData: String?) {
        registrationData.setQrResult(qrData)
        account.postValue(registrationData.manualAccountNumber)
        // The formatted absolute sum is cut at its first space, so the field gets only the part
        // before it.
        registrationData.sum?.let {
            val stringPrice = StringsHelper.getFormattedPrice(
                abs(it),
                "0.00",
                true
            )
            sum.postValue(stringPrice.substringBefore(" "))
        }
    }

    private fun checkPeriod() {
        if(registrationData.receiptPeriod == null) {
            val calendar = Calendar.getInstance()
            // Before the 25th the default period is the previous month, and from the 25th on it is
            // the current one; Calendar.add clamps the day, so the 31st becomes the last day of a
            // shorter month.
            if (calendar.get(Calendar.DAY_OF_MONTH) < 25)
                calendar.add(Calendar.MONTH, -1)
            registrationData.receiptPeriod = calendar.time
        }
    }

    fun setAccount(accountNumber: String) {
        registrationData.manualAccountNumber = accountNumber
    }

    fun setSum(sum: String) {
        // A sum starting with '.' is flagged and the stored sum is left as it was; a blank sum is
        // stored as 0.
        if (sum.isNotBlank())
            if (sum[0] == '.') {
                wrongSum.postValue(true)
                return
            }
        registrationData.sum = getSum(sum)
    }

    /**
     * Checks in order and stops at the first failure: account, then sum, then a leading '.' in the
     * sum.
     */
    fun checkData(accountNumber: String?, sum: String?) {
        when {
            accountNumber.isNullOrBlank() -> {
                emptyAccountNumber.postValue(true)
                return
            }
            sum.isNullOrBlank() -> {
                emptySum.postValue(true)
                return
            }
            sum.isNotBlank() -> {
                if (sum[0] == '.') {
                    wrongSum.postValue(true)
                    return
                }
            }
        }
        if (!accountNumber.isNullOrBlank() && !sum.isNullOrBlank()) {
            // The request uses the account number stored by setAccount or the QR data, not the
            // accountNumber argument, and the sum text given here rather than the one saved by
            // setSum.
            findAccount(sum)
        }
    }

    fun getRawSum(sum: String): String {
        // E.g. "12,34 ₽" gives "12.34"; text without a space is kept whole.
        return sum.replace(",", ".").substringBefore(" ")
    }

    fun getSum(sum: String): Long {
        // After getRawSum, an empty result gives 0, and so does a non-numeric one such as "abc".
        val pureSum = getRawSum(sum)
        // Rounds rather than truncates, so binary error does not lose a unit, e.g. 0.29 * 100
        // gives 28.999… and becomes 29.
        return if (!TextUtils.isEmpty(pureSum)) {
            ((pureSum.toDoubleOrNull() ?: 0.0) * 100).roundToLong()
        } else
            0L
    }

    fun setReceiptPeriod(date: Date?) {
        // A null date changes nothing and posts nothing.
        if(date != null) {
            registrationData.receiptPeriod = date
            this.receiptPeriod.postValue(registrationData)
        }
    }

    private fun findAccount(sum: String) {
        isLoading(true)
        // Rounds instead of truncating and drops the sign; "12.34₽" gives 1234. A non-numeric
        // string gives 0.
        val rawSum = abs(((sum.substringBefore("₽").replace(",", ".").toDoubleOrNull() ?: 0.0) * 100).roundToLong())
        // The same request date is later stamped onto the found account.
        val data = DatesHelper.getDateForRequestDetail(registrationData.receiptPeriod)
        loginModel.findAccount(
            AccountData(
                registrationData.manualAccountNumber, rawSum,
                data
            ), object : LoginModelOperations.FindAccountListener {
                override fun onAccountFound(foundAccount: FoundAccount?) {
                    // A null result only clears loading; no signal is posted.
                    if (foundAccount != null) {
                        if (!foundAccount.isSumCorrect) {
                            registrationError.postValue(
                                resource.getString(
                                    R.string.text_sum_not_match_the_billing_period
                                )
                            )
                        } else {
                            // The sum and date sent in the request replace the returned ones, so
                            // the next screens see what the user entered.
                            foundAccount.sum = rawSum
                            foundAccount.date = data
                            // An ESIA person's data goes on with the account to the personal data,
                            // so the registration keeps the ESIA id and the phone.
                            if (registrationData.esiaId.isNullOrEmpty()) {
                                showAddress.postValue(foundAccount)
                            } else {
                                showPersonalData.postValue(mapOf(registrationData to foundAccount))
                            }
                        }
                    }
                    isLoading(false)
                }
            }, object : MVC.ModelOperations.OnErrorListener {
                override fun onError(error: ModelError) {
                    // Only bad-request errors are shown on this screen; other codes go to the
                    // shared responseError.
                    if (error.code == ErrorCodes.BAD_REQUEST_CODE) {
                        if (error.errors != null) {
                            parseFindAccountError(error)
                        } else {
                            registrationError.postValue(error.errorMessage)
                        }
                    } else {
                        responseError.postValue(error)
                    }
                    isLoading(false)
                }
            })
    }

    private fun parseFindAccountError(error: ModelError) {
        // Each recognized code posts its own signal and moves to the next item; an item with any
        // other code posts the overall errorMessage, once per such item.
        for (errorItem in error.errors) {
            when (errorItem.code) {
                "TRC470" -> {
                    registrationError.postValue(
                        resource.getString(R.string.text_error_integration_blocked)
                    )
                    continue
                }
                "TRC475" -> {
                    emptyAccountNumber.postValue(true)
                    continue
                }
                "TRC484" -> {
                    wrongAccountNumber.postValue(true)
                    continue
                }
                "TRC486" -> {
                    wrongAccountNumber.postValue(true)
                    continue
                }
                "TRC493" -> {
                    emptySum.postValue(true)
                    continue
                }
                "TRC498" -> {
                    registrationError.postValue(
                        resource.getString(R.string.text_error_data_not_recognized)
                    )
                    continue
                }
            }
            registrationError.postValue(error.errorMessage)
        }
    }
}
