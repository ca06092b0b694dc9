package ru.velrefen.screens.invoice;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.view_operations.PaginationViewOperations;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;

/**
 * View side of the invoice list contract. On top of generic pagination view calls, it lets the
 * controller show the debtor layout, build the list from a configuration item, append payments,
 * stop refreshing, and toggle the empty screen.
 */
public interface InvoiceListViewOperations extends MVC.ViewOperations,
        PaginationViewOperations<Invoice> {

    void setLayoutDebtorVisible();

    void showBaseConfigurationItem(ConfigurationItem configurationItem);

    void showPayments(List<Invoice> payments);

    void hideRefreshing();

    void showEmptyScreen();

    void hideEmptyScreen();
}
