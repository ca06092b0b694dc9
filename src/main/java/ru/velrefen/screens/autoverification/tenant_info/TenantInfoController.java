/*
 * Holds the RegistrationData edited on the tenant screen, takes field edits from the view, and
 * submits the data when Next is pressed. Every call to the view is guarded by isViewAttached, so
 * edits or network results that arrive while no view is attached only update the data.
 */
package ru.velrefen.screens.autoverification.tenant_info;

import java.util.Date;

import ru.velrefen.App;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.LoginModelOperations;
import ru.velrefen.mvc.models.LoginModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.RegisterTenantInfo;
import ru.velrefen.repository.models.RegistrationData;

class TenantInfoController<V extends TenantInfoViewOperations> extends MainController<V> implements TenantInfoControllerOperations<V> {

    private static final int DEFAULT_SUGGESTIONS_COUNT = 25;

    static final int MIN_QUERY_LENGTH = 3;

    private RegistrationData registrationData;

    /**
     * Registration goes through this shared model instance.
     */
    private LoginModelOperations loginModel = LoginModel.INSTANCE;

    private String routerContext = App.getRouterContext();

    TenantInfoController(final RegistrationData registrationData) {
        this.registrationData = registrationData;
    }

    @Override
    public void onTakeView(final V view, final boolean pausedState) {
        super.onTakeView(view, pausedState);

        // Fields are pre-filled only when data was supplied and hasData reports content.
        if (registrationData != null && registrationData.hasData()) {
            getView().showRegistrationData(registrationData);
        }
        // This runs on every attach, so a recreated view shows the agreement link according to the
        // current names.
        updateLicenceVisibility();

        AnalyticsHelper.sendScreenEvent("Регистрация: поиск квартиры и ввод ФИО жильца");
    }

    @Override
    public void setFirstName(final String firstName) {
        // Only first- and last-name changes re-check isNameValid. The other setters leave link
        // visibility as it was.
        registrationData.setFirstName(firstName);
        updateLicenceVisibility();
    }

    @Override
    public void setLastName(final String lastName) {
        registrationData.setLastName(lastName);
        updateLicenceVisibility();
    }

    @Override
    public void setMiddleName(final String middleName) {
        registrationData.setMiddleName(middleName);
    }

    @Override
    public void setBirthDate(final Date birthDate) {
        registrationData.setBirthDate(birthDate);
    }

    @Override
    public void setEmail(final String email) {
        registrationData.setEmail(email);
    }

    @Override
    public boolean isMoe() {
        return LocalRepository.getInstance().isMoe();
    }

    private void updateLicenceVisibility() {
        if (isViewAttached()) {
            getView().setLicenseVisible(registrationData.isNameValid());
        }
    }

    @Override
    public void nextClicked() {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }
        // RegisterTenantInfo is built from the data as it stands at the click. Both callbacks hide
        // the loading dialog, then open confirmation or show the error message. If no view is
        // attached when the result arrives, it is dropped and no screen opens.
        loginModel.register(new RegisterTenantInfo(registrationData), user -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().showConfirmationScreen(registrationData);
            }
        }, e -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().showIconMessage(e.getMessage());
            }
        });
    }

    @Override
    public void licenseClicked() {
        if (isViewAttached()) {
            getView().showAgreementActivity(registrationData);
        }
    }
}
