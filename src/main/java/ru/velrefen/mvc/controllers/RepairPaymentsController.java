/*
 * Payments controller for the repair service type. It reads the repair balance and repair
 * auto-payment from the personal account and loads repair payments page by page through the
 * inherited payment model and configuration item.
 */
package ru.velrefen.mvc.controllers;

import ru.velrefen.mvc.view_operations.PaymentsViewOperations;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PersonalAccount;

public class RepairPaymentsController<V extends PaymentsViewOperations> extends PaymentsController<V> {


    public RepairPaymentsController(ConfigurationItem configurationItem) {
        super(configurationItem);
    }

    @Override
    public PaymentInfo.Type getServiceType() {
        return PaymentInfo.Type.REPAIR;
    }

    @Override
    public double getBalance(final PersonalAccount personalAccount) {
        return personalAccount.getRepairsBalance();
    }

    @Override
    public AutoPayment getAutoPayment(PersonalAccount personalAccount) {
        return personalAccount.getAutoPaymentRepair();
    }

    @Override
    public void loadPage(final int page, final ItemsLoader<Payment> itemsLoader) {
        // The type is hard-coded as REPAIR here, the same value getServiceType returns.
        super.getPaymentModel().loadPayments(super.getMConfigurationItem().getPersonalAccount().getId(),
                PaymentInfo.Type.REPAIR.name(), page, DEFAULT_PAGE_SIZE, (list, hasMore) -> {
                    // Unlike ReceiptsController, each page goes to the pagination loader even
                    // without a view, so the cache stays current for a later reattach.
                    itemsLoader.onItemsLoaded(list, hasMore);
                    if (isViewAttached()) {
                        getView().hideLoading();
                    }
                }, e -> {
                    // MainController's onLoadingError(ModelError) checks for a view itself, so it
                    // runs outside the attached check.
                    onLoadingError(e);
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showIconMessage(e.getMessage());
                    }
                });
    }
}
