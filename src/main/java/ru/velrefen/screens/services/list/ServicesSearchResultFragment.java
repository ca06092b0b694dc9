/*
 * Fragment for a search result. setInfo stores the service id in the arguments, and initController
 * builds a ServicesSearchResultController for that id. Unlike the parent, it bypasses the
 * StateSaver and ignores the intent focus extras. releaseController discards the controller, so
 * each new attach builds a fresh one.
 */
package ru.velrefen.screens.services.list;

import android.os.Bundle;

public class ServicesSearchResultFragment extends ServicesFragment {

    public static final String ARG_SERVICE_ID = "ArgServiceId";

    public void setInfo(long serviceId) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putLong(ARG_SERVICE_ID, serviceId);
        setArguments(args);
    }

    @Override
    protected void initController(Bundle savedInstanceState) {
        if (controller == null) {
            ServicesSearchResultController<ServicesViewOperations> searchResultController = new ServicesSearchResultController<>();
            // setInfo must have run before this, because the arguments are read directly here.
            searchResultController.setServiceId(getArguments().getLong(ARG_SERVICE_ID));

            controller = searchResultController;
        }
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    protected void releaseController() {
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }
}
