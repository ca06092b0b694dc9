/*
 * Drives the meter list screen: when a view attaches it fetches the resident's info, then requests
 * the address list and the app properties, and once addresses arrive it shows an empty,
 * verification or address-and-meters state. Loaded addresses, the chosen address, the verification
 * flag and the property-derived flags live in fields shared by these asynchronous callbacks, so
 * results can land in any order. Meter results are split into an all-meters tab and an input tab
 * for meters still awaiting a value this period. Deleting a meter or refreshing reruns the whole
 * chain from the user info step.
 */
package ru.velrefen.screens.counters.list;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.adapters.adapter_items.CounterComplexInfo;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.CounterModelOperations;
import ru.velrefen.mvc.models.CounterModel;
import ru.velrefen.mvc.models.PropertiesModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Properties;
import ru.velrefen.repository.models.meters.ConfigurationItemList;
import ru.velrefen.repository.models.meters.Meter;
import ru.velrefen.repository.models.meters.MeterIndicationDate;
import ru.velrefen.repository.models.meters.MeterInfo;
import ru.velrefen.screens.counters.list.data.AllCountersTabItem;
import ru.velrefen.screens.counters.list.data.CounterCardItem;
import ru.velrefen.screens.counters.list.data.CounterNotAvailableItem;
import ru.velrefen.screens.counters.list.data.CounterTabItem;
import ru.velrefen.screens.counters.list.data.InputCountersTabItem;

class CountersController<V extends CountersViewOperations> extends MainController<V> implements CountersControllerOperations<V> {
    private final List<MeterInfo> meters = new ArrayList<>();
    private final List<ConfigurationItem> configurationItemList = new ArrayList<>();
    private ConfigurationItem selectedAddress = null;
    /**
     * -1 means no address was requested by a push notification; any value from 0 up is matched
     * against address ids.
     */
    private long entityIdFromPush = -1;
    /**
     * Set after the first meter result reaches an attached view, so the input tab is auto-selected
     * at most once per controller.
     */
    private boolean metersLoadedOnce;
    /**
     * Stays false until user info reports verification, so a failed user info call leads to the
     * verification screen.
     */
    private boolean isUserVerified = false;
    private boolean isAutoVerificationEnabled;
    /**
     * The inverse of the properties' meter value transfer flag, passed to every meter card built
     * later.
     */
    private boolean hasStrictPeriod;

    private final CounterModelOperations counterModel = new CounterModel();

    @Override
    public void onTakeView(final V view, final boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Addresses and properties are requested only after user info answers, success or error,
        // so the verification flag is known when addresses arrive.
        new UserModel().getUserInfo((userInfo) -> {
            isUserVerified = userInfo.getUser().getIsVerified();
            loadConfigurationItemList();
            updateProperties();
        }, (e) -> {
            loadConfigurationItemList();
            updateProperties();
        });
    }

