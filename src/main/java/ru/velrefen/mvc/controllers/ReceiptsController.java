/*
 * Paged receipt list for one personal account and one service type, with the type chosen by the
 * subclass. Pages come from PaymentModel in DEFAULT_PAGE_SIZE chunks. getItems converts each page
 * into display rows: an account info header for the first page, and a year separator wherever the
 * receipts move into a year not yet shown.
 */
package ru.velrefen.mvc.controllers;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.adapters.adapter_items.ReceiptInfo;
import ru.velrefen.adapters.adapter_items.YearSeparator;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.mvc.controller_operations.ReceiptsControllerOperations;
import ru.velrefen.mvc.model_operations.PaymentModelOperations;
import ru.velrefen.mvc.models.PaymentModel;
import ru.velrefen.mvc.view_operations.ReceiptsViewOperations;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PersonalAccountReceipt;

public abstract class ReceiptsController<V extends ReceiptsViewOperations> extends PaginationController<PersonalAccountReceipt, V> implements ReceiptsControllerOperations<V> {

    private PaymentModelOperations paymentModel = new PaymentModel();
    /**
     * Supplies the personal account id used for every page request and the header row's data.
     */
    private ConfigurationItem mConfigurationItem;

    ReceiptsController(final ConfigurationItem configurationItem) {
        mConfigurationItem = configurationItem;
    }

    @Override
    public void loadPage(final int page, final ItemsLoader<PersonalAccountReceipt> itemsLoader) {
        // The service type is sent as the enum constant's name.
        paymentModel.loadReceipts(mConfigurationItem.getPersonalAccount().getId(), getServiceType().name(), page, DEFAULT_PAGE_SIZE, (list, hasMore) -> {
            // A page that arrives while no view is attached is never handed to the loader, so the
            // cache and current page stay as they were.
            if (isViewAttached()) {
                itemsLoader.onItemsLoaded(list, hasMore);
                getView().hideLoading();
            }
        }, e -> {
            if (isViewAttached()) {
                // This is MainController's onLoadingError(ModelError), which hides the loading
                // dialog and shows the message. It is not the no-argument pagination overload.
                onLoadingError(e);
                getView().hideLoading();
                getView().showIconMessage(e.getMessage());
            }
        });
    }

    @Override
    public void refreshData() {
        if (isViewAttached()) {
            getView().hideLoading();
            // A reload is skipped while a page is still loading, so a refresh during a load only
            // hides the spinner.
            if (!isPageLoading()) {
                reloadPages();
            }
        }
    }

    @Override
    public List<Object> getItems(final List<Object> allReceipts, final List<PersonalAccountReceipt> newReceipts) {
        List<Object> list = new ArrayList<>();

        if (isFirstPage()) {
            list.add(new ReceiptInfo(mConfigurationItem, getServiceType()));
        }

        // Tracks the year of the previous receipt in this batch, so the year check runs only when
        // the year changes between consecutive receipts.
        String currentYear = "";
        for (PersonalAccountReceipt receipt : newReceipts) {
            String receivedYear = DatesHelper.getFormattedYear(receipt.getReceiptDate());
            // Years are compared ignoring case here, while hasThisYearAlreadyAdded uses exact
            // equals.
            if (!currentYear.equalsIgnoreCase(receivedYear)) {
                // For example, if the rows already shown contain a separator for year A and the
                // new receipts are from A, A, B, the output is receipt, receipt, separator B,
                // receipt. Year A continues without a second separator.
                if (!hasThisYearAlreadyAdded(allReceipts, receivedYear)) {
                    list.add(new YearSeparator(receivedYear));
                }
                currentYear = receivedYear;
            }
            list.add(receipt);
        }

        return list;
    }

    /**
     * A linear scan over every displayed row on each year change, matching only YearSeparator
     * rows.
     */
    private boolean hasThisYearAlreadyAdded(final List<Object> allReceipts, final String receivedYear) {
        for (Object object : allReceipts) {
            if (object instanceof YearSeparator && ((YearSeparator) object).getYear().equals(receivedYear)) {
                return true;
            }
        }
        return false;
    }

    protected abstract PaymentInfo.Type getServiceType();
}
