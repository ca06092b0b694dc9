/*
 * Holds the form's RegistrationData and can outlive the activity, so its callbacks check
 * isViewAttached before touching the view. Each setter writes one field into the data and then
 * enables or disables the send button from registrationData.isValid. onTakeView fills the view
 * from the data and loads the registration settings to supply the privacy URL. sendRequest posts
 * the data, then either shows the success dialog or hides the loader and shows the error message.
 */
package ru.velrefen.screens.login.add_address_request_form;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.LoginModelOperations;
import ru.velrefen.mvc.models.LoginModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.repository.models.RequestRegistrationData;

class AddAddressRequestFormController<V extends AddAddressRequestFormViewOperations> extends MainController<V>
                                                               implements AddAddressRequestFormControllerOperations<V> {

    private final LoginModelOperations loginModel;
    private final RegistrationData registrationData;

    AddAddressRequestFormController(final RegistrationData registrationData) {
        this.loginModel = LoginModel.INSTANCE;
        this.registrationData = registrationData;
    }

    @Override
    public void onTakeView(final V view, final boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);

        // hasData skips filling the view when the data is missing or empty. The phone is set
        // separately because showRegistrationData does not fill it.
        if (registrationData != null && registrationData.hasData()) {
            getView().showRegistrationData(registrationData);
            getView().setPhoneNumber(registrationData.getPhone());
        }

        updateForm();

        // The error path passes null, so the view falls back to its fixed policy page.
        LoginModel.INSTANCE.getRegistrationSettings(registrationSettings -> {
            if (isViewAttached()) {
                getView().showAgreementViews(registrationSettings.getPrivacyPolicyUrl());
            }
        }, error -> {
            if (isViewAttached()) {
                getView().showAgreementViews(null);
            }
        });

        AnalyticsHelper.sendScreenEvent("Регистрация: поиск квартиры и ввод ФИО жильца");
    }

    @Override
    public void setFirstName(String firstName) {
        // The setters change the object read from the intent in place and, unlike onTakeView, do
        // not check it for null.
        registrationData.setFirstName(firstName);
        updateForm();
    }

    @Override
    public void setLastName(String lastName) {
        registrationData.setLastName(lastName);
        updateForm();
    }

    @Override
    public void setMiddleName(String middleName) {
        registrationData.setMiddleName(middleName);
        updateForm();
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        registrationData.setPhone(phoneNumber);
        updateForm();
    }

    @Override
    public void setEmail(String email) {
        registrationData.setEmail(email);
        updateForm();
    }

    private void updateForm() {
        if (isViewAttached()) {
            getView().setNextButtonEnabled(registrationData.isValid());
        }
    }

    @Override
    public void sendRequest() {
        // The loading dialog is hidden only on the error path; on success the view goes straight
        // to the success dialog.
        getView().showLoadingDialog();
        loginModel.sendRequestConnection(new RequestRegistrationData(registrationData), () -> {
            if (isViewAttached()) {
                getView().closeWithSuccess();
            }
        }, error -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().showIconMessage(error.getMessage());
            }
        });
    }

    @Override
    public boolean isMoe() {
        return LocalRepository.getInstance().isMoe();
    }

}
