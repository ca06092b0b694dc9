/*
 * Drives the house information screen: it loads the user's addresses, remembers which one is
 * selected, and loads and shows the house info for that address. onTakeView resets the selection
 * to the first address and calls refreshData, which loads the address list. When the list arrives,
 * onAddressesLoaded caches it, shows the address selector if there are several addresses, then
 * calls loadHouseInfo for the selected one. Picking another address from the dialog goes through
 * setSelectedAddress, which reloads the house info. Each view call inside the asynchronous
 * callbacks is guarded by isViewAttached, since the view may detach meanwhile.
 */
package ru.velrefen.screens.house_info;

import java.util.List;

import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.FileModelOperations;
import ru.velrefen.mvc.model_operations.HouseInfoModelOperations;
import ru.velrefen.mvc.models.FileModel;
import ru.velrefen.mvc.models.HouseInfoModel;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.HouseInfo;

public class HouseInfoController<V extends HouseInfoViewOperations> extends MainController<V>
        implements HouseInfoControllerOperations<V> {

    private final HouseInfoModelOperations houseInfoModel;
    private final FileModelOperations fileModel;
    /**
     * Last house info received; reset to null at the start of each load, so it is null while a
     * request is pending or after an error.
     */
    private HouseInfo cachedHouseInfo;
    /**
     * Address list from the last load; null until the first load answers.
     */
    private List<ConfigurationItem> cachedConfigurationItems;
    /**
     * Position of the chosen address in cachedConfigurationItems; 0 picks the first.
     */
    private int selectedAddressInd;


    HouseInfoController() {
        selectedAddressInd = 0;
        houseInfoModel = new HouseInfoModel();
        fileModel = new FileModel();
    }


    @Override
    public void onTakeView(V view, boolean restored) {
        super.onTakeView(view, restored);
        // Each new view starts on the first address and reloads everything, even when the
        // controller was restored.
        selectedAddressInd = 0;

        refreshData();
    }

    @Override
    public void refreshData() {
        loadAddresses();
    }


    @Override
    public void loadHouseInfo() {
        cachedHouseInfo = null;
        if (isViewAttached() && getSelectedItem() != null) {
            getView().showLoading();
        }

        // With no addresses loaded no spinner is shown and nothing is requested.
        if ((getSelectedItem() != null)) {
            // The request is keyed by the selected address id; the answer is cached before the
            // view check, so it is kept even when no view is attached.
            houseInfoModel.getHouseInfo(getSelectedItem().getId(), houseInfo -> {
                cachedHouseInfo = houseInfo;
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showHouseInfo(cachedHouseInfo);
                }
            }, error -> {
                if (isViewAttached()) {
                    getView().hideLoading();

                    getView().showIconMessage(error.getMessage());
                }
            });
        }
    }

    @Override
    public void onAddressInputClicked() {
        if (isViewAttached()) {
            getView().showDropDownAddressDialog(cachedConfigurationItems);
        }
    }

    @Override
    public ConfigurationItem getSelectedItem() {
        // Null when the list is missing or empty; otherwise selectedAddressInd must lie within the
        // list, which showAddresses restores after a reload.
        return cachedConfigurationItems != null && !cachedConfigurationItems.isEmpty()
                ? cachedConfigurationItems.get(selectedAddressInd) : null;
    }

    @Override
    public int getItemsCount() {
        return cachedConfigurationItems != null ? cachedConfigurationItems.size() : 0;
    }

    @Override
    public void onImageClicked(AttachedFile image) {
        // Shows a blocking dialog while the file downloads; on success the local path is opened,
        // and a failure goes to onLoadingError.
        getView().showLoadingDialog();
        fileModel.downloadFile(image.getUrl(), image.getName(), path -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().openImage(path);
            }
        }, this::onLoadingError);
    }


    @Override
    public void setSelectedAddress(ConfigurationItem selectedAddress) {
        // Finds the position of the address with the same id, with the first match winning; idx
        // stays -1 when none matches.
        int idx = -1;
        for (int i = 0; i < cachedConfigurationItems.size(); i++) {
            if (selectedAddress.getId() == cachedConfigurationItems.get(i).getId()) {
                idx = i;
                break;
            }

        }
        // Picking the address that is already selected does nothing, so no reload happens.
        if (selectedAddressInd != idx) {
            selectedAddressInd = idx;
            showAddresses();
            loadHouseInfo();
        }
    }

    private void showAddresses() {
        // A new, shorter list can leave the old index past its end; in that case the selection
        // falls back to the first address.
        if (selectedAddressInd >= cachedConfigurationItems.size()) {
            selectedAddressInd = 0;
        }

        // показываем селектор адреса только в том случае, если их больше одного
        if (cachedConfigurationItems.size() > 1) {
            if (isViewAttached()) {
                getView().showAddress(getSelectedItem());
            }
        }
    }

    private void loadAddresses() {
        if (isViewAttached()) {
            getView().showLoading();
        }
        // Both callbacks run later; onAddressesLoaded continues the chain on to loadHouseInfo.
        houseInfoModel.loadConfigurationItems(this::onAddressesLoaded, this::onLoadingError);
    }

    private void onAddressesLoaded(List<ConfigurationItem> configurationItems) {
        cachedConfigurationItems = configurationItems;
        if (isViewAttached()) {
            getView().hideLoading();
        }
        // показываем селектор адреса только в том случае, если их больше одного
        if (cachedConfigurationItems.size() > 1) {
            showAddresses();
        }
        // House info is loaded after every address load, for the address at selectedAddressInd.
        loadHouseInfo();
    }

    @Override
    public void onLoadingError(ModelError errorMessage) {
        // After the base handling the spinner is hidden, because loadAddresses may have shown it.
        super.onLoadingError(errorMessage);
        if (isViewAttached()) {
            getView().hideLoading();
        }
    }

}
