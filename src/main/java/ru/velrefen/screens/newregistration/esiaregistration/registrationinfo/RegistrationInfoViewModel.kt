/*
 * Handles the account-and-sum step of registration: it keeps a RegistrationData filled from the
 * screen, validates the account number, sum and licence checkbox, and sends them with the receipt
 * period to the account lookup. initView must run first, because registrationData is lateinit and
 * initView also fills a missing receipt period. Sums are stored in kopecks through getRawSum and
 * getSum. A found account is posted together with the registration data, or a mismatch message is
 * posted when the sum does not fit. Errors are split into account-number flags, shown messages and
 * generic response errors.
 */
package ru.velrefen.screens.newregistration.esiaregistration.registrationinfo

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
    val showReceiptPeriod = MutableLiveData<RegistrationData>()
    val showRegistrationError = MutableLiveData<String>()
    val wrongAccountNumber = MutableLiveData<Boolean>()
    val wrongSum = MutableLiveData<Boolean>()
    val buttonEnabled = MutableLiveData<Boolean>()
    /**
     * A single-entry map that pairs the registration data with the account found for it.
     */
    val showPersonalData = MutableLiveData<Map<RegistrationData, FoundAccount>>()

    private lateinit var registrationData: RegistrationData
    private val loginModel = LoginModel
    /**
     * Resources are read once from the application context when the view model is built.
     */
    private val resource: Resources = App.getContext().resources

    fun initView(registrationData: RegistrationData?) {
        this.registrationData = registrationData ?: RegistrationData()

        showReceiptPeriod.postValue(this.registrationData)
        checkPeriod()
    }

    private fun checkPeriod() {
        // Only a missing period is filled, and a period passed in is kept. For example, today on
        // the 10th of March gives February, and on the 25th it keeps March. The time of day is
        // taken from now.
        if (registrationData.receiptPeriod == null) {
            // Before the 25th the current month's receipt is not issued yet, so default to the previous month
            val calendar = Calendar.getInstance()
            if (calendar.get(Calendar.DAY_OF_MONTH) < 25) {
                calendar.add(Calendar.MONTH, -1)
            }
            registrationData.receiptPeriod = calendar.time
        }

    }

    fun setAccount(accountNumber: String) {
        // Stored as typed; it is validated only in checkData.
        this.registrationData.manualAccountNumber = accountNumber
    }

    fun setSum(sum: String) {
        // A leading dot is rejected, so ".5" posts wrongSum and leaves the previously stored sum
        // unchanged.
        if (sum.isNotBlank() && sum[0] == '.') {
            wrongSum.postValue(true)
            return
        }
        // For example, "1 234,5" cleans to "1234.5" and is stored as 123450.
        this.registrationData.sum = getSum(sum)
    }

    fun checkData(accountNumber: String?, sum: String?, isLicenceChecked: Boolean) {
        // The checks run in order, and the first failure posts its flag and returns without
        // posting buttonEnabled, so the button keeps its earlier state.
        if (accountNumber == null || accountNumber.isBlank()) {
            wrongAccountNumber.postValue(true)
            return
        }
        if (sum == null || sum.isBlank() || (sum.isNotBlank() && sum[0] == '.')) {
            wrongSum.postValue(true)
            return
        }
        // Reached only when both fields pass, so the checkbox alone decides the button.
        if (isLicenceChecked) {
            buttonEnabled.postValue(true)
        } else {
            buttonEnabled.postValue(false)
        }

    }

    /**
     * The comma becomes a dot, then every character other than a digit or a dot is removed: "12,50
     * ₽" gives "12.50". A minus sign is dropped too.
     */
    fun getRawSum(sum: String): String {
        return sum.replace(",", ".")
            .replace("[^\\d.]".toRegex(), "")
    }

    /**
     * The sum in kopecks, e.g. "1234.56" gives 123456; an empty cleaned string gives 0.
     */
    fun getSum(sum: String): Long {
        val outSum = getRawSum(sum)
        return if (!TextUtils.isEmpty(outSum)) {
            ((outSum.toDoubleOrNull() ?: 0.0) * 100).roundToLong()
        } else 0
    }

    fun setReceiptPeriod(date: Date?) {
        // A null date is ignored, and the stored period stays as it was.
        date?.let {
            registrationData.receiptPeriod = date
            showReceiptPeriod.postValue(registrationData)
        }
    }

    fun findAccount() {
        // The sum is sent in kopecks; abs keeps it non-negative.
        loginModel.findAccount(AccountData(registrationData.manualAccountNumber,
            abs(registrationData.sum),
            DatesHelper.getDateForRequestDetail(registrationData.receiptPeriod)),
            object : LoginModelOperations.FindAccountListener {
                override fun onAccountFound(foundAccount: FoundAccount?) {
                    // A null result posts nothing, so the screen gets no reply.
                    foundAccount?.let {
                        if (!it.isSumCorrect) {
                            showRegistrationError.postValue(resource.getString(R.string.text_sum_not_match_the_billing_period))

                        } else
                            showPersonalData.postValue(mapOf(registrationData to it))
                    }
                }
            }, object : MVC.ModelOperations.OnErrorListener {
                override fun onError(error: ModelError) {
                    showError(error)
                }
            })
    }

    private fun showError(error: ModelError) {
        // For a bad-request code, each business error is checked against two codes. Any match
        // flags the account number and suppresses the general message; with no match, errorMessage
        // is shown. Other codes go to the generic response error.
        if (error.code == ErrorCodes.BAD_REQUEST_CODE) {
            var needNotify = true
            if (error.errors != null && error.errors.isNotEmpty()) {
                for (businessError in error.errors) {
                    if (businessError.code == "TRC484" || businessError.code == "TRC486") {
                        wrongAccountNumber.postValue(true)
                        needNotify = false
                    }
                }
            }
            if (needNotify)
                showRegistrationError.postValue(error.errorMessage)
        } else getResponseError().postValue(error)
    }

}
