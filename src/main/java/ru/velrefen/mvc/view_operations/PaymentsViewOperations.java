/*
 * Declares what a payments screen must do for its presenter. It inherits the paginated list
 * contract for Payment items and adds calls for the auto-payment widget, payment details, tariffs
 * and additional services.
 */
package ru.velrefen.mvc.view_operations;

import java.util.List;

import ru.velrefen.adapters.adapter_items.CalculateTariffService;
import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DetailPayment;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.Tariff;

/**
 * Extends PaginationViewOperations<Payment>, so an implementer must also supply the loaders, the
 * pagination binding, clearItems and addItems for Payment lists.
 */
public interface PaymentsViewOperations extends MVC.ViewOperations, PaginationViewOperations<Payment> {

    // Показать виджет автоплатежа
    void showAutoPaymentWidget(AutoPayment autoPayment, String termsUrl);

    // Обновить виджет сумма автоплатежа
    void updateAutoPayment(AutoPayment autoPayment);

    // Показать Оплаты/Начисления, Контрагента
    void setDetailItems(DetailPayment detailPayment, List<Object> items);

    void notifyDetailsAdapter();

    void setTariffsItems(List<Tariff> tariffs);

    /**
     * Takes a payload list of Object, so callers can pass change hints rather than a fresh tariff
     * list.
     */
    void notifyTariffAdapter(final List<Object> payload);

    void showPaymentDetails(PaymentInfo paymentInfo, ConfigurationItem baseConfigurationItem, AutoPayment autoPayment);

    /**
     * Overload of setTariffsItems that passes a CalculateTariffService along with the tariff list.
     */
    void setTariffsItems(List<Tariff> tariffs, CalculateTariffService service);

    void onPayClicked();

    void onAutoPaymentSwitched(boolean isChecked);

    void showAutoPaymentCancelConfirmation();

    void showMessageForDebtor();

    void showAdditionalServices(List<Service> additionalServices);

    void clearPaymentItems();
}
