/*
 * Reuses the code-entry flow to confirm a new phone number rather than to log in. The code is
 * checked by confirmCodeForUpdatePhone, and a resend goes through the user model's updatePhone
 * call.
 */
package ru.velrefen.screens.login.confirm_code;

import ru.velrefen.mvc.model_operations.UserModelOperations;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.models.RegistrationData;

public class ConfirmCodeForUpdatePhoneController<V extends ConfirmCodeViewOperations> extends
        ConfirmCodeController<V> {

    private final UserModelOperations userModel;

    ConfirmCodeForUpdatePhoneController(RegistrationData registrationData) {
        super(registrationData);
        this.userModel = new UserModel();
    }

    @Override
    public void auth() {
        getView().showLoadingDialog();
        // Sends the phone and the typed code. Unlike the base login, a general error also clears
        // the typed code after the message is shown.
        loginModel.confirmCodeForUpdatePhone(registrationData.getPhone(), cachedPassword, () -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().closeWithSuccess();
                    }
                }, () -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showCodeIncorrect();
                    }
                },
                error -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showIconMessage(error.getMessage());
                        resetPassword();
                    }
                });
    }

    @Override
    public void getConfirmationCodeAgain() {
        // Resending repeats the phone update request. On success the typed code is cleared the
        // same way resetPassword does it, and on failure the error code goes to the resend prompt.
        userModel.updatePhone(registrationData.getPhone(), () -> {
                    cachedPassword = "";
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showPassword(cachedPassword);
                    }
                },
                error -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showResentCodeQuestion(error.getCode());
                    }
                });
    }

    /**
     * Left empty, so opening the screen requests no code. The base onTakeView still sends the
     * screen event.
     */
    @Override
    protected void getConfirmationCode() {

    }

}
