/*
 * Defines the calls the dashboard controller makes on its view: loading state, the list sections
 * for debts, adverts, services and footers, navigation into service categories and payment panels,
 * the rating and new-version dialogs, and showing or dismissing the two debt messages.
 * DashboardFragment implements every method.
 */
package ru.velrefen.screens.dashboard;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.CheckVersionResult;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DebtorInfo;
import ru.velrefen.repository.models.DebtsList;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Service;

public interface DashboardViewOperations extends MVC.ViewOperations {

    void showLoading();

    void hideLoading();

    /**
     * Replaces the debts block at the top of the list.
     */
    void showDebts(final DebtsList data);

    void showAdverts(final List<Advert> data);

    void showServices(final List<Service> data);

    void showRateAppLink();

    void shareAppUrl(final String url);

    void showServiceInfo(Service service, ConfigurationItem configurationItem);

    void showRootCategory(Service service, final ConfigurationItem configurationItem);

    void showSecondLevelCategory(Service service, final ConfigurationItem configurationItem);

    void showThirdLevelCategory(Service service, final ConfigurationItem configurationItem);

    void allDebtsPayment();

    /**
     * Opens the payment panel with an autopayment and an address but no commission.
     */
    void openSinglePaymentDetails(PaymentInfo paymentInfo, AutoPayment autoPayment, ConfigurationItem configurationItem);

    /**
     * Opens the payment panel with a terminal commission and no address.
     */
    void openBulkPaymentDetails(PaymentInfo paymentInfo, PaymentTerminalCommission paymentTerminalCommission);

    void showUnratedRequests(final ArrayList<Request> list);

    void updateMenu();

    void showPowered();

    void showCheckVersionResult(CheckVersionResult result);

    void showMessageNotDebt();

    void dismissMessageNotDebt();

    void showButtonSmartPayment();

    /**
     * Puts the debtor message first in the list unless it was dismissed earlier.
     */
    void showMessageDebt(DebtorInfo debtorInfo);

    /**
     * Hides the debtor message and makes the controller refresh with the flag turned off.
     */
    void dismissMessageDebt();

}
