/*
 * Calls the account-info controller makes on its screen: saved data, validation status, errors,
 * and moves to the account list, tenant form or address request.
 */
package ru.velrefen.screens.autoverification.account_info;

import java.util.Date;
import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AisAccount;
import ru.velrefen.repository.models.RegistrationData;

interface AccountInfoViewOperations extends MVC.ViewOperations {
    void showRegistrationData(RegistrationData registrationData);

    void updateErrorFields();

    /**
     * message is a string resource id that the controller picks.
     */
    void showFormFillingStatus(final boolean isFormFilled, final int message);

    void setNextButtonEnabled(boolean enabled);

    void showTenantInfoForm(RegistrationData registrationData);

    void showAddAddressRequestForm(RegistrationData registrationData);

    void showAccounts(List<AisAccount> accounts);

    void showSumWasWrong();

    void showNoSumWarning();

    void showRegistrationError(String text);

    void showReceiptPeriod(Date receiptPeriod, boolean isReceiptPeriodValid);

    void showDatePicker();
}
