/*
 * Calls EditPhoneController makes on its view: toggling send, showing the current phone, opening
 * code confirmation and returning the confirmed user.
 */
package ru.velrefen.screens.profile.edit.phone;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.repository.models.user.User;

public interface EditPhoneViewOperations extends MVC.ViewOperations {

    void setNextButtonEnabled(final boolean isEnable);

    void showUserPhone(final String phone);

    void moveToConfirmCode(final RegistrationData registrationData);

    void closeScreenWithSuccess(final User user);

}
