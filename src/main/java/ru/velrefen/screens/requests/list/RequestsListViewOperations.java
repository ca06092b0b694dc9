/*
 * View contract for request list tabs: pagination view operations on Request plus the empty
 * screen, the refresh indicator, the floating button's visibility and its configuration-item
 * listener.
 */
package ru.velrefen.screens.requests.list;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.view_operations.PaginationViewOperations;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Request;

public interface RequestsListViewOperations extends MVC.ViewOperations, PaginationViewOperations<Request> {
    void hideEmptyScreen();

    void hideRefreshing();

    void refresh();

    void setFabListener(ConfigurationItem item);

    void showEmptyScreen();

    void showFastCreationButton(boolean show);
}
