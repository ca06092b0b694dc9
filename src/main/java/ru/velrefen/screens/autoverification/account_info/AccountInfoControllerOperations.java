/*
 * Actions the account-info screen sends to its controller: field edits, the period choice, Next
 * and skip presses, and the picked account.
 */
package ru.velrefen.screens.autoverification.account_info;

import java.util.Date;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AisAccount;

interface AccountInfoControllerOperations<V extends MVC.ViewOperations>
        extends MVC.ControllerOperations<V> {
    void setAccount(String account);

    void setSum(long sum);

    void updateErrorFields();

    void nextClicked();

    void skipClicked();

    /**
     * A null account sends the user to the address-request form.
     */
    void setAisAccount(AisAccount aisAccount);

    void skipSum();

    void setReceiptPeriod(Date date);
}
