/*
 * Drives a paged invoice list for a view that implements InvoiceListViewOperations, fetching pages
 * from InvoiceModel and handing them to the pagination base class. When a view attaches, the base
 * class takes it first, then the view is told to show the debtor layout and build its list from
 * the user's base configuration item. Each call to the view is guarded by isViewAttached, since
 * model callbacks can arrive after the view is gone.
 */
package ru.velrefen.screens.invoice;

import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.controllers.PaginationController;
import ru.velrefen.mvc.model_operations.InvoiceModelOperations;
import ru.velrefen.mvc.models.InvoiceModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.user.UserInfo;

public class InvoiceListController<V extends InvoiceListViewOperations>
        extends PaginationController<Invoice, V>
        implements InvoiceListControllerOperations<V> {

    private UserInfo userInfo;
    private final InvoiceModelOperations invoiceModel = new InvoiceModel();


    @Override
    public void onTakeView(V view, boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);
        showBaseConfigurationItem();
    }

    private void showBaseConfigurationItem() {
        if (isViewAttached()) {
            getView().setLayoutDebtorVisible();
            getView().showBaseConfigurationItem(LocalRepository.getInstance().getUserBaseConfigurationItem());
        }
    }

    @Override
    public void loadPage(int page, PaginationController.ItemsLoader<Invoice> itemsLoader) {
            // Asks for one page of DEFAULT_PAGE_SIZE. On success, the items and the more-available
            // flag go straight to the base class loader. On failure, the base class is told first
            // so its loading state is reset, and then the spinners stop and the error text is
            // shown.
            invoiceModel.getBillings(page, DEFAULT_PAGE_SIZE, (items, isMoreAvailable) -> {
                itemsLoader.onItemsLoaded(items, isMoreAvailable);
                if (isViewAttached())
                    getView().hideRefreshing();
            }, (responseError) -> {
                onLoadingError();
                hideLoading(responseError);
            });
    }


    private void hideLoading(ModelError responseError) {
        if (isViewAttached()) {
            getView().hideRefreshing();
            getView().hideLoading();
            getView().showIconMessage(responseError.getMessage());
        }
    }

    @Override
    public void reloadPages() {
        if (isViewAttached()) {
            // The full-screen progress appears before the base class starts reloading from the
            // first page.
            getView().showLoading();
        }
        super.reloadPages();
    }

    @Override
    public void refreshData() {
        if (isViewAttached()) {
            // The swipe indicator is always stopped, but a reload starts only when no page is
            // loading, so a swipe during a load does not start a second one.
            getView().hideRefreshing();
            if (!isPageLoading()) {
                reloadPages();
            }
        }
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }
}
