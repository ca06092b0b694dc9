/*
 * Calls the account-picker controller makes on its view: layout for one or many addresses, marking
 * the chosen account, and passing the result to the host.
 */
package ru.velrefen.screens.autoverification.accounts;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AisAccount;

interface AisAccountsBottomViewOperations extends MVC.ViewOperations {
    void showSingleAddress(List<AisAccount> aisAccounts);

    void showManyAddresses(List<AisAccount> aisAccounts);

    void declineAccount();

    void updateSelection(final AisAccount aisAccount);

    void acceptAccount(AisAccount selectedAccount);
}
