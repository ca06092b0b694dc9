/*
 * Loads payments page by page for the list screen on top of PaginationController. Attaching a view
 * triggers a reload, and each page result goes to the base loader while loading indicators are
 * cleared.
 */
package ru.velrefen.screens.qr.payments;

import ru.velrefen.mvc.controllers.PaginationController;
import ru.velrefen.mvc.model_operations.PaymentModelOperations;
import ru.velrefen.mvc.models.PaymentModel;
import ru.velrefen.repository.models.QrPayment;

class QrPaymentsListController<V extends QrPaymentsListViewOperations> extends PaginationController<QrPayment, V>
        implements QrPaymentsListControllerOperations<V> {

    private PaymentModelOperations paymentModel = new PaymentModel();

    @Override
    public void onTakeView(final V view, final boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);
        refreshData();
    }

    @Override
    public void loadPage(final int page, final ItemsLoader<QrPayment> itemsLoader) {
        paymentModel.loadQrPayments(page, DEFAULT_PAGE_SIZE,
                (payments, hasNext) -> {
                    // hasNext tells the base loader whether more pages may be requested.
                    itemsLoader.onItemsLoaded(payments, hasNext);
                    if (isViewAttached()) {
                        getView().hideLoading();
                    }
                },
                modelError -> {
                    // On failure only the spinner is stopped and the error message is shown as an
                    // icon message.
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showIconMessage(modelError.getMessage());
                    }
                }
        );
    }

    @Override
    public void refreshData() {
        if (isViewAttached()) {
            getView().hideLoading();
            // A refresh while a page is still loading only ends the spinner, so two page requests
            // never overlap.
            if (!isPageLoading()) {
                reloadPages();
            }
        }
    }
}
