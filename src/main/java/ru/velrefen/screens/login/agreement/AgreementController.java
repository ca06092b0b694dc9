/*
 * Produces the agreement text for the view. On attach it reuses text it has already built, or it
 * loads the company legal name and formats it with the user's full name and the app name. The
 * result is kept in the agreement field, so a later attach of the same controller shows it without
 * loading again.
 */
package ru.velrefen.screens.login.agreement;

import android.text.TextUtils;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.PropertiesModelOperations;
import ru.velrefen.mvc.models.PropertiesModel;
import ru.velrefen.repository.models.RegistrationData;

class AgreementController<V extends AgreementViewOperations> extends MainController<V> implements
        AgreementControllerOperations<V> {

    private String agreement;
    private PropertiesModelOperations mPropertiesModel;
    private RegistrationData registrationData;

    AgreementController(final RegistrationData registrationData) {
        this.mPropertiesModel = new PropertiesModel();
        this.registrationData = registrationData;
    }

    @Override
    public void onTakeView(final V view, final boolean isActivityRecreated) {
        super.onTakeView(view, isActivityRecreated);
        // An empty or null agreement means no text has been built yet, so a load starts.
        if (TextUtils.isEmpty(agreement))
            loadAgreement();
        else
            showContent();
    }

    private void showContent() {
        if (isViewAttached()) {
            getView().setContent(agreement);
            getView().hideLoadingDialog();
        }
    }

    private void loadAgreement() {
        if (isViewAttached()) getView().showLoadingDialog();
        mPropertiesModel.loadLegalName(legalName -> onLegalNameLoaded(legalName), this::onLoadingError);
    }

    private void onLegalNameLoaded(String legalName) {
        // The text is built only while a view is attached. If the view is gone, agreement stays
        // empty and the next onTakeView loads again.
        if (isViewAttached()) {
            agreement = String.format(App.getContext().getString(R.string.personal_agreement),
                    registrationData.getFullName(),
                    App.getContext().getString(R.string.flavour_app_name),
                    legalName);
            showContent();
        }
    }

}
