/*
 * Holds the RegistrationData for the flat step and copies each edit into it. On continue it
 * decides whether to move on to the next screen or warn about an empty flat.
 */
package ru.velrefen.screens.login.flat;

import android.text.TextUtils;

import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.repository.models.RegistrationData;

class EnterFlatController<V extends EnterFlatViewOperations> extends MainController<V> implements EnterFlatControllerOperations<V> {

    private RegistrationData registrationData;

    EnterFlatController(final RegistrationData registrationData) {
        this.registrationData = registrationData;
    }

    @Override
    public void onTakeView(final V view, final boolean isConfigChanged) {
        super.onTakeView(view, isConfigChanged);
        // Pushes the stored data to the view on each attach, so a recreated activity shows what
        // was typed before.
        getView().showData(registrationData);
    }

    @Override
    public void setFlat(final String apartment) {
        registrationData.setFlatNumber(apartment);
    }

    @Override
    public void continueRegistration(final boolean needSkip) {
        // Skipping always proceeds; otherwise the flat must be non-empty, so null or "" leads to
        // the warning. The attach check drops the result when no view is present.
        if (needSkip || !TextUtils.isEmpty(registrationData.getFlatNumber())) {
            if (isViewAttached()) {
                getView().showTenantRegistrationScreen(registrationData);
            }
        } else {
            if (isViewAttached()) {
                getView().showNoFlatWarning();
            }
        }
    }
}
