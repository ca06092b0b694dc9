/*
 * Loads the first page of QR payments and turns it into the row list the screen displays. Taking a
 * view calls refreshData at once, which asks PaymentModel for 3 payments from offset 0. On
 * success, onPaymentsLoaded sends the view a header, the payments and a load-more row when more
 * exist, but only while a view is attached. Load errors go to onLoadingError.
 */
package ru.velrefen.screens.qr.button;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.adapters.adapter_items.PaymentLoadMore;
import ru.velrefen.adapters.adapter_items.QrHeader;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.PaymentModelOperations;
import ru.velrefen.mvc.models.PaymentModel;
import ru.velrefen.repository.models.QrPayment;

class QrButtonController<V extends QrButtonViewOperations> extends MainController<V> implements QrButtonControllerOperations<V> {

    private PaymentModelOperations paymentModel;

    QrButtonController() {
        paymentModel = new PaymentModel();
    }

    @Override
    public void onTakeView(V view, boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);
        refreshData();
    }

    @Override
    public void refreshData() {
        paymentModel.loadQrPayments(
                0, 3, this::onPaymentsLoaded, this::onLoadingError
        );
    }

    /**
     * An empty result sends nothing, so the view keeps its previous state. For example, 3 payments
     * with hasNext true give 5 rows: the header, 3 payments and a load-more row.
     */
    protected void onPaymentsLoaded(List<QrPayment> payments, boolean hasNext) {
        if (!payments.isEmpty()) {
            List<Object> objects = new ArrayList<>();
            objects.add(new QrHeader());
            objects.addAll(payments);
            if (hasNext) {
                objects.add(new PaymentLoadMore());
            }
            if (isViewAttached()) {
                getView().showPayments(objects);
            }
        }
    }
}
