/*
 * Keeps the tenant's names in RegistrationData and rechecks name validity after first- and
 * last-name edits to toggle the next button. On next it sends the data to LoginModel for
 * registration. Analytics events go out when the screen is shown, on next, and on the registration
 * result. The view is updated only while it is still attached.
 */
package ru.velrefen.screens.login.tenant_info;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.LoginModelOperations;
import ru.velrefen.mvc.models.LoginModel;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.RegisterTenantInfo;
import ru.velrefen.repository.models.RegistrationData;

class TenantInfoController<V extends TenantInfoViewOperations> extends MainController<V> implements TenantInfoControllerOperations<V> {

    private RegistrationData registrationData;
    /**
     * Shared LoginModel instance that performs the registration request.
     */
    private LoginModelOperations loginModel = LoginModel.INSTANCE;

    TenantInfoController(final RegistrationData registrationData) {
        this.registrationData = registrationData;
    }

    @Override
    public void onTakeView(final V view, final boolean isConfigChanged) {
        super.onTakeView(view, isConfigChanged);
        // Sets the button state from data already stored, such as names kept across recreation.
        updateForm();
        AnalyticsHelper.sendScreenEvent("Регистрация: ввод ФИО");
    }

    @Override
    public void setFirstName(final String firstName) {
        registrationData.setFirstName(firstName);
        updateForm();
    }

    @Override
    public void setLastName(final String lastName) {
        registrationData.setLastName(lastName);
        updateForm();
    }

    @Override
    public void setPatronymicName(final String patronymic) {
        // The middle name does not affect the button, so the form is not re-evaluated here.
        registrationData.setMiddleName(patronymic);
    }

    private void updateForm() {
        // Next is enabled exactly when isNameValid holds for the current data.
        getView().setNextButtonEnabled(registrationData.isNameValid());
    }

    @Override
    public void nextClicked() {
        if (isViewAttached()) {
            // The loading dialog stays up until one of the callbacks below hides it.
            getView().showLoadingDialog();
        }
        AnalyticsHelper.sendEvent("Регистрация", "registration: Введено имя");
        // The configuration item may be null; the events that carry its id are then skipped, here
        // and on success.
        final ConfigurationItem configurationItem = registrationData.getConfigurationItem();
        if (configurationItem != null) {
            AnalyticsHelper.sendEvent(
                    "Регистрация",
                    "registration: Нажата кнопка согласия с условиями",
                    String.valueOf(configurationItem.getId()));
            AnalyticsHelper.sendEvent(
                    "Регистрация",
                    "registration: Отправка данных регистрации на сервер",
                    String.valueOf(configurationItem.getId()));
        }

        // The callbacks may arrive after the activity is gone, so each checks isViewAttached
        // before touching the view; analytics are sent either way.
        loginModel.register(new RegisterTenantInfo(registrationData), user -> {
            if (configurationItem != null) {
                AnalyticsHelper.sendEvent(
                        "Регистрация",
                        "registration: Регистрация прошла успешно",
                        String.valueOf(configurationItem.getId()));
            }
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().confirm(registrationData);
            }
        }, e -> {
            AnalyticsHelper.sendEvent(
                    "Регистрация",
                    "registration: Ошибка регистрации",
                    e.getMessage());
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                // The same error message goes to analytics and to the user.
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
