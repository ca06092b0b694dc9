/*
 * Holds the transport being entered on the first add-transport step and keeps the view's continue
 * button in step with it. The view pushes number and flag changes in. Showing the transport and
 * rechecking the button happen when a view is taken and when a transport is set.
 */
package ru.velrefen.screens.requests.new_kpp_request.new_transport;

import android.text.TextUtils;

import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.repository.models.Transport;

public class NewKppTransportController<V extends NewKppTransportViewOperations> extends MainController<V> implements NewKppTransportControllerOperations<V> {
    private Transport newTransport = new Transport();

    @Override
    public void onTakeView(final V view, final boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);
        showNewTransportInfo();
    }

    @Override
    public void onTransportNumberChanged(final String number) {
        newTransport.setNumber(number);
        updateContinueButton();
    }

    @Override
    public void onInternationalTypeChanged(final boolean isInternational) {
        newTransport.setInternational(isInternational);
    }

    /**
     * Valid means non-empty, with at least four characters for an international number or at least
     * eight for a domestic one. Example: a seven-character domestic number keeps the button off,
     * and an eighth character turns it on.
     */
    private void updateContinueButton() {
        boolean isValid = !TextUtils.isEmpty(newTransport.getNumber()) &&
                (newTransport.isInternational() && newTransport.getNumber().length() > 3 ||
                        !newTransport.isInternational() && newTransport.getNumber().length() >= 8);
        if (isViewAttached()) getView().updateContinueButton(isValid);
    }

    @Override
    public Transport getTransport() {
        return newTransport;
    }

    @Override
    public void setTransport(final Transport transport) {
        newTransport = transport;
        showNewTransportInfo();
    }

    private void showNewTransportInfo() {
        // Skipped while no view is attached; onTakeView shows the transport later.
        if (isViewAttached() && newTransport != null) getView().showNewTransportInfo(newTransport);
        updateContinueButton();
    }
}
