/*
 * Runs the services screen's logic: it loads the user's addresses, picks one, then loads that
 * address's service tree and chooses which root category to highlight. A pass begins with
 * refreshData, which triggers loadAddresses. That leads to onAddressesLoaded, then showAddresses,
 * then getServices. The service callback calls setSelectedRootCategory or showCurrentService, and
 * showCurrentService calls the view's showServices. Shared state is the cached address list, the
 * selected index, the cached service tree and the current root category. Address changes and
 * root-category clicks re-enter this pass part-way through. Each focus id set from outside is used
 * once and then reset to -1.
 */
package ru.velrefen.screens.services.list;

import io.realm.RealmList;

import java.util.Collections;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.ConfigurationItemInfoModelOperations;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.mvc.models.ConfigurationItemInfoModel;
import ru.velrefen.mvc.models.ServiceModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfigurationItemsList;
import ru.velrefen.repository.models.Service;

public class ServicesController<V extends ServicesViewOperations> extends MainController<V> implements ServicesControllerOperations<V> {

    /**
     * Index into cachedConfigurationItems; -1 when setSelectedAddress gets an item that is not in
     * the list, and showAddresses resets any index outside the list to 0.
     */
    private int selectedAddressInd = 0;
    /**
     * Address id to preselect once addresses arrive; -1 means none. It is reset to -1 only after a
     * matching address is found.
     */
    private long focusedAddressId = -1;
    /**
     * Top-level service id to select once the tree arrives; -1 means none. It is cleared only when
     * a matching entry exists.
     */
    private long focusedServiceId = -1;
    /**
     * Highlighted root category, or null when none is chosen. Matching is by reference, so a
     * freshly loaded tree never matches an old instance.
     */
    private Service currentRootService;
    final ServiceModelOperations servicesModel = new ServiceModel();
    private List<ConfigurationItem> cachedConfigurationItems;
    /**
     * Package-private so the search-result subclass can install its own tree. Its children are the
     * top-level categories and services.
     */
    Service cachedServicesTree;
    private final ConfigurationItemInfoModelOperations configurationItemInfoModel = new ConfigurationItemInfoModel();

    ServicesController() {}

