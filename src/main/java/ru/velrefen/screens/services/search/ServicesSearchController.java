/*
 * Keeps the list of addresses loaded when a view attaches, plus the index of the selected one, and
 * runs service searches limited to that address. onTakeView resets the selection to the first
 * address and starts loading. Once loading finishes, the selected address is pushed to the view,
 * but only when more than one address exists. A search needs a selected address and records its
 * start time, so only the newest request's results reach the view. Choosing another address
 * updates the index and shows it again, which in the fragment triggers a new search.
 */
package ru.velrefen.screens.services.search;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controller_operations.ServicesSearchControllerOperations;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.ConfigurationItemInfoModelOperations;
import ru.velrefen.mvc.models.ConfigurationItemInfoModel;
import ru.velrefen.mvc.models.ServicesSearchModel;
import ru.velrefen.mvc.view_operations.ServicesSearchViewOperations;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfigurationItemsList;

public class ServicesSearchController<V extends ServicesSearchViewOperations> extends MainController<V> implements ServicesSearchControllerOperations<V> {
    /**
     * Empty until the first load, so getSelectedItem returns null and search does nothing until
     * addresses have arrived.
     */
    private List<ConfigurationItem> cachedConfigurationItems = new ArrayList<>();
    /**
     * Index into cachedConfigurationItems; reset to 0 on every onTakeView.
     */
    private int selectedAddressInd = 0;
    private ServicesSearchModel searchModel = new ServicesSearchModel();
    private final ConfigurationItemInfoModelOperations configurationItemInfoModel = new ConfigurationItemInfoModel();

    /**
     * Start time in milliseconds of the newest search. Each response callback compares it with its
     * own captured copy.
     */
    private long lastRequestStartTime;

    ServicesSearchController() {}

    @Override
    public void onTakeView(final V view, final boolean restored) {
        super.onTakeView(view, restored);


        selectedAddressInd = 0;
        loadAddresses();
    }

    @Override
    public void search(final String query) {
        // Analytics is sent before the address check, so the lowercased query is logged even when
        // no search is made.
        AnalyticsHelper.sendEvent("Каталог услуг", "service_search: Отправлен поисковый запрос", query.toLowerCase());

        ConfigurationItem configurationItem = getSelectedItem();
        if (configurationItem == null) {
            return;
        }

        getView().showLoading();

        // For example, search A starts at 1000 and search B at 1300. If A's response arrives after
        // that, 1000 does not equal 1300 and it is dropped, and the loader stays visible until B's
        // results arrive.
        lastRequestStartTime = new Date().getTime();
        long requestStartTime = lastRequestStartTime;
        searchModel.search(configurationItem.getId(), query, services -> {
            if (isViewAttached()) {
                // ignore responses of outdated requests
                if (requestStartTime != lastRequestStartTime) {
                    return;
                }
                getView().hideLoading();
                getView().showResults(services);
            }

        }, e -> {
            // The error path hides the loader for any request, including outdated ones.
            if (isViewAttached()) {
                getView().hideLoading();
            }
        });
    }

    private void loadAddresses() {
        configurationItemInfoModel.loadConfigurationItemsList(this::onAddressesLoaded, this::onLoadingError);
    }


    @Override
    public ConfigurationItem getSelectedItem() {
        // Returns null when the list is shorter than the index, such as before loading or with an
        // empty list.
        return cachedConfigurationItems.size() > selectedAddressInd
                ? cachedConfigurationItems.get(selectedAddressInd)
                : null;
    }

    @Override
    public void setSelectedAddress(final ConfigurationItem configurationItem) {
        int foundInd = -1;
        for (int i = 0; i < cachedConfigurationItems.size(); i++) {
            ConfigurationItem item = cachedConfigurationItems.get(i);
            // Addresses are matched by id, not by object identity, so an item from the dialog
            // matches its cached copy.
            if (configurationItem.getId() == item.getId()) {
                foundInd = i;
                break;
            }
        }
        // An address that is no longer in the list falls back to the first one.
        if (foundInd < 0) {
            foundInd = 0;
        }
        // An unchanged index leaves the view alone, so picking the current address starts no new
        // search.
        if (selectedAddressInd == foundInd) {
            return;
        }
        selectedAddressInd = foundInd;
        showAddresses();
    }

    @Override
    public void onAddressInputClicked() {
        if (isViewAttached()) {
            getView().showDropDownAddressDialog(cachedConfigurationItems);
        }
    }

    private void onAddressesLoaded(final ConfigurationItemsList response) {
        // The cache is replaced but the index is kept; if the new list is shorter than the index,
        // getSelectedItem returns null.
        cachedConfigurationItems = response.getConfigurationItems();

        if (isViewAttached()) {
            getView().hideLoading();
        }
        showAddresses();
    }

    private void showAddresses() {
        // With zero or one address nothing is shown, so showAddress is never called.
        if (cachedConfigurationItems.size() > 1 && isViewAttached()) {
            getView().showAddress(getSelectedItem());
        }
    }
}
