package ru.velrefen.mvc.view_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Request;

/**
 * Declares its own loader pair and does not extend the paginated view.
 */
public interface RequestInvoicesViewOperations extends MVC.ViewOperations {

    void showLoading();

    void hideLoading();

    void showRequest(Request request);

    void showEmpty();

    /**
     * The flag tells the view whether the user is a debtor.
     */
    void showBaseConfigurationItem(final ConfigurationItem baseConfigurationItem, boolean isDebtor);
}
