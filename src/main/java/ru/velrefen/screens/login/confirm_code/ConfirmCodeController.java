/*
 * Runs the SMS code step of login. When the view attaches, it logs a screen event and requests a
 * code, trying the existing code first and asking for a new one if that fails. Typed digits arrive
 * through setPassword and are kept in cachedPassword. A four-character value triggers auth, which
 * turns success, a wrong code or an error into view calls. Every callback checks isViewAttached,
 * since the view may detach while a request is pending. Subclasses change the flow by overriding
 * sendStartScreenEvent, getConfirmationCode, auth and getConfirmationCodeAgain.
 */
package ru.velrefen.screens.login.confirm_code;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.LoginModelOperations;
import ru.velrefen.mvc.models.LoginModel;
import ru.velrefen.repository.models.RegistrationData;

public class ConfirmCodeController<V extends ConfirmCodeViewOperations> extends MainController<V>
        implements ConfirmCodeControllerOperations<V> {

    /**
     * Shared with subclasses: registrationData supplies the phone for every code request,
     * loginModel performs the requests, and cachedPassword holds the code typed so far.
     */
    protected RegistrationData registrationData;
    protected LoginModelOperations loginModel;
    protected String cachedPassword;

    public ConfirmCodeController(final RegistrationData registrationData) {
        loginModel = LoginModel.INSTANCE;
        this.registrationData = registrationData;
    }

    @Override
    public void onTakeView(final V view, boolean isActivityRecreated) {
        super.onTakeView(view, isActivityRecreated);
        sendStartScreenEvent();
        getConfirmationCode();
    }

    @Override
    public void setPassword(final String password) {
        cachedPassword = password;
        // Only a length of exactly four starts auth. "123" or "12345" is just cached, while "1234"
        // is sent. A null password is cached and ignored.
        if (password != null && password.length() == 4) {
            auth();
        }
    }

    @Override
    public void getConfirmationCodeAgain() {
        getView().showLoadingDialog();
        // Asks for the existing code first, and on failure falls back to requesting a new one. On
        // success the typed code is cleared.
        loginModel.getOldConfirmationCode(registrationData.getPhone(), this::resetPassword, noExternalSmsError -> {
            getConfirmationCodeAgainNew();
        });
    }

    private void getConfirmationCodeAgainNew() {
        loginModel.getConfirmationCode(registrationData.getPhone(), response -> {
            resetPassword();
        }, error -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                // The error code is passed to the view for the resend prompt.
                getView().showResentCodeQuestion(error.getCode());
            }
        });
    }

    @Override
    public void auth() {
        if (isViewAttached()) getView().showLoadingDialog();
        loginModel.login(registrationData, cachedPassword, () -> {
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
                    }
                });
    }

    @Override
    public void resetPassword() {
        // Clears the cached code and shows the empty value, so the user types the new code from
        // scratch.
        cachedPassword = "";
        if (isViewAttached()) {
            getView().hideLoadingDialog();
            getView().showPassword(cachedPassword);
        }
    }

    protected void sendStartScreenEvent() {
        AnalyticsHelper.sendScreenEvent("Регистрация: ввод смс-кода");
    }

    protected void getConfirmationCode() {
        if (isViewAttached()) getView().showLoadingDialog();
        // Uses the same old-then-new fallback as the resend path, but here failures only hide the
        // loader and show no message.
        loginModel.getOldConfirmationCode(registrationData.getPhone(), () -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                    }
                }, error -> loadNewConfirmationCode()
        );
    }

    private void loadNewConfirmationCode() {
        loginModel.getConfirmationCode(registrationData.getPhone(), result -> {
                    if (isViewAttached()) getView().hideLoadingDialog();
                },
                error -> {
                    if (isViewAttached()) getView().hideLoadingDialog();
                }
        );
    }

}
