/*
 * Collects an account number, a sum and a receipt period into one AccountData as the user fills
 * the form, then submits it through LoginModel when next is clicked. A loading dialog is shown
 * until the success or error callback hides it. onTakeView must run first, because it binds the
 * model and creates the AccountData that every setter writes into.
 */
package ru.velrefen.screens.addpersonalaccount

import java.util.Date

import ru.velrefen.helpers.DatesHelper
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.controllers.MainController
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.models.AccountData

class AddPersonalAccountController<V : AddPersonalAccountViewOperations> : MainController<V>(),
    AddPersonalAccountControllerOperations<V> {

    private var loginModel: LoginModelOperations? = null
    /**
     * Created on the first onTakeView and kept when a recreated screen takes the controller again,
     * so setters called before a view is taken fail on an uninitialized property.
     */
    private lateinit var accountData: AccountData

    override fun onTakeView(view: V, fromSaveInstanceState: Boolean) {
        super.onTakeView(view, fromSaveInstanceState)
        loginModel = LoginModel
        if (!::accountData.isInitialized) {
            accountData = AccountData(null, null, null)
        }
    }

    override fun setAccount(account: String) {
        accountData.accountNumber = account
    }

    override fun setSum(sum: Double) {
        // Stores the sum as a whole number of hundredths, rounded to the nearest, so 12.5 becomes
        // 1250.
        val balance = Math.round(sum * 100)
        accountData.utilitiesBalance = balance
    }

    override fun setReceiptPeriod(date: Date) {
        // The request-format date is stored, while the view is shown the Date as it came in.
        accountData.date = DatesHelper.getDateForRequestDetail(date)
        view?.showReceiptPeriod(date)
    }

    override fun nextClicked() {
        view?.showLoadingDialog()
        // Each callback hides the loading dialog, so the dialog stays up until the model answers
        // one way or the other.
        loginModel?.addPersonalAccount(accountData, object : LoginModelOperations.AddAccountSuccessListener {
            override fun onAddedSuccessed() {
                view?.successAddedPersonalAccount()
                view?.hideLoadingDialog()
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(e: ModelError) {
                view?.hideLoadingDialog()
                view?.showIconMessage(e.message)
            }
        })
    }
}
