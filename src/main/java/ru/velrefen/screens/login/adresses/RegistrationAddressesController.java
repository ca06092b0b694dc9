/*
 * Drives the address step. PaginationController calls loadPage, the results are pushed to the
 * attached view, and the first item of the first page is selected automatically. Selecting an item
 * stores it in registrationData and flags it among the cached items. Next and skip pass
 * registrationData to the flat-number screen or the tenant-info screen, depending on the settings.
 */
package ru.velrefen.screens.login.adresses;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.controllers.PaginationController;
import ru.velrefen.mvc.model_operations.LoginModelOperations;
import ru.velrefen.mvc.models.LoginModel;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.repository.models.RegistrationSettings;

class RegistrationAddressesController<V extends RegistrationAddressesViewOperations>
        extends PaginationController<ConfigurationItem, V>
        implements RegistrationAddressesControllerOperations<V> {

    private RegistrationData registrationData;
    private RegistrationSettings registrationSettings;
    private LoginModelOperations loginModel;
    private String secretKey;
    private String brandName;

    RegistrationAddressesController(final RegistrationData registrationData, final RegistrationSettings registrationSettings) {
        this.registrationData = registrationData;
        this.registrationSettings = registrationSettings;
        this.loginModel = LoginModel.INSTANCE;
        // These two values come from a string resource and the app's router context, and are sent
        // with every page request.
        this.secretKey = App.getContext().getString(R.string.router_secret);
        this.brandName = App.getRouterContext();
    }

    @Override
    public void onTakeView(final V view, final boolean orientationChanged) {
        super.onTakeView(view, orientationChanged);

        if (registrationSettings != null) {
            // Skip is shown only when default-address registration is enabled and a default item
            // exists. That default also fills registrationData when no address is set yet.
            getView().showSkipButton(registrationSettings.isDefaultAddressRegistrationEnable() && registrationSettings.getDefaultConfigurationItem() != null);

            if (registrationData.getConfigurationItem() == null) {
                registrationData.setConfigurationItem(registrationSettings.getDefaultConfigurationItem());
            }
        }
    }

    @Override
    public void nextClicked() {
        if (registrationSettings.isRequestFlatNumberEnable()) {
            if (isViewAttached()) {
                getView().showFlatInputScreen(registrationData);
            }
        } else {
            if (isViewAttached()) {
                getView().showInfoRegistrationScreen(registrationData);
            }
        }
    }

    @Override
    public void skipClicked() {
        // Skipping replaces any chosen address with the default item, then routes exactly as next
        // does.
        registrationData.setConfigurationItem(registrationSettings.getDefaultConfigurationItem());
        nextClicked();
    }

    @Override
    public void onAddressSelected(final ConfigurationItem configurationItem) {
        registrationData.setConfigurationItem(configurationItem);
        final List<ConfigurationItem> addresses = getCachedItems();
        for (final ConfigurationItem item : addresses) {
            // Only cached items equal to the chosen one stay flagged, which clears any earlier
            // selection.
            item.setSelected(item.equals(configurationItem));
        }

        if (isViewAttached()) {
            getView().updateAddressesSelection();
        }
    }

    @Override
    public void loadPage(final int page, final ItemsLoader<ConfigurationItem> itemsLoader) {
        loginModel.getRegistrationAddresses(
                secretKey,
                brandName,
                page,
                DEFAULT_PAGE_SIZE,
                (list, hasNextPage) -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        itemsLoader.onItemsLoaded(list, hasNextPage);
                    }

                    // Runs even with no view attached, because selection updates the data and
                    // checks for a view itself.
                    if (isFirstPage() && !list.isEmpty()) {
                        onAddressSelected(list.get(0));
                    }
                },
                error -> {
                    // onLoadingError is called whether or not a view is attached.
                    onLoadingError();
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showIconMessage(error.getMessage());
                    }
                }
        );
    }

    @Override
    public void reloadPages() {
        if (isViewAttached()) {
            getView().showLoading();
        }
        super.reloadPages();
    }
}
