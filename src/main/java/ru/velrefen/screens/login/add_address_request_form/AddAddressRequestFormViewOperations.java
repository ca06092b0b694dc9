/*
 * Calls the controller makes on the activity to fill the form, toggle the send button, set up the
 * agreement link and show the success dialog.
 */
package ru.velrefen.screens.login.add_address_request_form;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.RegistrationData;

interface AddAddressRequestFormViewOperations extends MVC.ViewOperations {

    void showRegistrationData(RegistrationData registrationData);

    void closeWithSuccess();

    void setPhoneNumber(String value);

    void setNextButtonEnabled(boolean enabled);

    void showAgreementViews(final String url);

}
