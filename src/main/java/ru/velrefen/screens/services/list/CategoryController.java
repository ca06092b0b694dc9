/*
 * Loads a service subtree for one category and address, flattens it into the list the view shows,
 * and decides what a tap on a service opens. The activity must call the three setters before
 * onTakeView, which reads serviceId and the address to start loading. The loaded tree is cached in
 * cachedServicesTree and reused by the catalog menu. focusedServiceId is kept until webViewInited
 * has scrolled to that service once.
 */
package ru.velrefen.screens.services.list;

import android.text.TextUtils;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.ServicesOffer;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.mvc.models.ServiceModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;

public class CategoryController<V extends CategoryViewOperations> extends MainController<V> implements CategoryControllerOperations<V> {

    /**
     * Delay in ms that the view waits before scrolling to the focused service.
     */
    private static final int SCROLL_DELAY_MS = 100;

    private final ServiceModelOperations servicesModel = new ServiceModel();

    private long serviceId;
    private long focusedServiceId;
    private ConfigurationItem cachedConfigurationItem;
    /**
     * Subtree returned by getServices; null until the first load succeeds, so showService and
     * getThirdLevelCategories only work after that.
     */
    private Service cachedServicesTree;

    CategoryController() {
    }

    @Override
    public void onTakeView(final V view, final boolean restored) {
        super.onTakeView(view, restored);
        // Nothing loads while the id is negative or no address was passed.
        if (serviceId >= 0 && cachedConfigurationItem != null) {
            if (isViewAttached()) getView().showLoadingDialog();
            servicesModel.getServices(cachedConfigurationItem.getId(), serviceId, services -> {
                cachedServicesTree = services;
                if (!isViewAttached())
                    return;
                getView().hideLoadingDialog();
                // The list is built only when the root has a children list; otherwise only the
                // loading dialog is dismissed.
                if (cachedServicesTree.getChildren() != null)
                    showService();
            }, this::onLoadingError);
        }
    }

    @Override
    public void setServiceId(final long serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public void setFocusedServiceId(final long focusedServiceId) {
        this.focusedServiceId = focusedServiceId;
    }

    @Override
    public void setConfigurationItem(final ConfigurationItem cachedConfigurationItem) {
        this.cachedConfigurationItem = cachedConfigurationItem;
    }

    @Override
    public void catalogClicked() {
        if (isViewAttached()) getView().showCategories(getThirdLevelCategories());
    }

    @Override
    public void serviceClicked(final Service item) {
        // Full info is fetched for the screen's own serviceId, not for the tapped item, and its
        // blocked-for-debtors flag decides the outcome in loadUserInfo.
        servicesModel.getServiceFullInfo(serviceId, (service) -> {
            loadUserInfo(item, service);
        }, (error) -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().showIconMessage(error.getMessage());
            }
        });
    }

    private void loadUserInfo(final Service item, final Service service) {
        UserModel userModel = new UserModel();
        userModel.getUserInfo(userInfo -> {
            if (!isViewAttached())
                return;
            // Missing user or debtor data is treated as not a debtor, so the details screen opens.
            if (userInfo == null || userInfo.getDebtorInfo() == null) {
                // These calls run only while a view is attached, as on the error path.
                getView().showServiceInfo(item, cachedConfigurationItem);
                return;
            }
            // Only a debtor under a service blocked for debtors gets the debt notice instead of
            // the details.
            if (userInfo.getDebtorInfo().isDebtor() && service.isBlockedForDebtors()) {
                getView().showDebtInfo();
            } else {
                getView().showServiceInfo(item, cachedConfigurationItem);
            }
        }, error -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().showIconMessage(error.getMessage());
            }
        });
    }

    @Override
    public void webViewInited(List<Object> items) {
        // -1 means no focus was requested or the scroll already ran; the id is cleared only while
        // a view is attached, so a detached call leaves it set.
        if (focusedServiceId > -1) {
            for (Object item : items) {
                if (item instanceof Service && ((Service) item).getId() == focusedServiceId) {
                    if (isViewAttached()) {
                        getView().scrollToService((Service) item, SCROLL_DELAY_MS);
                        focusedServiceId = -1;
                    }
                    break;
                }
            }
        }
    }

    private void showService() {
        final List<Object> items = new ArrayList<>();
        final RealmList<Service> servicesWithoutCategory = new RealmList<>();
        boolean hasCategories = false;
        for (final Service service : cachedServicesTree.getChildren()) {
            // A child with id -1 is the synthetic Other category from an earlier build of this
            // cached tree; clearing and stopping keeps a second copy from being added.
            if (service.getId() == -1) {
                servicesWithoutCategory.clear();
                break;
            }
            if (!service.isCategory()) {
                servicesWithoutCategory.add(service);
            } else {
                hasCategories = true;
            }
        }
        // Also true when the root has no children (0 == 0), which gives an empty list.
        final boolean havingAllServicesWithoutCategory = servicesWithoutCategory.size() == cachedServicesTree.getChildren().size();
        // Example: children [category A with 2 services, s1, s2] give 2 of 3 uncategorised, so an
        // Other category holding s1 and s2 is appended and the list becomes A, A's 2 services,
        // Other, s1, s2.
        if (!servicesWithoutCategory.isEmpty() && !havingAllServicesWithoutCategory) {
            final Service category = new Service();
            category.setId(-1);
            category.setCategory(true);
            category.setName(App.getContext().getString(R.string.other_services));
            category.setLeavesCount(servicesWithoutCategory.size());
            category.setChildren(servicesWithoutCategory);
            cachedServicesTree.getChildren().add(category);
        }
        // When every child is a plain service, all are listed flat; otherwise only categories are
        // listed, each followed by its children.
        for (final Service service : cachedServicesTree.getChildren()) {
            if (!havingAllServicesWithoutCategory && !service.isCategory()) {
                continue;
            }
            items.add(service);
            if (service.getChildren() != null) {
                items.addAll(service.getChildren());
            }
        }
        if (!TextUtils.isEmpty(cachedServicesTree.getContractOffer())) {
            items.add(new ServicesOffer(cachedServicesTree.getContractOffer()));
        }
        if (isViewAttached()) {
            getView().showService(cachedServicesTree);
            getView().showData(items);
            // The catalog menu is enabled only when at least one real category exists.
            if (hasCategories) getView().setShowCategoriesMenu();
        }
    }

    /**
     * Includes the synthetic Other category when it was added, since it is flagged as a category.
     */
    private List<Service> getThirdLevelCategories() {
        final List<Service> thirdLevelCategories = new ArrayList<>();
        for (final Service service : cachedServicesTree.getChildren()) {
            if (service.isCategory()) {
                thirdLevelCategories.add(service);
            }
        }
        return thirdLevelCategories;
    }
}
