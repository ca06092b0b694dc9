/*
 * Lists the calls SummaryController makes on its view, which SummaryFragment implements: rendering
 * the list or an empty or verification state, loading indicators, and opening receipt, payment and
 * settings screens.
 */
package ru.velrefen.screens.bills.finance_summary;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.PersonalAccountReceipt;
import ru.velrefen.repository.models.Service;

interface SummaryViewOperations extends MVC.ViewOperations {

    void showAddresses(List<Object> items);

    void openReceiptsListScreen(ConfigurationItem item, PaymentInfo.Type type);

    void openSinglePaymentDetails(PaymentInfo paymentInfo, AutoPayment autoPayment, ConfigurationItem configurationItem);

    void openBulkPaymentDetails(PaymentInfo paymentInfo, PaymentTerminalCommission paymentTerminalCommission);

    /**
     * The flag chooses between the QR verification widget and the empty screen with a manual
     * verify button.
     */
    void showVerificationScreen(boolean isAutoVerificationEnabled);

    void showEmptyScreen();

    void showLoading();

    void hideLoading();

    /**
     * Flags are passed on to the adapter for the rows it binds.
     */
    void setIntegrationSettings(boolean isAccountSystemIntegrationEnable, boolean isNonDefaultConfigurationForReceipts);

    void showDatePicker();

    void showDeliverySettings(ConfigurationItem configurationItem);

    void showReceipt(PersonalAccountReceipt receipt);

    void showAdditionalServices(List<Service> services);

    void showMessageForDebtor();
}
