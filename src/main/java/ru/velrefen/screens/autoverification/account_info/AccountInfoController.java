/*
 * Runs the account-number step of registration around one shared RegistrationData. As the user
 * edits the account number, sum and receipt period, it updates the Next button and a status
 * message. On Next it looks up matching accounts, then verifies the entered sum against the chosen
 * account. When the routing flag is set, a router service first picks the endpoint that serves the
 * account, and the repository endpoint is switched before the lookup. Found accounts go to the
 * view; the pick comes back through setAisAccount, and a correct or skipped sum check opens the
 * tenant info form.
 */
package ru.velrefen.screens.autoverification.account_info;

import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.LoginModelOperations;
import ru.velrefen.mvc.models.LoginModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AisAccount;
import ru.velrefen.repository.models.FindAccountsData;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.repository.models.VerificationData;

class AccountInfoController<V extends AccountInfoViewOperations>
        extends MainController<V>
        implements AccountInfoControllerOperations<V> {

    private LoginModelOperations loginModel = LoginModel.INSTANCE;

    /**
     * Assumed non-null, since the constructor dereferences it; it is mutated in place and handed
     * to the view and to later forms.
     */
    private RegistrationData registrationData;
    /**
     * Must be non-null because the constructor calls toString on it; when true, nextClicked
     * resolves the endpoint by account number first.
     */
    private Boolean isLsDefineApiUri;

    AccountInfoController(RegistrationData registrationData, Boolean isLsDefineApiUri) {
        this.registrationData = registrationData;
        this.isLsDefineApiUri = isLsDefineApiUri;
        Log.e("isLsDefineApiUri", isLsDefineApiUri.toString());
        if (registrationData.getReceiptPeriod() == null) {
            // Before the 25th the latest receipt is still the previous month's
            Calendar calendar = Calendar.getInstance();
            // On the 10th of March the calendar moves back to February; from the 25th on it stays
            // in March. Calendar.add also rolls the year, so the 10th of January gives December of
            // the year before.
            if (calendar.get(Calendar.DATE) < 25) calendar.add(Calendar.MONTH, -1);
            registrationData.setReceiptPeriod(calendar.getTime());
        }
    }

    @Override
    public void onTakeView(V viewOperations, boolean configurationChange) {
        // The superclass attaches the view first, so getView returns it below.
        super.onTakeView(viewOperations, configurationChange);
        if (registrationData != null && registrationData.hasData()) {
            Objects.requireNonNull(getView());
            getView().showRegistrationData(registrationData);
        }
        Objects.requireNonNull(getView());
        // The period is shown even when there is no other saved data.
        getView().showReceiptPeriod(registrationData.getReceiptPeriod(), registrationData.isReceiptPeriodValid());
        updateErrorFields();
    }

    @Override
    public void setAccount(String account) {
        registrationData.setManualAccountNumber(account);
        // A new number drops any account picked earlier, so the next nextClicked runs a fresh
        // lookup instead of going straight to the sum check.
        registrationData.setAisAccount(null);
        updateErrorFields();
    }

    @Override
    public void setSum(long sum) {
        registrationData.setSum(sum);
        updateErrorFields();
    }

    @Override
    public void updateErrorFields() {
        // Does nothing while detached; onTakeView calls it again when a view attaches.
        if (isViewAttached()) {
            boolean hasLs = !TextUtils.isEmpty(registrationData.getManualAccountNumber());
            // Only the account number enables Next; an invalid period still leaves the button
            // enabled.
            getView().setNextButtonEnabled(hasLs);
            boolean isReceiptPeriodValid = registrationData.isReceiptPeriodValid();
            int message;
            // The period error wins: an empty number with an invalid period shows the period
            // error, not the recognition error.
            if (!isReceiptPeriodValid) {
                message = R.string.qr_period_error;
            } else if (!hasLs) {
                message = R.string.qr_recognition_error;
            } else {
                message = R.string.qr_receipt_recognised_full;
            }
            getView().showFormFillingStatus(hasLs && isReceiptPeriodValid, message);
            getView().updateErrorFields();
        }
    }

    @Override
    public void nextClicked() {
        // No account picked yet means a lookup is needed; once one is picked, Next only rechecks
        // the sum.
        if (registrationData.getAisAccount() == null) {
            AnalyticsHelper.sendEvent("Регистрация", "registration: Введены л/с и сумма");
            if (isViewAttached()) {
                getView().showLoadingDialog();
            }
            if (isLsDefineApiUri) {
                // The router resolves which instance serves this account number
                final String endpoint = LocalRepository.getInstance().getEndpoint();
                // The router request has to reach the router service, so the endpoint is switched
                // before getInstanceByLs.
                LocalRepository.getInstance().setEndpoint(App.getContext().getString(R.string.router_service_url));
                loginModel.getInstanceByLs(registrationData.getManualAccountNumber(), App.getRouterContext(),
                        instanceLs -> {
                            // The lookup and every later request go to the instance that serves
                            // this account.
                            LocalRepository.getInstance().setEndpoint(instanceLs.getInstanceUrl());
                            findAccount();
                        },
                        exception -> {
                            LocalRepository.getInstance().setEndpoint(endpoint);
                            if (isViewAttached()) {
                                getView().hideLoadingDialog();
                                getView().showRegistrationError(exception.getMessage());
                            }
                        });
            } else {
                findAccount();
            }
        } else {
            checkSum();
        }
    }

    /**
     * On failure, code 404 means no account matched and leads to the address-request form; any
     * other code shows the error text.
     */
    private void findAccount() {
        loginModel.findAccounts(new FindAccountsData(registrationData),
                this::onAccountFound,
                exception -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                    }
                    AnalyticsHelper.sendEvent("Регистрация", "registration: Не удалось верифицировать клиента", exception.getMessage());
                    if (exception.getCode() == 404) {
                        if (isViewAttached()) {
                            getView().showAddAddressRequestForm(registrationData);
                        }
                    } else {
                        if (isViewAttached()) {
                            getView().showRegistrationError(exception.getMessage());
                        }
                    }
                });
    }

    @Override
    public void skipClicked() {
        AnalyticsHelper.sendEvent("Регистрация", "registration: Пропущен шаг ввода л/с и суммы");
        // Skipping drops the sum and goes straight to the tenant form, with no lookup or server
        // check.
        registrationData.setSum(null);
        onSumChecked(true);
    }

    @Override
    public void setAisAccount(AisAccount aisAccount) {
        registrationData.setAisAccount(aisAccount);
        // Null means the user declined the offered accounts.
        if (aisAccount == null) {
            if (isViewAttached()) {
                getView().showAddAddressRequestForm(registrationData);
            }
        } else {
            checkSum();
        }
    }

    @Override
    public void skipSum() {
        // Unlike skipClicked, the stored sum is left as it is.
        onSumChecked(true);
    }

    @Override
    public void setReceiptPeriod(Date date) {
        registrationData.setReceiptPeriod(date);
        if (isViewAttached()) {
            getView().showReceiptPeriod(registrationData.getReceiptPeriod(), registrationData.isReceiptPeriodValid());
        }
        updateErrorFields();
    }

    private void checkSum() {
        // With no sum no request is sent; the user is warned and can enter one or skip.
        if (registrationData.getSum() == null) {
            if (isViewAttached()) {
                getView().showNoSumWarning();
            }
        } else {
            if (isViewAttached()) {
                getView().showLoadingDialog();
            }
            // The success callback gets a boolean, and false leads to showSumWasWrong, the same as
            // a 404 failure.
            loginModel.checkAccountSum(new VerificationData(registrationData),
                    this::onSumChecked,
                    exception -> {
                        if (isViewAttached()) {
                            getView().hideLoadingDialog();
                        }
                        if (exception.getCode() == 404) {
                            if (isViewAttached()) {
                                getView().showSumWasWrong();
                            }
                        } else {
                            if (isViewAttached()) {
                                getView().showIconMessage(exception.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Shared by the sum check callback, skipClicked and skipSum, so the loading dialog is hidden
     * even when none was shown.
     */
    private void onSumChecked(boolean isSumCorrect) {
        if (isViewAttached()) {
            getView().hideLoadingDialog();
        }
        if (isSumCorrect) {
            if (isViewAttached()) {
                getView().showTenantInfoForm(registrationData);
            }
        } else {
            if (isViewAttached()) {
                getView().showSumWasWrong();
            }
        }
    }

    private void onAccountFound(final List<AisAccount> aisAccounts) {
        if (isViewAttached()) {
            getView().hideLoadingDialog();
        }
        // Any non-empty list, even with one entry, is shown for the user to pick; the pick returns
        // through setAisAccount.
        if (aisAccounts == null || aisAccounts.size() <= 0) {
            if (isViewAttached()) {
                getView().showAddAddressRequestForm(registrationData);
            }
        } else {
            if (isViewAttached()) {
                getView().showAccounts(aisAccounts);
            }
        }
    }
}
