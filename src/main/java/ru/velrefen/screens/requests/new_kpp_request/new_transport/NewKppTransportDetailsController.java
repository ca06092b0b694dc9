/*
 * Keeps the Transport being entered on a transport details screen and decides when the view's
 * continue button is enabled. Field callbacks write into the held transport. setTransportInfo
 * replaces it: a transport without an id is first looked up by its number through the request
 * model and the result copied in, while one with an id is shown at once. Each view call checks
 * isViewAttached first, so updates that arrive while no view is attached are not delivered here.
 */
package ru.velrefen.screens.requests.new_kpp_request.new_transport;

import android.text.TextUtils;

import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.KppRequestModelOperations;
import ru.velrefen.mvc.models.KppRequestModel;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.repository.retrofit.ErrorCodes;

public class NewKppTransportDetailsController<V extends NewKppTransportDetailsViewOperations> extends MainController<V> implements NewKppTransportDetailsControllerOperations<V> {

    /**
     * Starts as an empty Transport, so getTransport returns a non-null object until
     * setTransportInfo is given null.
     */
    private Transport newTransport = new Transport();
    private KppRequestModelOperations kppRequestModel = new KppRequestModel();

    @Override
    public void onTakeView(V view, boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);
    }

    @Override
    public void onFirmChanged(String name) {
        newTransport.setFirm(name);
        // Only a firm change rechecks the button; colour, driver and email edits never change its
        // state.
        updateContinueButton();
    }

    @Override
    public void onColorChanged(String color) {
        newTransport.setColor(color);
    }

    @Override
    public void onDriverChanged(String name) {
        newTransport.setDriverName(name);
    }

    @Override
    public void onEmailChanged(String email) {
        newTransport.setEmail(email);
    }

    /**
     * Enables continue when the firm is non-empty, e.g. null or "" gives false and "ABC" gives
     * true.
     */
    private void updateContinueButton() {
        boolean hasFirm = !TextUtils.isEmpty(newTransport.getFirm());
        if (isViewAttached()) {
            getView().updateContinueButton(hasFirm);
        }
    }

    @Override
    public Transport getTransport() {
        return newTransport;
    }

    @Override
    public void setTransportInfo(Transport transport) {
        // Null is accepted here; loadTransportInfo and showTransportInfo then do nothing.
        newTransport = transport;
        loadTransportInfo();
    }

    private void loadTransportInfo() {
        if (newTransport != null) {
            if (newTransport.getId() == null) {
                kppRequestModel.getTransportInfo(newTransport.getNumber(), transport -> {
                    // Copies from the looked-up result into the held object rather than replacing
                    // it, so the instance returned by getTransport stays the same.
                    newTransport.lightCopy(transport);
                    showTransportInfo();
                }, e -> {
                    // A not-found error still shows the transport as entered; any other error
                    // leaves the view unchanged.
                    if (e.getCode() == ErrorCodes.NOT_FOUND_CODE) {
                        showTransportInfo();
                    }
                });
            } else {
                showTransportInfo();
            }
        }
    }

    private void showTransportInfo() {
        if (isViewAttached() && newTransport != null) {
            // Unlike updateContinueButton, this enables continue from the number being non-empty,
            // not the firm.
            getView().updateContinueButton(!TextUtils.isEmpty(newTransport.getNumber()));
            getView().showNewTransportInfo(newTransport);
        }
    }
}
