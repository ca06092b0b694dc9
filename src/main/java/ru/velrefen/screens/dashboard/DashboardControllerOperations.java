/*
 * Actions the dashboard view calls on its controller: loading news, services and the app link,
 * paying a debt, and handling unrated request and service clicks.
 */
package ru.velrefen.screens.dashboard;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.Service;

interface DashboardControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void updateNews();

    void updateServices();

    void refresh();

    void pay(AccountPaymentStatus debt);

    void loadAppLink();

    void onUnratedRequestCloseClicked();

    void onUnratedRequestNeverAskClicked();

    void onUnratedRequestAllRated();

    void onServiceClicked(Service service);

    /**
     * The amount is not passed on.
     */
    void onClickPaymentDebt(Double debt);

    void setFlagShowMesDebt(Boolean flag);

}
