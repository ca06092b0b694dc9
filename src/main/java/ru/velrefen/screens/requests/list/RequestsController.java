/*
 * Base controller for request lists, built on the pagination controller. It keeps a cache of
 * loaded requests and the request model for subclasses, and shows the quick-create button from
 * stored properties when a view attaches. It shows loading before reloading pages and fetches a
 * linked configuration item to arm the button.
 */
package ru.velrefen.screens.requests.list;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.mvc.controllers.PaginationController;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.mvc.models.RequestModel;
import ru.velrefen.mvc.models.ServiceModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Properties;
import ru.velrefen.repository.models.Request;

abstract class RequestsController<V extends RequestsListViewOperations> extends PaginationController<Request, V> implements RequestsControllerOperations<V> {

    // для открытия служебного обращения
    private ServiceModel serviceModel;

    List<Request> cachedRequests = new ArrayList<>();
    protected RequestModelOperations requestModel = new RequestModel();

    @Override
    public void onTakeView(V view, boolean stateSaved) {
        super.onTakeView(view, stateSaved);

        // A new service model is made on every view attach; getConfigurationItem depends on it, so
        // it must be called after onTakeView.
        serviceModel = new ServiceModel();

        // показываем или скрываем плавающую кнопку для оформления обращения
        Properties properties = LocalRepository.getInstance().getProperties();
        if (properties != null && isViewAttached()) {
            getView().showFastCreationButton(properties.isFastTicketCreationUIEnable());
        }
    }

    @Override
    public void reloadPages() {
        if (isViewAttached()) {
            getView().showLoading();
        }
        super.reloadPages();
    }

    @Override
    public void refresh() {
        if (isViewAttached()) {
            getView().hideRefreshing();
            // Hides the swipe indicator at once and reloads only if no page is loading, so
            // repeated pulls do not start overlapping loads.
            if (!isPageLoading()) {
                reloadPages();
            }
        }
    }

    @Override
    public void getConfigurationItem() {
        // Same fixed service id that RequestsListFragment puts into the new-request intent; a null
        // item leaves the button listener as it was.
        serviceModel.getConnectedConfigurationItem(6L, configurationItem -> {
            if (configurationItem != null && isViewAttached()) {
                getView().setFabListener(configurationItem);
            }
        }, this::onLoadingError);
    }
}
