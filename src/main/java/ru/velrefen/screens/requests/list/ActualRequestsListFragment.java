/*
 * Tab of current requests: sets an empty-screen title and subtitle from string resources and
 * supplies an ActualRequestsController as the list's controller.
 */
package ru.velrefen.screens.requests.list;

import ru.velrefen.R;
import ru.velrefen.widgets.EmptyScreenWidget;

public class ActualRequestsListFragment extends RequestsListFragment {
    @Override
    protected void bindEmptyScreen(EmptyScreenWidget emptyScreen) {
        emptyScreen.setTitle(getString(R.string.actual_requests_empty_message));
        emptyScreen.setSubtitle(getString(R.string.requests_empty_extra_message));
    }

    @Override
    protected RequestsControllerOperations<RequestsListViewOperations> createController() {
        return new ActualRequestsController<>();
    }
}
