/*
 * Variant controller that shows one service's full info instead of the tree for the selected
 * address. Addresses still load through the inherited flow, which ends by calling this
 * getServices.
 */
package ru.velrefen.screens.services.list;

public class ServicesSearchResultController<V extends ServicesViewOperations> extends ServicesController<V> {

    private long serviceId;

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public void getServices() {
        if (isViewAttached()) {
            getView().showLoading();
        }

        // The selected address is ignored here. serviceId must be set before onTakeView. The tree
        // is shown with whatever root category is current, which onTakeView resets to null.
        servicesModel.getServiceFullInfo(serviceId,
                service -> {
                    cachedServicesTree = service;

                    if (isViewAttached()) {
                        getView().hideLoading();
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
