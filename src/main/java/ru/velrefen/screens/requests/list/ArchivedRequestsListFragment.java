/*
 * Tab of archived requests: sets only an empty-screen title, with no subtitle, and supplies an
 * ArchivedRequestsController.
 */
package ru.velrefen.screens.requests.list;

import ru.velrefen.R;
import ru.velrefen.widgets.EmptyScreenWidget;

public class ArchivedRequestsListFragment extends RequestsListFragment {
    @Override
    protected void bindEmptyScreen(EmptyScreenWidget emptyScreen) {
        emptyScreen.setTitle(getString(R.string.archived_requests_empty_message));
    }

    @Override
    protected RequestsControllerOperations<RequestsListViewOperations> createController() {
        return new ArchivedRequestsController<>();
    }
}
