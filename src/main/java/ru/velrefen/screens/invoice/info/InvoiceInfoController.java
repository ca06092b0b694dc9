/*
 * Drives the invoice screen: on attach it hands the view the user's base configuration item and
 * the invoice id. loadInvoice fetches the invoice through InvoiceModel, caches it and moves the
 * view from loading to content. Every view call made from the asynchronous replies first checks
 * that a view is still attached, since the activity may be gone by then.
 */
package ru.velrefen.screens.invoice.info;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.InvoiceModelOperations;
import ru.velrefen.mvc.models.InvoiceModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;

public class InvoiceInfoController<V extends InvoiceInfoViewOperations>
        extends MainController<V>
        implements InvoiceInfoControllerOperations<V> {
    private final long invoiceId;
    private final InvoiceModelOperations invoiceModel;
    private Invoice cachedInvoice;

    public InvoiceInfoController(long invoiceId) {
        this.invoiceId = invoiceId;
        invoiceModel = new InvoiceModel();
    }

    @Override
    public void onTakeView(V view, boolean restored) {
        super.onTakeView(view, restored);

        if (isViewAttached()) {
            ConfigurationItem item = LocalRepository.getInstance().getUserBaseConfigurationItem();
            getView().showBaseConfigurationItem(item, invoiceId);
        }
    }

    @Override
    public void loadInvoice() {
        if (isViewAttached()) {
            getView().hideContent();
            getView().showLoading();
        }

        invoiceModel.getBillingInfo(
                invoiceId,
                invoice -> {
                    // The invoice is cached before the view check, so the receipt event can use
                    // its title even if the reply came while no view was attached.
                    cachedInvoice = invoice;
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showContent();
                        getView().showInfo(invoice);
                    }
                },
                error -> {
                    // On error the content stays hidden from the start of the load, and only the
                    // message is shown.
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showIconMessage(error.getMessage());
                    }
                });
    }

    @Override
    public void onPayClicked(Invoice invoice) {
        getView().showPayScreen(invoice);
    }

    @Override
    public void sendReceiptViewEventToGa() {
        // This reads the title of the invoice cached by the last successful load.
        AnalyticsHelper.sendEvent("Меню 'Финансы'-'Услуги'", "fin_additional: Открыта квитанция счета", cachedInvoice.getTitle());
    }
}
