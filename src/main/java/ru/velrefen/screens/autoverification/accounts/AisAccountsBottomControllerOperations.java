/*
 * Actions from the account picker: choose an account, then accept or decline.
 */
package ru.velrefen.screens.autoverification.accounts;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AisAccount;

interface AisAccountsBottomControllerOperations<V extends MVC.ViewOperations>
        extends MVC.ControllerOperations<V> {
    void chooseAccount(AisAccount aisAccount);

    void accept();

    void decline();
}
