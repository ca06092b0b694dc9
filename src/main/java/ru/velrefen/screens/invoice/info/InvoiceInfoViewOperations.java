/*
 * Display callbacks InvoiceInfoController drives: adapter set-up, the loaded invoice, the payment
 * screen, and toggling the loading indicator and content.
 */
package ru.velrefen.screens.invoice.info;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;

public interface InvoiceInfoViewOperations extends MVC.ViewOperations {
    void showBaseConfigurationItem(ConfigurationItem item, long invoiceId);

    void showPayScreen(Invoice invoice);

    void showInfo(Invoice invoice);

    void showLoading();

    void hideLoading();

    void hideContent();

    void showContent();
}