    @Override
    public void onTakeView(V view, boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);
        // Reattaching starts from the first address with no category chosen. Focus ids set just
        // before this call still apply, because the reload below consumes them.
        currentRootService = null;
        selectedAddressInd = 0;
        refreshData();
    }

    @Override
    public void refreshData() {
        loadAddresses();
    }

    @Override
    public void setFocusedAddressId(long focusedAddressId) {
        this.focusedAddressId = focusedAddressId;
    }

    @Override
    public void setFocusedServiceId(long focusedServiceId) {
        this.focusedServiceId = focusedServiceId;
    }

    @Override
    public boolean showServicePrice() {
        return LocalRepository.getInstance().isShowPriceService();
    }

    @Override
    public boolean showServiceCategory() {
        return LocalRepository.getInstance().isShowServiceSmallCategory();
    }

    @Override
    public void getServices() {
        // The spinner is shown only when an address exists. With no addresses, nothing is
        // requested.
        if (isViewAttached() && getSelectedItem() != null) {
            getView().showLoading();
        }

        ConfigurationItem configurationItem = getSelectedItem();
        if (configurationItem != null) {
            servicesModel.getServices(configurationItem.getId(),
                    cachedServicesTree -> {
                        ServicesController.this.cachedServicesTree = cachedServicesTree;

                        if (isViewAttached()) {
                            getView().hideLoading();
                        }

                        List<Service> services = this.cachedServicesTree.getChildren();

                        // A pending focus id takes priority over the default of picking the first
                        // entry. If no top-level entry matches, the method returns without showing
                        // anything.
                        if (focusedServiceId > -1) {
                            if (services == null) {
                                return;
                            }
                            for (Service s : services) {
                                if (focusedServiceId == s.getId()) {
                                    focusedServiceId = -1;
                                    setSelectedRootCategory(s);
                                    return;
                                }
                            }
                        }
                        else if (services != null && !services.isEmpty()) {
                            // currentRootService is null after an address change, so this toggle
                            // makes the first entry current.
                            setSelectedRootCategory(services.get(0));
                        }
                        else {
                            // With no top-level entries, showCurrentService is called directly. It
                            // returns early if the children list is null.
                            showCurrentService();
                        }
                    },
                    error -> {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showIconMessage(error.getMessage());
                        }
                    });
        }
    }

    @Override
    public void showCurrentService() {
        // This edits the cached children list in place: it appends the synthetic category and may
        // sort the list.
        List<Service> services = cachedServicesTree.getChildren();
        if (services == null) {
            return;
        }
        // Services outside any category are grouped under a synthetic "other services" category
        RealmList<Service> singleServices = new RealmList<>();
        for (Service s : services) {
            // A child with id -1 is the synthetic category from an earlier call, so grouping is
            // skipped. Example: for children [CatA, B, C], the first call appends Other{B, C}. On
            // the next call B and C are collected, then Other is hit, the collection is cleared
            // and nothing is appended again.
            if (s.getId() == -1)
            {
                singleServices.clear();
                break;
            }
            if (s.isCategory()) {
                continue;
            }
            singleServices.add(s);
        }
        if (!singleServices.isEmpty()) {
            Service otherServicesCategory = new Service();
            otherServicesCategory.setId(-1);
            otherServicesCategory.setCategory(true);
            otherServicesCategory.setName(App.getContext().getString(R.string.other_services));
            otherServicesCategory.setChildren(singleServices);
            services.add(otherServicesCategory);
        }
        if (LocalRepository.getInstance().isMoe()) {
            // Sorting happens only when the repository's isMoe flag is set, and it reorders the
            // cached list.
            Collections.sort(services, new Service.ServiceComparator());
        }
        if (isViewAttached()) {
            getView().showServices(currentRootService, services);
        }
    }

    @Override
    public void onAddressInputClicked() {
        if (isViewAttached()) {
            getView().showDropDownAddressDialog(cachedConfigurationItems);
        }
    }

    @Override
    public void onServiceClicked(Service service) {
        AnalyticsHelper.trackEvent(new AppEvent.ServiceSelected(service.getName()));
        ConfigurationItem configurationItem = getSelectedItem();
        if (configurationItem != null && isViewAttached()) {
            getView().showServiceInfo(service, configurationItem);
        }
    }

    @Override
    public void setSelectedAddress(ConfigurationItem configurationItem) {
        int index = -1;
        // The match is by id. An unknown item leaves index at -1, which differs from any valid
        // index. showAddresses then resets it to 0, so services for the first address reload. This
        // requires addresses to have been loaded already.
        for (int i = 0; i < cachedConfigurationItems.size(); i++) {
            if (configurationItem.getId() == cachedConfigurationItems.get(i).getId()) {
                index = i;
                break;
            }
        }

        // Choosing the address that is already selected does nothing: no view update and no
        // reload.
        if (selectedAddressInd != index) {
            selectedAddressInd = index;
            showAddresses();
            // Clearing the root before reloading lets the callback pick the new tree's first
            // entry.
            currentRootService = null;
            getServices();
        }
    }

    @Override
    public void setSelectedRootCategory(Service rootCategory) {
        // This is a reference-equality toggle: clicking the highlighted root category deselects
        // it, leaving none chosen.
        if (currentRootService == rootCategory) {
            currentRootService = null;
        }
        else {
            currentRootService = rootCategory;
        }
        showCurrentService();
    }

    @Override
    public void categorySelected(Service service) {
        ConfigurationItem configurationItem = getSelectedItem();
        if (configurationItem != null && isViewAttached()) {
            AnalyticsHelper.trackEvent(new AppEvent.ServiceSubcategory(service.getName()));
            getView().openCategoryScreen(service, configurationItem);
        }
    }

    private ConfigurationItem getSelectedItem() {
        // The index is not range-checked here; showAddresses keeps it in range after every change.
        return cachedConfigurationItems == null || cachedConfigurationItems.isEmpty() ? null : cachedConfigurationItems.get(selectedAddressInd);
    }

    private void showAddresses() {
        // This normalizes an index of -1 from setSelectedAddress, or one left over from a shorter
        // list, to 0.
        if (selectedAddressInd < 0 || selectedAddressInd >= cachedConfigurationItems.size()) {
            selectedAddressInd = 0;
        }
        // With zero or one address the address row is not shown, but the index has still been
        // normalized.
        if (cachedConfigurationItems.size() <= 1) {
            return;
        }
        if (isViewAttached()) {
            getView().showAddress(getSelectedItem());
        }
    }

    private void loadAddresses() {
        // Failures go to onLoadingError, which is inherited from MainController.
        configurationItemInfoModel.loadConfigurationItemsList(
                ServicesController.this::onAddressesLoaded,
                this::onLoadingError
        );
    }

    private void onAddressesLoaded(ConfigurationItemsList configurationItemsList) {
        cachedConfigurationItems = configurationItemsList.getConfigurationItems();
        if (isViewAttached()) {
            getView().hideLoading();
        }

        // An unmatched focus id leaves the current index unchanged and the id still pending.
        if (focusedAddressId > -1) {
            for (int i=0; i<cachedConfigurationItems.size(); i++) {
                if (focusedAddressId == cachedConfigurationItems.get(i).getId()) {
                    selectedAddressInd = i;
                    focusedAddressId = -1;
                    break;
                }
            }
        }

        showAddresses();
        getServices();
    }
}