    private void loadConfigurationItemList() {
        if (isViewAttached()) {
            getView().showLoading();
        }
        counterModel.getConfigurationItemList(configurationItemList -> {
                    this.configurationItemList.clear();
                    this.configurationItemList.addAll(configurationItemList.getItems());
                    // The first address becomes the default only when nothing is selected yet, so
                    // a refresh keeps the current choice.
                    if (selectedAddress == null && !configurationItemList.getItems().isEmpty()) {
                        selectedAddress = configurationItemList.getItems().get(0);
                    }
                    onAddressesLoaded(configurationItemList);
                },
                e -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showIconMessage(e.getMessage());
                    }
                });
    }

    private void updateProperties() {
        new PropertiesModel().getProperties((properties) -> {
            if (isViewAttached()) {
                getView().showHomelessState(properties.getVelrefenHomeless());
            }
            isAutoVerificationEnabled = properties.isAccountSystemIntegrationEnable();
            // The addresses may have arrived first and shown the screen without the widget.
            if (isViewAttached() && !isUserVerified && !configurationItemList.isEmpty()) {
                getView().showVerificationScreen(isAutoVerificationEnabled);
            }
            // Set only when properties arrive; meter cards built before that use the previous
            // value, false at first.
            hasStrictPeriod = !properties.isMeterValueTransferActive();
        }, this::onLoadingError);
    }

    @Override
    public void setEntityId(final long entityId) {
        this.entityIdFromPush = entityId;
    }

    @Override
    public void setSelectedAddress(final ConfigurationItem selectedAddress) {
        // Compares by reference: passing the same instance does nothing, while a different
        // instance always reloads meters.
        if (this.selectedAddress != selectedAddress) {
            this.selectedAddress = selectedAddress;
            showAddress();
            loadMeters();
        }
    }

    public void loadMeters() {
        if (isViewAttached()) {
            getView().showLoading();
        }
        List<String> meterInfoList = new ArrayList<>();
        counterModel.getMeters(getSelectedConfigurationItem().getId(), meterInfoList, (meters) -> onMetersLoaded(meters), this::onLoadingError);
    }

    @Override
    public ConfigurationItem getSelectedConfigurationItem() {
        if (selectedAddress != null) {
            return selectedAddress;
        }
        return null;
    }

    @Override
    public void refreshData() {
        // The resident's state is read again: a verification made meanwhile shows the meters.
        loadUserInfo();
    }

    @Override
    public void deleteCounter(final Meter meter) {
        counterModel.deleteCounter(meter.getId(), this::onCounterDeleted, this::onLoadingError);
    }

    /**
     * Reads the properties cached in LocalRepository rather than the fetched ones. Without cached
     * properties, or when the homeless flag is off, the answer is true; otherwise it depends on
     * the selected address and is false with none selected.
     */
    @Override
    public boolean isAbleSendMetersEmail() {
        Properties properties = LocalRepository.getInstance().getProperties();
        boolean isVelrefenHomeless = properties != null && properties.getVelrefenHomeless();
        if (isVelrefenHomeless) {
            return selectedAddress != null && selectedAddress.isAbleSendMetersEmail();
        }
        return true;
    }

    private void onAddressesLoaded(final ConfigurationItemList configurationItemList) {
        if (isViewAttached()) {
            getView().hideLoading();
            // Checks run in order: no addresses shows the empty screen even for an unverified
            // user, and meters are loaded only for a verified one.
            if (configurationItemList == null || configurationItemList.getItems().isEmpty()) {
                getView().showEmptyScreen();
            } else if (!isUserVerified) {
                getView().showVerificationScreen(isAutoVerificationEnabled);
            } else {
                // A push-requested address must win before the address is shown and its meters
                // fetched.
                updateSelectedAddress();
                showAddress();
                loadMeters();
            }
        }
    }


    /**
     * Rebuilds the two tabs from scratch on each result. The raw lists hold both meter cards and
     * the not-available placeholder. Example: three meters where one can still send a value not
     * yet sent this period give three cards in the all tab, one card in the input tab, and the
     * input tab is opened if this is the first load.
     */
    private void onMetersLoaded(final List<MeterInfo> meterInfo) {
        this.meters.clear();
        this.meters.addAll(meterInfo);
        List<CounterTabItem> tabItems = new ArrayList<>();
        List meterItems = new ArrayList<>();
        List meterInputItems = new ArrayList<>();
        boolean needSelectInputTab = false;
        if (meters.isEmpty()) {
            meterItems.add(CounterNotAvailableItem.INSTANCE);
        } else {
            for (MeterInfo info : meters) {
                Meter meter = info.getMeter();
                MeterIndicationDate meterIndicationDate = info.getValueSendInfo().getMeterIndicationDate();

                CounterComplexInfo counterInfo = new CounterComplexInfo(meter, meter.getLastValue(), info.getValueSendInfo().isAbleToSendMeterValues(), meterIndicationDate, hasStrictPeriod, info.getValueSendInfo().isValueSentForCurrentPeriod());
                meterItems.add(new CounterCardItem(counterInfo));
                // Meters that still await a value for the current period go to the input tab
                if (info.getValueSendInfo().isAbleToSendMeterValues() && info.getValueSendInfo().isValueSentForCurrentPeriod() == false) {
                    meterInputItems.add(new CounterCardItem(counterInfo));
                    needSelectInputTab = true;
                }
            }
        }

        // An empty input tab gets the placeholder and cancels the auto-selection, so the view is
        // never switched to an empty tab.
        if (meterInputItems.isEmpty()) {
            meterInputItems.add(CounterNotAvailableItem.INSTANCE);
            needSelectInputTab = false;
        }
        tabItems.add(new AllCountersTabItem(meterItems));
        tabItems.add(new InputCountersTabItem(meterInputItems));
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showMeters(tabItems);
            if (!metersLoadedOnce) {
                if(needSelectInputTab){
                    getView().showInputTab();
                }
                metersLoadedOnce = true;
            }
        }

    }

    // Selects the address referenced by a push notification, if one was set
    private void updateSelectedAddress() {
        for (int i = 0; i < configurationItemList.size(); i++) {
            ConfigurationItem item = configurationItemList.get(i);
            // The id is cleared after a match so later reloads keep whatever address the user
            // picks afterwards; with no match the current selection is left alone.
            if (entityIdFromPush >= 0 && item.getId() == entityIdFromPush) {
                this.selectedAddress = item;
                this.entityIdFromPush = -1;
                break;
            }
        }
    }

    private void showAddress() {
        if (isViewAttached() && selectedAddress != null) {
            getView().showAddress(selectedAddress);
        }
    }

    @Override
    public void onAddressInputClicked() {
        if (isViewAttached()) {
            getView().showDropDownAddressDialog(configurationItemList);
        }
    }

    private void onCounterDeleted() {
        // Reruns the full user, address and meter chain so the list reflects the deletion.
        refreshData();
        if (isViewAttached()) {
            getView().hideLoading();
        }
    }

    @Override
    public void onLoadingError(final ModelError modelError) {
        super.onLoadingError(modelError);
        if (isViewAttached()) {
            getView().hideLoading();
        }
    }

    @Override
    public void showNewRequestScreen() {
        if (isViewAttached()) {
            getView().showNewRequestScreen(selectedAddress);
        }
    }
}
