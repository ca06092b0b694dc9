/*
 * Holds the current choice among the accounts found for a registration and passes accept or
 * decline on to the view. On each view attach it picks the single- or many-address layout and
 * preselects the first account, so accept has a choice even if the user taps nothing.
 */
package ru.velrefen.screens.autoverification.accounts;

import java.util.List;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.repository.models.AisAccount;

class AisAccountsBottomController<V extends AisAccountsBottomViewOperations>
        extends MainController<V>
        implements AisAccountsBottomControllerOperations<V> {

    /**
     * Stays null until chooseAccount runs; accept passes it on as is.
     */
    private AisAccount selectedAccount;
    private List<AisAccount> aisAccounts;

    AisAccountsBottomController(List<AisAccount> aisAccounts) {
        this.aisAccounts = aisAccounts;
    }

    @Override
    public void onTakeView(V viewOperations, boolean configurationChange) {
        super.onTakeView(viewOperations, configurationChange);
        AnalyticsHelper.sendScreenEvent("Автоверификация: выбор адреса");
        // With a null list nothing is shown and nothing is selected.
        if (aisAccounts!=null) {
            if (aisAccounts.size() == 1) {
                // No attach check is needed here, because super.onTakeView has just attached the
                // view.
                getView().showSingleAddress(aisAccounts);
            } else {
                getView().showManyAddresses(aisAccounts);
            }
            // The list must hold at least one account, since get(0) runs for every size.
            chooseAccount(aisAccounts.get(0));
        }
    }

    @Override
    public void chooseAccount(final AisAccount aisAccount) {
        selectedAccount = aisAccount;
        if (isViewAttached()) {
            getView().updateSelection(aisAccount);
        }
    }

    @Override
    public void accept() {
        if (isViewAttached()) {
            getView().acceptAccount(selectedAccount);
        }
    }

    @Override
    public void decline() {
        if (isViewAttached()) {
            getView().declineAccount();
        }
    }

}
